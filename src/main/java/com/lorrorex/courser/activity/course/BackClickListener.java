package com.lorrorex.courser.activity.course;

import android.view.View;

/**
 * Back button of the handout reader: closes it.
 */
class BackClickListener implements View.OnClickListener {
    final PDFDetailActivity activity;

    BackClickListener(PDFDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
