package com.lorrorex.courser.activity.course;

import android.view.View;

/**
 * Share button of the handout reader: sends the PDF file.
 */
class ShareClickListener implements View.OnClickListener {
    final PDFDetailActivity activity;

    ShareClickListener(PDFDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareFile();
    }
}
