/*
 * Base for fragment pages built on a single LoadDataBaseModel. initData runs in onCreate;
 * onCreateView inflates getLayoutId, lets initView add the error view, subscribes to EventBus and
 * starts loading. Load events pass through isEventMatched. A completed load hides the error view
 * and calls bindData, while a failed one shows Error or NetworkNotAvailable depending on
 * connectivity. The subscription ends in onDestroyView.
 */
package com.lorrorex.courser.fragment.shared;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.BaseEvent;
import com.lorrorex.courser.model.base.LoadDataBaseModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.error.BaseErrorView;

import de.greenrobot.event.EventBus;

/**
 * 单个model页面的Fragment基类：按布局建视图，加载model，收到匹配的加载事件后绑定数据
 */
public abstract class AbstractMobelBaseFragment<T> extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate rather than onCreateView, so a recreated view reuses the model built
        // once per fragment.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        // Subclasses that override initView must call super, so the error view exists before
        // loadData shows Loading.
        initView(view);
        // Registration happens before loadData so events posted during that call are already
        // received.
        EventBus.getDefault().register(this);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 加入出错视图；子类在此之后找自己的视图
     */
    protected void initView(ViewGroup view) {
        initErrorView(view);
    }

    @Override
    protected void loadData() {
        // Without a model (initData built none) nothing is loaded.
        if (getLoadDataModel() != null) {
            // Loading stays shown until a matching completed event hides it or a matching error
            // event replaces it.
            showErrorView(BaseErrorView.ErrorState.Loading);
            getLoadDataModel().loadData();
        }
    }

    public void onEvent(LoadDataCompletedEvent event) {
        if (isEventMatched(event)) {
            hideErrorView();
            bindData();
        }
    }

    public void onEvent(LoadDataErrorEvent event) {
        if (isEventMatched(event)) {
            // Error when the device is online, NetworkNotAvailable when it is offline.
            showErrorView(NetworkUtils.isConnected(context) ? BaseErrorView.ErrorState.Error
                    : BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }

    public void showToast(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(context, text, type);
    }

    protected abstract int getLayoutId();

    /**
     * 创建时调用，准备model
     */
    protected abstract void initData();

    protected abstract LoadDataBaseModel<T> getLoadDataModel();

    /**
     * 事件是否属于本页面
     */
    protected abstract boolean isEventMatched(BaseEvent event);

    /**
     * 加载完成后把model的数据绑定到视图
     */
    protected abstract void bindData();
}
