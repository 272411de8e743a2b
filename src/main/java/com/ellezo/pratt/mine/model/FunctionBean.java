/*
 * Holds one function entry: a title, a string flag, an int image value and an int red-point value.
 * Each has a getter and setter, and there is no other logic.
 */
package com.ellezo.pratt.mine.model;

import java.io.Serializable;

public class FunctionBean implements Serializable{
    private String title;
    private String Flag;
    private int img;

    public int getShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(int showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    /**
     * Declared after its accessors; it stays 0 until setShowRedPoint is called.
     */
    private int showRedPoint;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlag() {
        return Flag;
    }

    /**
     * Assigns the capitalised field Flag directly. This works because the parameter name differs
     * only in case.
     */
    public void setFlag(String flag) {
        Flag = flag;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

}
