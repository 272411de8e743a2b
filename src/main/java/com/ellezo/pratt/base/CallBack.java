package com.ellezo.pratt.base;

/**
 * 传入的回调action
 */
public interface CallBack{

}
