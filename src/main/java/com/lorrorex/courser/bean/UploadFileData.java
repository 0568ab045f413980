/*
 * Holds one file for upload and classes it by its fileType extension as an image (png or jpg) or
 * as audio (amr). setUrl and setThumbnail use that class to decide whether a value goes into
 * imageData or audioData.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.PostAudioInfo;

/**
 * 缓存图片或音频的对象
 */
public class UploadFileData {
    public String fileType;
    public String filePath;
    public ImageInfo imageData;
    public PostAudioInfo audioData;
    public boolean isSuccess;


    /**
     * Empty strings rather than null, so isImageData and isAudioData do not throw on a new object
     * unless fileType is later set to null.
     */
    public UploadFileData() {
        isSuccess = false;
        fileType = "";
        filePath = "";
    }

    /**
     * Does nothing if the type is neither image nor audio, or if the matching info object is null;
     * for example, fileType "amr" with a null audioData changes nothing.
     */
    public void setUrl(String url) {
        if (isImageData()) {
            if (imageData != null) {
                imageData.url = url;
            }
        } else if (isAudioData()) {
            if (audioData != null) {
                audioData.url = url;
            }
        }
    }

    public void setThumbnail(ImageInfo img) {
        if (isImageData()) {
            if (imageData != null) {
                imageData.thumbnail = img;
            }
        }
    }

    public boolean isImageData() {
        return fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpg");
    }

    public boolean isAudioData() {
        return fileType.equalsIgnoreCase("amr");
    }
}
