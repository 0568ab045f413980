/*
 * Base fragment that keeps the context and host activity from onAttach, owns an optional full-size
 * error view, and offers toast helpers plus empty hooks for loading, refreshing and back handling.
 * The error view's retry calls loadData, so a subclass that overrides loadData also gets retry.
 * showErrorView and hideErrorView act only after initErrorView has created the view.
 */
package com.lorrorex.courser.fragment.shared;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;

/**
 * Fragment基类：宿主界面、加载/出错视图、提示和返回键
 */
public class BaseFragment extends Fragment {

    protected Context context;

    protected FragmentActivity hostActivity;

    private BaseErrorView errorView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored once on attach; hostActivity keeps this value even after detach, unlike
        // getAttachedActivity, which asks the fragment each time.
        this.context = context;
        hostActivity = getActivity();
    }

    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    /**
     * 当前所在的界面，已移除时为null
     */
    public FragmentActivity getAttachedActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return context;
    }

    /**
     * 在content里加入出错视图，点击重试时重新加载数据
     */
    protected void initErrorView(ViewGroup content) {
        errorView = new DefaultErrorView(content.getContext());
        // Starts hidden; callers reveal it through showErrorView with a state.
        errorView.setVisibility(View.GONE);
        errorView.setErrorRetryCallback(new BaseErrorView.ErrorRetryCallback() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
        // Added last with MATCH_PARENT in both directions, so it is drawn over the rest of
        // content.
        content.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showErrorView(BaseErrorView.ErrorState state) {
        // Does nothing when initErrorView was never called.
        if (errorView != null) {
            errorView.setErrorType(state);
        }
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showToast(int resId, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(context, resId, type);
    }

    public void showToast(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(context, text, type);
    }

    /**
     * 加载数据，出错视图重试时也会调用
     */
    protected void loadData() {
    }

    /**
     * 用已有数据刷新界面
     */
    protected void refreshViews() {
    }

    /**
     * 返回键按下，返回true表示已处理
     */
    public boolean onBackPressed() {
        // False means not handled, so the caller goes on with its default back behaviour.
        return false;
    }
}
