/*
 * Launches the system camera or gallery for a result, started from either an Activity or a support
 * Fragment. Both paths first check external storage and stop with a toast if it is unusable. The
 * camera uses request code 0 and the gallery uses 1, so the caller's onActivityResult must tell
 * the two apart by these codes. With a Fragment, the result goes to that fragment instead of the
 * activity.
 */
package com.ellezo.pratt.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照和选择照片共通工具类
 */
public class CammerUtils {

    /**
     * 拍照(Activity)
     * @param context 上下文参数
     * @param outputImage  文件
     */
    public static void takePhoto(Activity context, File outputImage){
        takePhoto(context,null,outputImage);
    }

    /**
     * 拍照(Fragment)
     * @param context context
     * @param fragment fragment
     * @param outputImage 文件
     */
    public static void takePhoto(Activity context, Fragment fragment, File outputImage){
        if (!SDCardUtils.mediaMounted()) {
            ToastUtils.showLong(context, "您没有安装SD卡或空间不足!或者写保护");
            return;
        }
        Uri imageUri;
        // From Android N a plain file URI cannot be handed to another app, so a content URI from
        // FileProvider is used instead; its authority string must match the provider declared for
        // the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, "com.misano.android.fileprovider", outputImage);
        }
        else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app needs this grant to reach the content URI where it writes the photo.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        if(fragment ==null){
            context.startActivityForResult(intent, 0);
        }else {
            fragment.startActivityForResult(intent, 0);
        }
    }

    /**
     * 从相册选择(Activity)
     * @param activity 上下文参数
     */
    public static void pickPhoto(Activity activity){
        pickPhoto(activity,null);
    }

    /**
     * 从相册选择(fragment)
     * @param activity 上下文参数
     * @param fragment fragment
     */
    public static void pickPhoto(Activity activity, Fragment fragment){
        if (!SDCardUtils.mediaMounted()) {
            ToastUtils.showLong(activity, "您没有安装SD卡或空间不足!或者写保护");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if(fragment ==null) {
            activity.startActivityForResult(intent, 1);
        }else {
            fragment.startActivityForResult(intent, 1);
        }
    }
}
