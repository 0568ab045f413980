/*
 * Volley error callback that hands any failed request to the activity's onRequestError without
 * looking at the VolleyError itself.
 */
package com.lorrorex.courser.activity.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EditMoodErrorListener implements Response.ErrorListener {
    final EditMoodActivity activity;

    EditMoodErrorListener(EditMoodActivity editMoodActivity) {
        this.activity = editMoodActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.onRequestError();
    }
}
