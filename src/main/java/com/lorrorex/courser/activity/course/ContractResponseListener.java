package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;

class ContractResponseListener implements Response.Listener {
    ContractResponseListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onContractResult(ContractBase contractbase) {
    }

    public void onResponse(Object response) {
        onContractResult((ContractBase) response);
    }

    final CourseMainActivity activity;
}
