/*
 * Volley success callback for a ContractBase response: onResponse hands the parsed result to
 * onContractResult, whose body takes no action on it.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;

class ContractResponseListener implements Response.Listener<ContractBase> {
    ContractResponseListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onContractResult(ContractBase contractbase) {
    }

    public void onResponse(ContractBase response) {
        onContractResult(response);
    }

    final CourseMainActivity activity;
}
