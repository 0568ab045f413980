/*
 * Applies the confirmed choice of a single-column wheel to whichever user info row the activity
 * marks as selected. Gender is updated locally and reported through onGenderChanged. Grade and
 * subject are sent to the server through updateUserInfo only when the choice differs from the
 * signed-in user's stored value. Cancel and other buttons do nothing.
 */
package com.lorrorex.courser.activity.mylexue;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.view.widget.CustomeWheelView;
import com.lorrorex.ra.R;

import java.util.HashMap;

class UserInfoWheelListener implements CustomeWheelView.WheelChangeListener {

    final MyUserInfoActivity activity;

    UserInfoWheelListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomeWheelView wheelView, CustomeWheelView.WheelButton button) {
        HashMap params = new HashMap();
        switch (button) {
            case Ok:
                switch (activity.selectedItemId) {
                    case R.id.mylexue_gender_item:
                        // The wheel position indexes genders directly, so the wheel items and the
                        // list must be in the same order.
                        activity.genderIndex = wheelView.getCurrentItem();
                        activity.genderItem.setRightText(activity.genders.get(activity.genderIndex));
                        activity.onGenderChanged(true);
                        break;
                    case R.id.mylexuefragment_grade_item:
                        // Grades are stored offset by 10 from the wheel position
                        if (wheelView.getCurrentItem() + 10 != SignInUser.getInstance().getUserGrade()) {
                            params.put("grade", String.valueOf(wheelView.getCurrentItem() + 10));
                            activity.updateUserInfo(params);
                        }
                        break;
                    case R.id.mylexuefragment_major_item:
                        // Subjects are offset by 1: position 0 is subject 1, so picking the first
                        // entry for a user whose subject is 1 sends nothing.
                        if (wheelView.getCurrentItem() + 1 != SignInUser.getInstance().getUserSubject()) {
                            params.put("subject", String.valueOf(wheelView.getCurrentItem() + 1));
                            activity.updateUserInfo(params);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
