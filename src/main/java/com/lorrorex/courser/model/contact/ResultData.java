package com.lorrorex.courser.model.contact;

/**
 *
 *@fileName ResultData
 *@package com.lorrorex.courser.model.contact
 *@Description: 错误的页面信息
 */
public class ResultData {

    // 页面信息Title
    public String redirect_description;

    //倒计时
    public int timeout;

    // 点击跳转页面
    public String redirect_url;

    // 自动跳转页面
    public String auto_redirect_url;

    // 按钮Title
    public String button_text;

}
