/*
 * Downloads an image from a URL on a background thread, saves it as a JPEG, and reports the
 * outcome on the calling thread. donwloadImg stores the context and URL in static fields, shows a
 * progress dialog, and starts saveFileRunnable. The runnable decodes the stream, calls saveFile,
 * and then posts to messageHandler, which dismisses the dialog and shows mSaveMessage as a toast.
 * All of this state is static, so a second call made before the first finishes replaces the
 * context, URL and dialog that both calls share.
 */
package com.ellezo.pratt.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DownLoadImageHelper {
    private static String mSaveMessage = "失败";
    private static final String TAG = "PictureActivity";
    private static Context context;
    private static String filePath;
    private static ProgressDialog mSaveDialog = null;

    public static void donwloadImg(Context contexts, String filePaths) {
        context = contexts;
        filePath = filePaths;
        //提示
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();

    }

    /**
     * 下载并保存图片
     */
    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Bitmap mBitmap = null;
                // With an empty URL no bitmap is decoded, so saveFile fails on the null bitmap and
                // the failure message is shown.
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream is = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };
    /**
     * Created without a Looper argument, the handler binds to the thread that first initialises
     * this class, and that thread must have a Looper. When the first call comes from the UI
     * thread, the dialog and toast run there.
     */
    private static Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            mSaveDialog.dismiss();
            Log.d(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }

        ;
    };

    /**
     * 保存图片文件
     *
     * @param bm
     * @throws IOException
     */
    public static void saveFile(Bitmap bm) throws IOException {
        File myCaptureFile = ImageUtils.getFile();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            //使用JPG格式保存图片
            bm.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        ImageUtils.compressToSize(bm, 70);
        //通知图库更新
        Uri uri = Uri.fromFile(myCaptureFile);
        // The broadcast asks the media scanner to index the new file so it shows up in the
        // gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

    }

}
