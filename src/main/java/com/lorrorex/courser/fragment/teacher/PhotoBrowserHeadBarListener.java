/*
 * Maps head bar actions to navigation. Back and Left both send the fragment back, and every other
 * action is ignored.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.shared.HeadBar;

class PhotoBrowserHeadBarListener implements HeadBar.HeadBarListener {
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserHeadBarListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action)
    {
        switch (action)
        {
            case Back:
            case Left:
                fragment.goBack();
            break;

            default:
                break;
        }
    }
}
