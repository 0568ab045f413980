/*
 * Routes head bar actions on the school screen. Back, Cancel and Left clear the pending school in
 * GlobalData and close the activity; Right submits the school; any other action is ignored.
 */
package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.shared.HeadBar;

class ModifySchoolHeadBarListener implements HeadBar.HeadBarListener {
    final ModifySchoolFragment fragment;

    ModifySchoolHeadBarListener(ModifySchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Back:
            case Cancel:
            case Left:
                GlobalData.getInstance().setModifySchool(null);
                fragment.getAttachedActivity().finish();
                break;
            case Right:
                fragment.submitSchool();
                break;
            default:
                break;
        }
    }
}
