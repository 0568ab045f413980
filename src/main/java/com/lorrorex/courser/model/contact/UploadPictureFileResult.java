/*
 * Adds the uploaded file's URL and an ImageInfo thumbnail to ContractBase.
 */
package com.lorrorex.courser.model.contact;

/**
 * 图片或语音上传结果；thumbnail只有图片才有
 */
public class UploadPictureFileResult extends ContractBase {

    public String fileURL;

    public ImageInfo thumbnail;
}
