package com.lorrorex.courser.view.base;

/**
 * MVP里Presenter的基础接口
 */
public interface BasePresenter {

    /**
     * 界面销毁时调用，释放对界面和请求的引用
     */
    void onDestroyPresenter();
}
