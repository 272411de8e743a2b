/*
 * Opens the file named by the intent's data Uri with PdfRenderer and lists its pages in a
 * ListView, with PageAdapter rendering each row's bitmap on demand. A Runnable on a main-thread
 * Handler lowers mSecondsLeft once a second and refreshes the close label. Both the close button
 * and Back go through canClose, which refuses and shows a toast while seconds remain. The renderer
 * and its file descriptor live from onCreate until onDestroy. If the file cannot be opened, the
 * list is replaced by the empty view while the countdown still runs.
 */
package com.ellezo.pratt.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;
import com.ellezo.pratt.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * PDF viewer for a document the user must read before going on (the subscribe contract): it
 * shows the PDF of the intent's file Uri page by page and can only be closed once it has been
 * open for five seconds.
 */
public class DocumentsActivity extends BaseActivity implements View.OnClickListener {

    /** Seconds the reader has to stay. */
    private static final int STAY_SECONDS = 5;

    private TextView mTitle;
    private TextView mClose;
    private ListView mPages;
    private TextView mEmpty;

    /**
     * Kept open as long as the renderer reads from it, and released by closeDocument.
     */
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mRenderer;

    private final Handler mHandler = new Handler();
    /**
     * A value above 0 blocks closing; 0 allows it.
     */
    private int mSecondsLeft = STAY_SECONDS;

    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // Starting at 5, ticks bring it to 4, 3, 2, 1 and 0, and no repost follows 0, so
            // closing becomes possible about five seconds after onCreate.
            mSecondsLeft--;
            showCloseState();
            if (mSecondsLeft > 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        mTitle = (TextView) findViewById(R.id.tv_documents_title);
        mClose = (TextView) findViewById(R.id.tv_documents_close);
        mPages = (ListView) findViewById(R.id.lv_documents_pages);
        mEmpty = (TextView) findViewById(R.id.tv_documents_empty);
        mClose.setOnClickListener(this);

        // The Uri's path is used directly as a local file path.
        openDocument(getIntent().getData());

        // Called before the first tick so the full count is on the label right away.
        showCloseState();
        mHandler.postDelayed(mCountDown, 1000);
    }

    private void openDocument(Uri uri) {
        // With no Uri or path there is nothing to open, so the failure view is shown.
        if (uri == null || uri.getPath() == null) {
            showOpenFailed();
            return;
        }
        File file = new File(uri.getPath());
        mTitle.setText(file.getName());
        try {
            // If the renderer constructor fails after the descriptor opened, closeDocument in the
            // catch releases the descriptor.
            mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mFileDescriptor);
        } catch (IOException | RuntimeException e) {
            closeDocument();
            showOpenFailed();
            return;
        }
        // The adapter is set only after a successful open, so a failed open leaves the list
        // without one.
        mPages.setAdapter(new PageAdapter());
    }

    private void showOpenFailed() {
        mPages.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    private void showCloseState() {
        // While seconds remain, the label shows the count in the muted color; at 0 it switches to
        // the plain close text in the darker color.
        if (mSecondsLeft > 0) {
            mClose.setText(mSecondsLeft + "秒后可关闭");
            mClose.setTextColor(Color.parseColor("#999999"));
        } else {
            mClose.setText("关闭");
            mClose.setTextColor(Color.parseColor("#333333"));
        }
    }

    private boolean canClose() {
        // Returns false and reminds the user of the remaining seconds while the countdown runs.
        if (mSecondsLeft > 0) {
            ToastUtils.showLong(this, "请仔细阅读，" + mSecondsLeft + "秒后可关闭");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_documents_close && canClose()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (canClose()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a pending tick from updating views after the activity is
        // destroyed.
        mHandler.removeCallbacks(mCountDown);
        closeDocument();
        super.onDestroy();
    }

    private void closeDocument() {
        if (mRenderer != null) {
            // The renderer is closed before the descriptor it reads from.
            mRenderer.close();
            mRenderer = null;
        }
        if (mFileDescriptor != null) {
            try {
                // A failed close is ignored; the field is still nulled, so a second closeDocument
                // call, such as the one in onDestroy after a failed open, does nothing.
                mFileDescriptor.close();
            } catch (IOException ignored) {
            }
            mFileDescriptor = null;
        }
    }

    /**
     * One row per page, rendered at the list's width when the row is shown.
     */
    private class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Without a renderer the list has no rows.
            return mRenderer == null ? 0 : mRenderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A recycled row is reused only if it is already an ImageView.
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(DocumentsActivity.this);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            // Each row is rendered again whenever it is shown; bitmaps are not cached.
            imageView.setImageBitmap(renderPage(position, parent.getWidth()));
            return imageView;
        }

        private Bitmap renderPage(int index, int width) {
            if (mRenderer == null) {
                return null;
            }
            if (width <= 0) {
                // Before layout the list width can be 0, so the screen width is used instead.
                width = getResources().getDisplayMetrics().widthPixels;
            }
            PdfRenderer.Page page = mRenderer.openPage(index);
            // Height keeps the page's aspect ratio: width 1080 on a 612×792 page gives
            // 1080*792/612 = 1397 after integer division; the max(…, 1) guards prevent division by
            // zero and a zero-sized bitmap, which createBitmap rejects.
            int pageWidth = Math.max(page.getWidth(), 1);
            int height = Math.max(width * page.getHeight() / pageWidth, 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The bitmap is filled with white first, so parts the page does not paint appear
            // white.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // The page is closed straight after rendering because a PdfRenderer allows only one
            // open page at a time.
            page.close();
            return bitmap;
        }
    }
}
