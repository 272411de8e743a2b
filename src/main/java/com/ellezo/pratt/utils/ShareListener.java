/*
 * Click callbacks for each channel button in ShareHelper's share dialog.
 */
package com.ellezo.pratt.utils;

/**
 * 分享渠道点击监听
 */
interface ShareListener {
    void friendsShare();
    void cricleShare();
    void qqShare();
    void qqQzoneShare();
    void eMailShare();
    void massageShare();
    void copyShare();
    void sinaShare();
    void zmShare();
}
