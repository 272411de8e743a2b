// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra pull-to-refresh with
// load-more), written for this project from its callers: default pull-down check.
package in.srain.cube.views.ptr;

import android.view.View;

/** Allows a pull-down when the content cannot scroll further up. */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
