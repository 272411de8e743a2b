// Stand-in for the necer.network library's RxObserver, written for this project from its
// callers (the models' anonymous subclasses passed to Observable.subscribeWith).
package necer.network;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one request: {@link #onStart()} runs when the subscription is made, before the
 * request goes out; then exactly one of {@link #onSuccess(Object)} (the parsed reply) or
 * {@link #onErrors(Throwable)} (network, HTTP or parse failure) follows, on the thread the
 * Observable is observed on.
 */
public abstract class RxObserver<T> extends DisposableObserver<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        onErrors(e);
        dispose();
    }

    @Override
    public final void onComplete() {
        dispose();
    }

    public abstract void onSuccess(T t);

    public abstract void onErrors(Throwable e);
}
