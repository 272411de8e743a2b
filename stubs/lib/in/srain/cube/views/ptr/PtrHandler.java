// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra pull-to-refresh with
// load-more), written for this project from its callers: the pull-down handler.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Whether a downward pull may start now (usually: the content is scrolled to its top). */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** A refresh starts; end it with {@link PtrFrameLayout#refreshComplete()}. */
    void onRefreshBegin(PtrFrameLayout frame);
}
