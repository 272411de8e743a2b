// Stand-in for the Qiyu customer-service SDK's RequestCallback, written for this project from its
// caller (MainActivity's anonymous RequestCallback<Void>).
package com.qiyukf.unicorn.api;

/** Result of an asynchronous SDK call. */
public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
