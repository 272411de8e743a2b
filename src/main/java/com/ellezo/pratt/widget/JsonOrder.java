package com.ellezo.pratt.widget;

/**
 * WebView打开新窗口时候的JSON串
 */
public class JsonOrder {
}
