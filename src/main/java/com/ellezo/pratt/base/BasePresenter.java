/*
 * Links a presenter to its view through a weak reference so the presenter never keeps a destroyed
 * view alive. The call order is attachView, then isViewAttached before each getView, then
 * detachView.
 */
package com.ellezo.pratt.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 基类presenter，给View层操作数据
 */
public class BasePresenter<V extends BaseView>  {

    /**
     * Reference of mvpView
     */
    protected Reference<V> mRefView;

    /**
     * mvpView与presenter关联
     *
     * @param mvpView 实例
     */
    public void attachView(V mvpView) {
        // A second attach is ignored until detachView clears the reference.
        if (mRefView == null) {
            mRefView = new WeakReference<V>(mvpView);
        }
    }

    /**
     * 取消mvpView与presenter关联
     */

    public void detachView() {
        if (mRefView != null) {
            mRefView.clear();
            mRefView = null;
        }
    }

    /**
     * 判断mvpView实例
     *
     * @return boolean
     */
    public boolean isViewAttached() {
        return mRefView != null && mRefView.get() != null;
    }

    /**
     * 获取全局mvpView实例
     *
     * @return V
     */
    public V getView() {
        // Throws NullPointerException before attachView or after detachView, and may return null
        // once the view has been collected.
        return mRefView.get();
    }
}
