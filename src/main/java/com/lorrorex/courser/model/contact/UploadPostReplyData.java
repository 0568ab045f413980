/*
 * Response data holding tssr, msg, rpco and a nested UploadFileBodyBean body.
 */
package com.lorrorex.courser.model.contact;

/**
 * 贴子详情之发布文字或图片后
 */
public class UploadPostReplyData  extends ContractBase{
    public String tssr;


    public String msg;
    public int rpco;


    public UploadFileBodyBean body;
}
