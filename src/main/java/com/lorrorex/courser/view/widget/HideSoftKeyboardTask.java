/*
 * Runnable that tells the layout's softInputListener, if one is set, that the soft keyboard is now
 * hidden by passing false.
 */
package com.lorrorex.courser.view.widget;

class HideSoftKeyboardTask implements Runnable{

    final SoftOperatorRelativaLayout layout;

    HideSoftKeyboardTask(SoftOperatorRelativaLayout layout){
        this.layout = layout;
    }

    @Override public void run() {
        if(layout.softInputListener!=null){
            layout.softInputListener.onSoftInputChanged(false);
        }
    }
}
