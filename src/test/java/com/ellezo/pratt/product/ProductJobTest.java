/*
 * Robolectric tests of the products tab in MainActivity. productsTab stores a session, launches,
 * opens the tab and waits for the status labels with their counts. currentList then finds the
 * ProductListFragment the user sees inside ProductFragment1's pager. The tests read rows through
 * the list's adapter, type keywords and advance the main looper so the search runs, pull the list
 * up to ask for another page, and open a product. fragment, texts, rows and pullUp are static and
 * package-private.
 */
package com.ellezo.pratt.product;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.product.view.ProductFragment1;
import com.ellezo.pratt.product.view.ProductListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the products tab: status tabs with counts, pages of products, keyword search. */
public class ProductJobTest extends AppTestBase {

    @Test
    public void browseSearchAndOpenProduct() {
        MainActivity main = productsTab();
        ProductListFragment list = currentList(main);
        idleUntil("the open products", () -> rows(list).contains("稳享二号180天"));
        List<String> rows = rows(list);
        assertTrue(rows.contains("稳享一号90天"));
        assertTrue(rows.contains("新手体验60天"));
        // This product is not in the current tab's list, showing the list is limited to that tab.
        assertFalse(rows.contains("精选三号365天"));

        ((EditText) list.getView().findViewById(R.id.et_key_word)).setText("新手");
        // Advancing the looper clock 600 ms runs the tasks posted after the text change, which
        // start the search.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil("the search result", () -> !rows(list).contains("稳享一号90天"));
        assertTrue(rows(list).contains("新手专享30天"));
        assertTrue(rows(list).contains("新手体验60天"));

        ListView listView = (ListView) list.getView().findViewById(R.id.listView);
        // Row 1 of the filtered list is the one expected to carry P1004.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        assertEquals("P1004", detail.getIntent().getStringExtra("product_id"));
    }

    @Test
    public void emptySearchKeepsSearchBarAndPullUpEndsList() {
        MainActivity main = productsTab();
        ProductListFragment list = currentList(main);
        idleUntil("the open products", () -> rows(list).contains("稳享二号180天"));

        // pulling up asks for the next page; there is none
        ListView listView = (ListView) list.getView().findViewById(R.id.listView);
        // Puts the last row in view before the gesture, and the 100 ms idle lets the selection
        // settle.
        listView.setSelection(listView.getCount() - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        pullUp(list.getView().findViewById(R.id.ptr));
        // This toast is the only sign that no further page came back, and the rows already shown
        // remain.
        idleUntil("the end of the list", () -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(list).contains("稳享一号90天"));

        // nothing found: the search bar stays to clear the keyword, which brings the rows back
        EditText keyword = (EditText) list.getView().findViewById(R.id.et_key_word);
        keyword.setText("不存在的产品");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil("the empty result", () -> texts(list).contains("没有找到相关产品"));
        // In the empty case the search bar stays visible, which is what lets the keyword be
        // cleared.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.ll_search).getVisibility());
        list.getView().findViewById(R.id.tv_cancle_search).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil("the rows again", () -> rows(list).contains("稳享一号90天"));
    }

    private MainActivity productsTab() {
        storeSession("13800000000");
        launch();
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.rl_nav_product).performClick();
        // Waits for the counted labels, e.g. "预约中(4)", which appear only after the counts are
        // loaded.
        idleUntil("the status tabs", () -> {
            List<String> t = texts(fragment(main, ProductFragment1.class));
            return t.contains("预约中(4)") && t.contains("即将发售(2)") && t.contains("已售罄(2)");
        });
        return main;
    }

    /**
     * Returns the first fragment of the class in the activity's manager, and throws AssertionError
     * instead of returning null.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private ProductListFragment currentList(MainActivity main) {
        ProductFragment1 tab = fragment(main, ProductFragment1.class);
        int current = ((ViewPager) tab.getView().findViewById(R.id.view_pager_product)).getCurrentItem();
        // Waits until the child manager holds more fragments than the pager index, so get(current)
        // below stays in range; for example, index 0 needs at least one.
        idleUntil("the list pages", () -> tab.getChildFragmentManager().getFragments().size() > current);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Prefers the fragment whose user-visible hint is set, since the pager can hold
            // neighbouring pages as well.
            if (f instanceof ProductListFragment && f.getUserVisibleHint()) {
                return (ProductListFragment) f;
            }
        }
        // Falls back to the fragment at the pager's index when none reports itself visible.
        return (ProductListFragment) tab.getChildFragmentManager().getFragments().get(current);
    }

    static List<String> texts(Fragment f) {
        // Returns an empty list for a null fragment, or before its view exists, instead of
        // failing.
        return f == null || f.getView() == null ? Collections.<String>emptyList() : visibleTexts(f.getView());
    }

    /** The texts of every row the list holds, as its adapter draws them. */
    static List<String> rows(Fragment f) {
        List<String> texts = new ArrayList<>();
        if (f.getView() == null) {
            return texts;
        }
        ListView listView = (ListView) f.getView().findViewById(R.id.listView);
        // Each row is built through getView with no recycled view, so rows off screen count too.
        // All rows' texts go into one flat list, and a null adapter gives an empty list.
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            texts.addAll(visibleTexts(listView.getAdapter().getView(i, null, listView)));
        }
        return texts;
    }

    /** A finger drawn upwards over the frame. */
    static void pullUp(View frame) {
        // All events share one down time and their event times step by 10 ms.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        // Starts 10 px above the bottom edge; 20 moves of 40 px carry the finger 800 px up, where
        // the up event ends.
        float y = frame.getHeight() - 10;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 800, 0));
    }
}
