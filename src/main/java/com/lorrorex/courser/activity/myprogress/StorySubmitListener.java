/*
 * Volley success callback for story submission; onResponse passes the DataBase result to
 * handleSubmit, whose body is empty, so nothing is done with it.
 */
package com.lorrorex.courser.activity.myprogress;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.DataBase;

class StorySubmitListener implements Response.Listener<DataBase> {

    final MyProgressActivity activity;

    StorySubmitListener(MyProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(DataBase response) {
        handleSubmit(response);
    }

    public void handleSubmit(DataBase dataBase) {

    }
}
