/*
 * Holds one upload cell for the hand-held ID photo: the default drawable resource id, its caption,
 * and the picked local file. The login grid adapter shows the file when it is set and falls back
 * to the drawable otherwise.
 */
package com.ellezo.pratt.login.model;

import java.io.File;
import java.io.Serializable;

/**
 * 手持证件照上传格子：默认图片资源、提示文字，选图后的本地文件。
 */
public class IdentityBean implements Serializable {

    private int drawable;
    private String text;
    private File file;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Null until a photo has been picked for this cell.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
