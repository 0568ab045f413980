/*
 * A serializable holder for one image path and its selected flag, with public fields and no logic.
 */
package com.lorrorex.courser.view.widget.albumphotopicker;

import java.io.Serializable;

/**
 * 相册中的一张图片：本地路径和是否选中
 */
public class PhotoItem implements Serializable {

    public String imagePath;

    public boolean selected;
}
