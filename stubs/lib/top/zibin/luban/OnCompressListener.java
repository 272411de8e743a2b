// Stand-in for the Luban image-compression library's OnCompressListener, written for this project
// from its callers (UpLoadFilePresenter, WebViewActivity). All calls arrive on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Compression is about to start. */
    void onStart();

    /** The compressed file, or the original one when it was already small enough. */
    void onSuccess(File file);

    /** The image could not be read or written. */
    void onError(Throwable e);
}
