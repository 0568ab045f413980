/*
 * Two-string body carried inside UploadPostReplyData, holding puri and ftk.
 */
package com.lorrorex.courser.model.contact;

/**
 * 上传图片uob接口
 */
public class UploadFileBodyBean {

    public String puri;
    public String ftk;
}
