/*
 * Shows a bottom-sheet dialog of share channels and sends the chosen content to WeChat through the
 * app's IWXAPI, or hands a PDF to the system share chooser. Each public dialog method builds an
 * anonymous ShareListener. Its friend and circle callbacks call one of the wechat send methods
 * with scene flag 0 or 1, and the other callbacks are empty. The class is a singleton whose
 * mActivity, mSaveDialog and messageHandler are shared across calls, so getInstance must be given
 * the current activity before a send. Image and webpage sends download over HTTP on a new thread.
 * For URL images, a progress dialog is shown first and is dismissed through messageHandler once
 * the download ends.
 */
package com.ellezo.pratt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareHelper {
    /**
     * Overwritten on every getInstance call; used as the context for the not-installed toast and
     * as the owner of the progress dialog.
     */
    private Activity mActivity;
    private static ShareHelper shareUtil;
    /**
     * Set by wechatSharePic(String) and dismissed by messageHandler; only one reference is kept,
     * so a second URL share replaces the first dialog's reference.
     */
    private ProgressDialog mSaveDialog = null;

    /**
     * Returns the one shared instance, creating it on first use, and always rebinds mActivity to
     * the given activity, so the most recent caller's activity is the one toasts and the progress
     * dialog use.
     */
    public static ShareHelper getInstance(Activity activity) {
        if (shareUtil == null) {
            shareUtil = new ShareHelper();
        }
        shareUtil.mActivity = activity;
        return shareUtil;
    }


    /**
     * 分享PDF到微信
     *
     * @param activity 媒介
     * @param fileName PDF文件名
     */
    public void shareFile(final Activity activity, final String fileName) {
        // Passes flag 0, so the circle row is hidden and only the friend button leads to a send.
        shareDialog(activity, new ShareListener() {
            @Override
            public void friendsShare() {
                // Re-fetches the singleton with this activity at click time, so mActivity points
                // at the activity that opened the dialog even if another caller rebound it while
                // the dialog was open.
                ShareHelper.getInstance(activity).ShareFileToWeiXin(fileName);
            }

            @Override
            public void cricleShare() {

            }

            @Override
            public void qqShare() {

            }

            @Override
            public void qqQzoneShare() {

            }

            @Override
            public void eMailShare() {

            }

            @Override
            public void massageShare() {

            }

            @Override
            public void copyShare() {

            }

            @Override
            public void sinaShare() {

            }

            @Override
            public void zmShare() {

            }
        }, 0);

    }

    /**
     * 分享图片
     *
     * @param activity 媒介
     * @param bitmap   要分享的Bitmap
     */
    public void sharePic(final Activity activity, final Bitmap bitmap, int flag) {

        // flag goes straight to shareDialog, where 0 hides the circle option and any other value
        // shows it.
        shareDialog(activity, new ShareListener() {
            @Override
            public void friendsShare() {
                // Flag 0 sends to a chat session and flag 1 sends to the timeline; wechatSharePic
                // recycles the bitmap after sending, so the caller must not draw it once a channel
                // is chosen.
                ShareHelper.getInstance(activity).wechatSharePic(bitmap, 0);
            }

            @Override
            public void cricleShare() {
                ShareHelper.getInstance(activity).wechatSharePic(bitmap, 1);
            }

            @Override
            public void qqShare() {

            }

            @Override
            public void qqQzoneShare() {

            }

            @Override
            public void eMailShare() {

            }

            @Override
            public void massageShare() {

            }

            @Override
            public void copyShare() {

            }

            @Override
            public void sinaShare() {

            }

            @Override
            public void zmShare() {

            }
        }, flag);
    }

    /**
     * 发送图片
     *
     * @param activity 媒介
     * @param imgUrl   图片地址
     */
    public void sharePicByImgUrl(final Activity activity, final String imgUrl, int flag) {

        shareDialog(activity, new ShareListener() {
            @Override
            public void friendsShare() {
                // Download and compression happen on a worker thread inside
                // wechatSharePic(String), behind a progress dialog shown on the current mActivity.
                ShareHelper.getInstance(activity).wechatSharePic(imgUrl, 0);
            }

            @Override
            public void cricleShare() {
                ShareHelper.getInstance(activity).wechatSharePic(imgUrl, 1);
            }

            @Override
            public void qqShare() {

            }

            @Override
            public void qqQzoneShare() {

            }

            @Override
            public void eMailShare() {

            }

            @Override
            public void massageShare() {

            }

            @Override
            public void copyShare() {

            }

            @Override
            public void sinaShare() {

            }

            @Override
            public void zmShare() {

            }
        }, flag);
    }

    /**
     * 文字和图片
     *
     * @param activity 媒介
     * @param title    分享文字标题
     * @param content  分享文字内容
     * @param url      分享地址
     * @param iconUrl  图标地址
     */
    public void shareCommonDialog(final Activity activity, final String title, final String content, final String url, final String iconUrl, int flag) {
        shareDialog(activity, new ShareListener() {
            @Override
            public void friendsShare() {
                // title, content, url and iconUrl become the message title, description, page link
                // and thumbnail source; the last argument picks chat (0) or timeline (1).
                ShareHelper.getInstance(activity).wechatShare(title, content, url, iconUrl, 0);
            }

            @Override
            public void cricleShare() {
                ShareHelper.getInstance(activity).wechatShare(title, content, url, iconUrl, 1);
            }

            @Override
            public void qqShare() {

            }

            @Override
            public void qqQzoneShare() {

            }

            @Override
            public void eMailShare() {

            }

            @Override
            public void massageShare() {

            }

            @Override
            public void copyShare() {

            }

            @Override
            public void sinaShare() {

            }

            @Override
            public void zmShare() {

            }
        }, flag);
    }


    /**
     * 发送PDF到微信
     *
     * @param fileName 需要分享的PDF名称
     */
    private void ShareFileToWeiXin(String fileName) {
        // Returns after a toast when WeChat is not installed, before any message is built.
        IWXAPI api = MyApplication.getInstance().getWeiXinApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong(mActivity, "您还未安装微信客户端");
            return;
        }

        WXFileObject file = new WXFileObject();
        // Caps the file object at 10 * 1024 * 1024 = 10485760 bytes.
        file.setContentLengthLimit(10 * 1024 * 1024);

        //配置要分享的文件的路径
        String filePath = FileUtils.getCacheFilePath() + fileName + ".pdf";
        // The path is the cache directory string plus the name plus ".pdf", e.g. fileName "a"
        // gives the cache path followed by "a.pdf"; nothing here checks that the file exists.
        file.setFilePath(filePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = file;
        msg.title = fileName;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction用于唯一标识一个请求，可自定义
        req.transaction = buildTransaction("file");

        req.message = msg;
        // Always sent to a chat session; this path has no timeline option.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        LogUtils.i("SendToWXActivity", "mTargetScene---" + buildTransaction("file") + "---" + msg);
        api.sendReq(req);
    }

    /**
     * 分享文件到其他应用.
     *
     * @param context  Context.
     * @param fileName PDF文件名称.
     */
    public static void shareFile(Context context, String fileName) {
        // A null or empty name returns without showing anything.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        File file = FileUtils.getContractFile(fileName);

        // Runs before the intent is built; StrictMode.setVmPolicy is process-wide, so it replaces
        // any VM policy set elsewhere in the app.
        checkFileUriExposure();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (file.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.misano.android.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            // When the file is missing, a file Uri is attached on every version.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)); // 分享的内容
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, "文件");
        context.startActivity(Intent.createChooser(intent, "分享"));

    }


    /**
     * 用空的VmPolicy替换当前策略，使file://Uri不再被检测
     */
    private static void checkFileUriExposure() {
        // Below JELLY_BEAN_MR2 the VM policy is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Sends an in-memory bitmap as a WeChat image on the calling thread; flag 0 targets a chat and
     * any other value targets the timeline.
     */
    public void wechatSharePic(Bitmap bitmap, int flag) {
        IWXAPI api = MyApplication.getInstance().getWeiXinApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong(mActivity, "您还未安装微信客户端");
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumb = null;
        if (bitmap != null) {
            LogUtils.d("personLog", "继续压缩");
            // The thumbnail is a separate bitmap made by ImageUtils.compressToSize with argument
            // 32; a null bitmap sends the message with no thumbnail.
            thumb = ImageUtils.compressToSize(bitmap, 32);
            msg.setThumbImage(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type prefix followed by the current time in milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        LogUtils.d("personLog", "调微信");
        api.sendReq(req);
        if (bitmap != null) {
            // Both the caller's bitmap and the thumbnail are recycled right after sendReq, so the
            // passed bitmap is unusable after this call.
            bitmap.recycle();
        }
        if (thumb != null) {
            thumb.recycle();
        }
    }

    /**
     * 微信分享图片
     */
    public void wechatSharePic(final String imgUrl, final int flag) {
        final IWXAPI api = MyApplication.getInstance().getWeiXinApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong(mActivity, "您还未安装微信客户端");
            return;
        }
        // Shown on the UI thread before the worker starts; downloadIMGS posts to messageHandler to
        // dismiss it when the download ends, whether or not the download succeeded.
        mSaveDialog = ProgressDialog.show(mActivity, "生成图片",
                "图片正在处理中，请稍等...", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread because Android does not allow network access on the
                // main thread.
                Bitmap bitmap = downloadIMGS(imgUrl);         //网络图片
                ImageUtils imageUtils = new ImageUtils();
                bitmap = imageUtils.compressImage(bitmap);    //压缩

                WXImageObject imgObj = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap thumb = null;
                // When the result is null, the bundled share_logo resource supplies only the
                // thumbnail; imgObj keeps the value it was built with.
                if (bitmap != null) {
                    thumb = ImageUtils.compressToSize(bitmap, 32);
                    msg.setThumbImage(thumb);
                } else {
                    //网路图片显示失败了，显示默认图片
                    bitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getApplicationContext().
                            getResources(), R.drawable.share_logo);
                    thumb = ImageUtils.compressToSize(bitmap, 32);
                    msg.setThumbImage(thumb);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                // Recycled on the worker thread after sendReq returns.
                if (bitmap != null) {
                    bitmap.recycle();
                    thumb.recycle();
                }
            }
        }).start();
    }

    /**
     * 微信分享网页
     *
     * @param url          分享地址
     * @param title        分享文字标题
     * @param msgs         分享文字内容
     * @param logoImageUrl 图片
     * @param flag         0分享给好友，其他分享到朋友圈
     */
    public void wechatShare(final String title, final String msgs, final String url,
                            final String logoImageUrl, final int flag) {
        // After the install check, the work moves to a worker thread; unlike the URL image share
        // there is no progress dialog and no messageHandler message, because downloadIMG is used.
        final IWXAPI api = MyApplication.getInstance().getWeiXinApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong(mActivity, "您还未安装微信客户端");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = msgs;
                // An unreachable or malformed logoImageUrl yields null here, which switches the
                // thumbnail to the share_logo resource.
                Bitmap bitmap = downloadIMG(logoImageUrl);
                Bitmap thumb = null;
                if (bitmap != null) {
                    thumb = ImageUtils.compressToSize(bitmap, 32);
                    msg.setThumbImage(thumb);
                } else {
                    //网路图片显示失败了，显示默认图片
                    bitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getApplicationContext().
                            getResources(), R.drawable.share_logo);
                    thumb = ImageUtils.compressToSize(bitmap, 32);
                    msg.setThumbImage(thumb);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The "webpage" prefix keeps these ids apart from "img" and "file" sends.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                if (bitmap != null) {
                    bitmap.recycle();
                    thumb.recycle();
                }
            }
        }).start();
    }

    /**
     * Any message dismisses mSaveDialog, so the message content is ignored. The no-argument
     * Handler binds to the looper of the thread that builds the singleton, and the dismiss runs
     * there. Dismissal is skipped while mActivity is finishing, and it relies on mSaveDialog
     * having been set by wechatSharePic(String).
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!mActivity.isFinishing()) {
                mSaveDialog.dismiss();
            }
        }
    };

    /**
     * 下载网络图片，并关闭进度框
     *
     * @return 图片
     */
    public Bitmap downloadIMGS(String imageUrl) {
        // One dismiss message is posted per call: inside try on success, or after finally when a
        // MalformedURLException or IOException is caught. The result is null on those failures or
        // when the stream does not decode as an image.
        Bitmap bm = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Buffered here, whereas downloadIMG reads the raw connection stream.
            inputStream = new BufferedInputStream(conn.getInputStream()); //打开输入流
            bm = BitmapFactory.decodeStream(inputStream);                      //获得一个Bitmap
            messageHandler.sendMessage(messageHandler.obtainMessage());
            return bm;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs before the early return in try as well, so the stream and connection are closed
            // on every path.
            closeQuietly(inputStream, conn);
        }
        messageHandler.sendMessage(messageHandler.obtainMessage());
        return bm;

    }

    /**
     * 下载网络图片
     *
     * @param imageUrl 图片路经
     * @return 图片
     */
    public Bitmap downloadIMG(String imageUrl) {
        // Same download as downloadIMGS but without buffering or a dismiss message; returns null
        // on a malformed URL, an I/O failure or undecodable data.
        Bitmap bm = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            inputStream = conn.getInputStream();   //打开输入流
            bm = BitmapFactory.decodeStream(inputStream);      //获得一个Bitmap
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream, conn);
        }
        return bm;
    }

    /**
     * Closes the stream before disconnecting; either argument may be null, and a close failure is
     * only printed.
     */
    private static void closeQuietly(InputStream in, HttpURLConnection conn) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond string; otherwise the type is prefixed, e.g.
        // "file" followed by the millis. Two calls with the same type in the same millisecond
        // produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 读取文件内容为 byte[]
     *
     * @param path 文件路径
     * @return 文件内容，失败时为null
     */
    public byte[] inputStreamToByte(String path) {
        // Copies the file one byte at a time until read returns -1. An empty file gives a
        // zero-length array, and a missing file or read error gives null. The stream is closed in
        // finally through closeQuietly with no connection.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int ch;
            while ((ch = fis.read()) != -1) {
                baos.write(ch);
            }
            byte imgdata[] = baos.toByteArray();
            baos.close();
            return imgdata;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis, null);
        }
        return null;
    }

    /**
     * 显示分享弹框
     *
     * @param mActivity 媒介
     * @param listener  分享渠道点击监听
     * @param flag      为0时不显示朋友圈分享
     */
    private void shareDialog(final Activity mActivity, final ShareListener listener, final int flag) {
        //得到屏幕宽度
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Measures the display width in pixels so the sheet can be stretched to the full screen
        // width.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Uses the activity parameter, which shadows the mActivity field.
        final Dialog mdialog = new Dialog(mActivity, R.style.mApplyDialogStyle);
        View mView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_wx_share, null);
        mdialog.setContentView(mView);
        Window window = mdialog.getWindow();
        // Bottom gravity plus the DialogUpStyle animation place the dialog at the screen's bottom
        // edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogUpStyle);

        // Must follow setContentView: mView gets layout params only once it is attached to the
        // dialog's content frame, and before that lp would be null.
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        lp.width = screenWidth;
        mView.setLayoutParams(lp);
        ImageView img_wx_friends = (ImageView) mView.findViewById(R.id.img_wx_friend);
        ImageView img_wx_cricle = (ImageView) mView.findViewById(R.id.img_wx_cricle);
        LinearLayout ll_wx_cricle = (LinearLayout) mView.findViewById(R.id.ll_wx_cricle);
        ImageView img_qq_friends = (ImageView) mView.findViewById(R.id.img_qq_friends);
        ImageView img_qq_cricle = (ImageView) mView.findViewById(R.id.img_qq_cricle);
        ImageView img_share_email = (ImageView) mView.findViewById(R.id.img_share_email);
        ImageView img_share_message = (ImageView) mView.findViewById(R.id.img_share_message);
        ImageView img_share_copy = (ImageView) mView.findViewById(R.id.img_share_copy);
        ImageView img_share_sina = (ImageView) mView.findViewById(R.id.img_share_sina);
        ImageView img_share_zm = (ImageView) mView.findViewById(R.id.img_share_zm);

        LinearLayout ll_cancal = (LinearLayout) mView.findViewById(R.id.ll_cancal);
        ll_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mdialog.dismiss();
                // Every handler dismisses the dialog before reporting the click to the analytics
                // helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //flag为0时不显示朋友圈分享
        ll_wx_cricle.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);

        //邮箱分享(暂不分享)
        img_share_email.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The email, message, copy and zm buttons call the listener without a network
                // check.
                listener.eMailShare();
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //短信分享(暂不分享)
        img_share_message.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.massageShare();
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //复制分享(暂不分享)
        img_share_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.copyShare();
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //微信分享给好友
        img_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With no network, only the toast is shown, but the dialog is still dismissed and
                // the click is still tracked.
                if (!NetWorkStateUtil.isNetworkAvailable(MyApplication.getInstance())) {
                    ToastUtils.showLong(MyApplication.getInstance(), "亲，没网了");
                } else {
                    listener.friendsShare();
                }
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //微信分享到朋友圈
        img_wx_cricle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!NetWorkStateUtil.isNetworkAvailable(MyApplication.getInstance())) {
                    ToastUtils.showLong(MyApplication.getInstance(), "亲，没网了");
                } else {
                    listener.cricleShare();
                }
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //QQ好友分享
        img_qq_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!NetWorkStateUtil.isNetworkAvailable(MyApplication.getInstance())) {
                    ToastUtils.showLong(MyApplication.getInstance(), "亲，没网了");
                } else {
                    listener.qqShare();
                }
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //QQ空间分享
        img_qq_cricle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!NetWorkStateUtil.isNetworkAvailable(MyApplication.getInstance())) {
                    ToastUtils.showLong(MyApplication.getInstance(), "亲，没网了");
                } else {
                    listener.qqQzoneShare();
                }
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //新浪微博分享
        img_share_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!NetWorkStateUtil.isNetworkAvailable(MyApplication.getInstance())) {
                    ToastUtils.showLong(MyApplication.getInstance(), "亲，没网了");
                } else {
                    listener.sinaShare();
                }
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //zm分享
        img_share_zm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.zmShare();
                mdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Shown only after every click listener has been attached.
        mdialog.show();

    }
}
