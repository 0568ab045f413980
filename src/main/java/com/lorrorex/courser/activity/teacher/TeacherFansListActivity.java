/*
 * Shows a teacher's fan list inside R.id.content_frame. The jumpFromTeacherRole extra picks one of
 * two fragments, and the teacherId extra goes to whichever one is chosen. The header's back area
 * and the hardware back key both call contentFragment.onBackPressed, so onCreate creates the
 * fragment before it wires up the header.
 */
package com.lorrorex.courser.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.fragment.teacher.TeacherFansListFragment;
import com.lorrorex.courser.fragment.teacher.TeacherRoleFansListFragment;
import com.lorrorex.ra.R;

/**
 * 老师粉丝列表
 */
public class TeacherFansListActivity extends BaseActivity {

    /** 跳转到此页面是否从讲师角色过来 */
    public static final String JUMP_FROM_TEACHER_ROLE_EXTRA = "jumpFromTeacherRole";

    private boolean fromTeacherRole = false;

    private View backContainer;
    private TextView titleView;

    /**
     * Package-private so FansListBackClickListener can forward back presses to it; it is set once
     * in onCreate.
     */
    BaseFragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives -1, which is put into the fragment arguments unchanged; no check
        // is made here.
        int teacherId = intent.getIntExtra("teacherId", -1);
        fromTeacherRole = intent.getBooleanExtra(JUMP_FROM_TEACHER_ROLE_EXTRA, false);

        setContentView(R.layout.activity_teacher_fanslistactivity);

        // true selects the teacher-role fan list, and false selects the ordinary fan list; both
        // get the same arguments bundle.
        if (fromTeacherRole) {
            contentFragment = new TeacherRoleFansListFragment();
        } else {
            contentFragment = new TeacherFansListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("teacherId", teacherId);
        contentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment)
                .commitAllowingStateLoss();
        initHeaderViews();
        initEmptyHook();
    }

    private void initEmptyHook() {
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment is told about the back key first. super.onKeyDown still runs the default
        // handling, and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            contentFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initHeaderViews() {
        backContainer = findViewById(R.id.header_bar_back_container);
        titleView = (TextView) findViewById(R.id.header_bar_title);

        // 返回上一页的监听点击事件
        backContainer.setOnClickListener(new FansListBackClickListener(this));
    }
}
