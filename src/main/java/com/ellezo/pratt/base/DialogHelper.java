/*
 * Builds the shared loading dialog, a centered window that shows an animated GIF.
 */
package com.ellezo.pratt.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ellezo.pratt.R;

public class DialogHelper {

    /**
     * 获取等待框
     */
    public static Dialog getLoadingDialog(Context context) {
        // Returns the dialog without showing it, so callers show and dismiss it themselves; the
        // context should be an activity so the dialog window can attach.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        ImageView pb = (ImageView) v.findViewById(R.id.pb_load);
        // Glide's asGif with SOURCE disk caching keeps the original GIF on disk, so the animation
        // is decoded from it rather than from a resized copy.
        Glide.with(context).load(
                R.drawable.loading).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(pb);
        dialog.setContentView(v);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

}
