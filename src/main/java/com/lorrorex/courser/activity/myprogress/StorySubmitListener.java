package com.lorrorex.courser.activity.myprogress;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.DataBase;

class StorySubmitListener implements Response.Listener {

    final MyProgressActivity activity;

    StorySubmitListener(MyProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSubmit((DataBase)response);
    }

    public void handleSubmit(DataBase dataBase) {

    }
}
