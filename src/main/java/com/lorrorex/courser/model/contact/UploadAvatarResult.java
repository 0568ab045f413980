/*
 * Upload response that adds the stored file's URL to ContractBase's fields.
 */
package com.lorrorex.courser.model.contact;

/**
 * 头像上传结果
 */
public class UploadAvatarResult extends ContractBase {

    public String fileURL;
}
