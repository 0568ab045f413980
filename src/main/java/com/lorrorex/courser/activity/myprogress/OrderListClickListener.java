/*
 * Click handler for the order list button that starts a fresh auth check, routing success to
 * OrderListAuthListener and errors to OrderListAuthErrorListener.
 */
package com.lorrorex.courser.activity.myprogress;

import android.view.View;

import com.lorrorex.courser.model.CheckAuthModel;

class OrderListClickListener implements View.OnClickListener {

    final MyProgressActivity activity;

    OrderListClickListener(MyProgressActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // A new CheckAuthModel is made on each click.
        CheckAuthModel authModel = new CheckAuthModel();

        authModel.checkAuth(new OrderListAuthListener(this), new OrderListAuthErrorListener(this));
    }
}
