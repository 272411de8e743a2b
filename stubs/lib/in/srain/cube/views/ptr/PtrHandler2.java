// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra pull-to-refresh with
// load-more), written for this project from its callers: the handler that also loads more.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /** Whether an upward pull may start now (usually: the content is scrolled to its end). */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /** Loading more starts; end it with {@link PtrFrameLayout#refreshComplete()}. */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
