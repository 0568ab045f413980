/*
 * Callback run once the download storage location has been chosen.
 */
package com.lorrorex.courser.util.file;

/**
 * 选好下载的存储位置（手机或外置SD卡）后回调
 */
public interface SDcardChooseListener {

    void finish();
}
