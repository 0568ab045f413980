/*
 * Carries the type and path of the file that failed to upload, exactly as build received them.
 */
package com.lorrorex.courser.bean;

/**
 * 文件上传失败
 */
public class UploadFileFailedEvent extends BaseEvent {

    public String fileType;

    public String filePath;

    public static UploadFileFailedEvent build(String fileType, String filePath) {
        UploadFileFailedEvent event = new UploadFileFailedEvent();
        event.fileType = fileType;
        event.filePath = filePath;
        return event;
    }
}
