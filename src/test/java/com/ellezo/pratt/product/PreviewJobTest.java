/*
 * Robolectric tests that drive three image-preview activities through their intents and views,
 * using the AppTestBase helpers storeSession, start and idleUntil and its test server. The
 * daily-signature test checks the date shown for each pager page. It also checks that tapping
 * share raises the user's integration count on the server by 10 and leaves a dialog showing. The
 * other two tests check that a given imgUrl is displayed, that the cancel view finishes the
 * screen, and that an empty imgUrl leaves the pager without an adapter.
 */
package com.ellezo.pratt.product;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ellezo.pratt.AppTestBase;
import com.ellezo.pratt.R;
import com.ellezo.pratt.product.view.PreviewBigImageActivity;
import com.ellezo.pratt.product.view.PreviewImageActivity1;
import com.ellezo.pratt.product.view.PreviewImageForDaySignActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The daily signature pictures and the image previews. */
public class PreviewJobTest extends AppTestBase {

    @Test
    public void dailySignatureShowsDaysAndSharingEarnsPoints() {
        storeSession("13800000000");
        PreviewImageForDaySignActivity sign = (PreviewImageForDaySignActivity) start(
                new Intent(RuntimeEnvironment.getApplication(), PreviewImageForDaySignActivity.class));
        ViewPager pager = (ViewPager) sign.findViewById(R.id.bi_viewpager);
        // Waits for all seven pages, because the date assertions below read text that exists only
        // once the pages are loaded.
        idleUntil("the signatures", () -> pager.getAdapter().getCount() == 7);
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        TextView date = (TextView) sign.findViewById(R.id.date_tv);
        assertEquals(format.format(day.getTime()), date.getText().toString());
        // Page 0 shows today and page 1 the day before, so the same Calendar moved back one day
        // gives the expected text.
        pager.setCurrentItem(1);
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(format.format(day.getTime()), date.getText().toString());

        // Read before the click so the wait can compare against this value plus 10.
        int points = server.getIntegration("13800000000");
        sign.findViewById(R.id.right_iv_ll).performClick();
        // Polls the server instead of asserting at once, because the reward only arrives after the
        // share request completes.
        idleUntil("the share reward", () -> server.getIntegration("13800000000") == points + 10);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
    }

    @Test
    public void previewImageShowsOnePictureOrNothing() {
        String url = server.getBaseUrl() + "img/signature_1.png";
        PreviewImageActivity1 preview = (PreviewImageActivity1) start(new Intent(RuntimeEnvironment.getApplication(),
                PreviewImageActivity1.class).putExtra("imgUrl", url));
        ViewPager pager = (ViewPager) preview.findViewById(R.id.bi_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // A child count of one shows the single page was laid out, not just counted by the
        // adapter.
        assertEquals(1, pager.getChildCount());
        preview.findViewById(R.id.cancle).performClick();
        assertTrue(preview.isFinishing());

        PreviewImageActivity1 empty = (PreviewImageActivity1) start(new Intent(RuntimeEnvironment.getApplication(),
                PreviewImageActivity1.class).putExtra("imgUrl", ""));
        // With an empty imgUrl the activity never sets an adapter, so the pager's adapter stays
        // null.
        assertNull(((ViewPager) empty.findViewById(R.id.bi_viewpager)).getAdapter());
    }

    @Test
    public void previewBigImageLoadsPicture() {
        String url = server.getBaseUrl() + "img/signature_2.png";
        PreviewBigImageActivity preview = (PreviewBigImageActivity) start(new Intent(RuntimeEnvironment.getApplication(),
                PreviewBigImageActivity.class).putExtra("imgUrl", url));
        SubsamplingScaleImageView photo = (SubsamplingScaleImageView) preview.findViewById(R.id.pv_photoview);
        // hasImage turns true only once the picture is decoded, so this wait covers the network
        // load.
        idleUntil("the picture", photo::hasImage);
        preview.findViewById(R.id.cancle).performClick();
        assertTrue(preview.isFinishing());
    }
}
