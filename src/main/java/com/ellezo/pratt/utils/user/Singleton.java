package com.ellezo.pratt.utils.user;

/**
 * Lazily created single instance; create() runs once, on the first get().
 */
public abstract class Singleton<T> {

    private T mInstance;

    protected abstract T create();

    public final T get() {
        synchronized (this) {
            if (mInstance == null) {
                mInstance = create();
            }
            return mInstance;
        }
    }
}
