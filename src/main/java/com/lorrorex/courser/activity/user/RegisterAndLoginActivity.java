/*
 * Hosts one account screen chosen by the intent's type extra. On a fresh start createFragment maps
 * the type to a fragment, the whole extras bundle becomes that fragment's arguments, and it is
 * added to the container. After recreation the fragment restored by the fragment manager is looked
 * up instead of creating a new one. Back presses go to that fragment first.
 */
package com.lorrorex.courser.activity.user;

import android.os.Bundle;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.mylexue.BindPhoneFragment;
import com.lorrorex.courser.fragment.mylexue.BindPhoneVerifyFragment;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.fragment.user.LoginFragment;
import com.lorrorex.courser.fragment.user.ModifyNickNameFragment;
import com.lorrorex.courser.fragment.user.ModifySchoolFragment;
import com.lorrorex.courser.fragment.user.RegisterFragment;
import com.lorrorex.courser.fragment.user.RegisterSettingFragment;
import com.lorrorex.courser.fragment.user.ResetPasswordFragment;
import com.lorrorex.courser.fragment.user.ResetPhoneFragment;
import com.lorrorex.courser.fragment.user.ResetVerifyFragment;
import com.lorrorex.ra.R;

/**
 * 登录、注册、找回密码、绑定手机等账号界面，按intent的"typeKey"显示对应的Fragment，
 * 其余extra作为Fragment的参数
 */
public class RegisterAndLoginActivity extends BaseActivity {

    /**
     * Extra key for the screen type; its values are the TYPE_ constants below, and any value with
     * no case in createFragment, such as 7, gets the login screen.
     */
    public static final String TYPE_KEY = "typeKey";
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGISTER = 5;
    public static final int TYPE_REGISTER_SETTING = 3;
    public static final int TYPE_FORGET_PASSWORD = 4;
    public static final int TYPE_BIND_PHONE = 2;
    public static final int TYPE_BIND_PHONE_VERIFY = 6;
    public static final int TYPE_MODIFY_NICKNAME = 9;
    public static final int TYPE_MODIFY_SCHOOL = 10;
    public static final int TYPE_RESET_VERIFY = 11;
    public static final int TYPE_RESET_PASSWORD = 12;

    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_and_login);
        // On recreation the fragment manager has already put the fragment back, so adding another
        // would stack a duplicate; only the reference is restored.
        if (savedInstanceState != null) {
            fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.register_and_login_container);
            return;
        }
        // A missing extra falls back to TYPE_LOGIN.
        fragment = createFragment(getIntent().getIntExtra(TYPE_KEY, TYPE_LOGIN));
        // Every extra, including typeKey itself, is passed through as the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.register_and_login_container, fragment).commit();
    }

    /**
     * Example: 4 (TYPE_FORGET_PASSWORD) gives ResetPhoneFragment and 11 gives ResetVerifyFragment;
     * TYPE_LOGIN has no case of its own and, like any unmatched value, reaches the default branch.
     */
    private static BaseFragment createFragment(int type) {
        switch (type) {
            case TYPE_REGISTER:
                return new RegisterFragment();
            case TYPE_REGISTER_SETTING:
                return new RegisterSettingFragment();
            case TYPE_FORGET_PASSWORD:
                return new ResetPhoneFragment();
            case TYPE_BIND_PHONE:
                return new BindPhoneFragment();
            case TYPE_BIND_PHONE_VERIFY:
                return new BindPhoneVerifyFragment();
            case TYPE_MODIFY_NICKNAME:
                return new ModifyNickNameFragment();
            case TYPE_MODIFY_SCHOOL:
                return new ModifySchoolFragment();
            case TYPE_RESET_VERIFY:
                return new ResetVerifyFragment();
            case TYPE_RESET_PASSWORD:
                return new ResetPasswordFragment();
            default:
                return new LoginFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment's onBackPressed returns true nothing else happens; false, or a null
        // fragment, falls through to the default back handling.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
