// Stand-in for the MuPDF viewer's DocumentActivity, written for this project from its caller
// (product/present/ElectronicFilePresenter.lookPdf: ACTION_VIEW with a file:// Uri of a PDF).
// It does not render the document; it shows which file was opened.
package com.artifex.mupdf.viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

public class DocumentActivity extends Activity {

    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameView = new TextView(this);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        nameView.setPadding(pad, pad, pad, pad);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.BLACK);
        nameView.setBackgroundColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setContentView(nameView);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        String name = fileName(uri);
        setTitle(name);
        nameView.setText(name);
    }

    private static String fileName(Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).getName();
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : uri.toString();
    }
}
