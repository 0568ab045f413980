/*
 * Hosts TeacherPhotoBrowserFragment in the fragment-wrapper layout and passes along whether the
 * screen was opened from the teacher role. The back key goes to the fragment first and then to the
 * default handling.
 */
package com.lorrorex.courser.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.fragment.teacher.TeacherPhotoBrowserFragment;
import com.lorrorex.ra.R;

/**
 * 老师 图片浏览器
 */
public class TeacherPhotoBrowserActivity extends BaseActivity {

    private BaseFragment browserFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_wrapper_layout);

        // The key is "jumpfromteacherrole", all in lowercase. A missing extra counts as true, so
        // callers must pass false explicitly to get the non-role view.
        boolean jumpFromTeacherRole = getIntent().getBooleanExtra("jumpfromteacherrole", true);

        Bundle bundle = new Bundle();
        bundle.putBoolean("jumpfromteacherrole", jumpFromTeacherRole);

        browserFragment = new TeacherPhotoBrowserFragment();
        browserFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, browserFragment)
                .commitAllowingStateLoss();
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the back key before super.onKeyDown, which still runs and supplies the
        // return value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            browserFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
