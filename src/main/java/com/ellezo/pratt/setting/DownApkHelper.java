/*
 * Downloads an APK through the system DownloadManager while a non-cancellable progress dialog is
 * shown, then launches the package installer. startDownLoad creates a fresh Timer and task, and
 * enqueueDownLoad enqueues the request and schedules that task, which polls the download's status
 * every second on the timer thread. Each poll posts a Message to the handler, which updates the
 * dialog or logs. On success it stops polling and installs the file at downloadPath; on failure it
 * offers a dialog that opens a web page instead. The id, query, timer and downloadPath fields
 * carry state between these steps.
 */
package com.ellezo.pratt.setting;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.ToastUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DownApkHelper {

    /**
     * Message.what codes sent from queryProgress to the handler, one for each DownloadManager
     * status it handles.
     */
    public static int DOWNLOAD_RUNNING = 0x0;
    public static int DOWNLOAD_FAILURE = 0x1;
    public static int DOWNLOAD_SUCCESS = 0x2;
    public static int DOWNLOAD_DELAY = 0x3;
    public static int DOWNLOAD_PAUSED = 0x4;

    private Timer timer;
    private DownloadManager.Query query;
    /**
     * Id returned by enqueue; it is zero until a request has been enqueued and is used both for
     * polling and by cancelDownload.
     */
    private long id;
    private DownloadManager downloadManager;
    private TimerTask timerTask;
    private ProgressDialog mProgress;
    private String downloadPath;
    private Activity mContext;

    /**
     * Last percentage reported, from 0 to 100, which matches the dialog's max.
     */
    private int progress = 0;
    private String downloadUrl = "";

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this helper, so
     * messages sent from the Timer thread are handled there, where the dialog may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == DOWNLOAD_SUCCESS) {
                Log.d("状态码8", "下载成功");
                // Dismisses only while the activity is still alive, so a dialog whose window is
                // gone is not touched.
                if (mProgress.isShowing() && mContext != null && !mContext.isFinishing()) {
                    mProgress.dismiss();
                }
                // Cancelling stops the polling, so the success status is not seen again a second
                // later and install does not repeat.
                timer.cancel();
                install(downloadPath);
            } else if (what == DOWNLOAD_FAILURE) {
                Log.d("状态码16", "下载失败");
                timer.cancel();
                if (mContext != null && !mContext.isFinishing()) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    showDialog();
                }
            } else if (what == DOWNLOAD_RUNNING) {
                // obj is the Integer set by queryProgress; the cast unboxes it.
                progress = (int) msg.obj;
                mProgress.setProgress(progress);
            } else if (what == DOWNLOAD_DELAY) {
                Log.d("状态码1", "下载延迟");
            } else if (what == DOWNLOAD_PAUSED) {
                Log.d("状态码4", "下载暂停");
            }
        }
    };


    /**
     * The context must be an Activity because it owns the dialog and starts the installer and
     * browser activities.
     */
    public DownApkHelper(Activity context) {
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        mProgress = new ProgressDialog(mContext);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setCancelable(false); // 设置是否可以通过点击Back键取消
        mProgress.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        mProgress.setMax(100);
    }

    public void startDownLoad(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.showLong(mContext, "未获取到下载路径");
            return;
        }
        mProgress.show();
        // A cancelled Timer cannot be scheduled again and a TimerTask can run only once, so a
        // repeated call stops the old polling and builds both anew.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                queryProgress();
            }
        };
        // Must come after the timer and task exist, because enqueueDownLoad schedules them.
        enqueueDownLoad(downloadUrl);
    }

    private void enqueueDownLoad(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        // 构建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        query = new DownloadManager.Query();
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 在通知栏显示下载界面
        request.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // The same fixed file name is passed to setDestinationInExternalPublicDir below, so this
        // path is where the finished APK is expected and what install opens.
        downloadPath = dirFile.getPath() + File.separator + "示例应用.apk";
        File f = new File(downloadPath);
        // Deletes an earlier copy so the file found at downloadPath after success is the new
        // download, not one left by a previous run.
        if (f.exists()) {
            f.delete();
        }
        // apk名称
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "示例应用.apk");
        // 标题
        request.setTitle("示例应用");
        // 设置 类型为.apk
        request.setMimeType("application/vnd.android.package-archive");
        //将下载请求放入队列， 返回下载编号
        id = downloadManager.enqueue(request);
        // An id of 0 only triggers a toast. Polling is still scheduled right after, with no
        // initial delay and a one-second period.
        if (id == 0) {
            ToastUtils.showLong(mContext, "未获取到下载的id");
        }
        //每秒获取一次下载进度
        timer.schedule(timerTask, 0, 1000);
    }

    private void showDialog() {
        // The only button text given is the confirm text. onSure opens a download web page with
        // ACTION_VIEW, and onCancel does nothing.
        CommonDialog dialog = new CommonDialog(mContext, "提示", "下载失败，请跳转网页下载", "", "确定");
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://downloads.example/app");
                intent.setData(content_url);
                mContext.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void queryProgress() {
        // Null until the first enqueueDownLoad, so a poll that runs before it does nothing.
        if (downloadManager == null) {
            return;
        }
        // 根据下载id查询该下载项
        Cursor cursor = downloadManager.query(query.setFilterById(id));
        // A null cursor or one with no row for this id sends no message at all.
        if (cursor != null && cursor.moveToFirst()) {
            int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            Message message = Message.obtain();
            switch (state) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    message.what = DOWNLOAD_SUCCESS;
                    handler.sendMessage(message);
                    break;
                case DownloadManager.STATUS_FAILED:
                    message.what = DOWNLOAD_FAILURE;
                    handler.sendMessage(message);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    message.what = DOWNLOAD_PAUSED;
                    handler.sendMessage(message);
                    break;
                case DownloadManager.STATUS_PENDING:
                    message.what = DOWNLOAD_DELAY;
                    handler.sendMessage(message);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    cursor.getString(cursor.getColumnIndex(DownloadManager
                            .COLUMN_LOCAL_URI));
                    //已经下载文件大小
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager
                            .COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    //下载文件的总大小
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager
                            .COLUMN_TOTAL_SIZE_BYTES));
                    // Guards the division below while the total size reads as zero.
                    if (bytes_total == 0) {
                        break;
                    }
                    // Multiplying by 100L makes the product a long before the division, so large
                    // files cannot overflow int. For example, 30,000,000 of 60,000,000 bytes gives
                    // 3,000,000,000 / 60,000,000 = 50.
                    int num = (int) ((bytes_downloaded * 100L) / bytes_total);
                    message.obj = num;
                    message.what = DOWNLOAD_RUNNING;
                    handler.sendMessage(message);
                    break;
            }
        }
        // The cursor is closed on every path, including when no row matched.
        if (cursor != null) {
            cursor.close();
        }
    }

    private void install(String apkPath) {
        LogUtils.d("download", "install");
        File apkFile = new File(apkPath);

        Intent installIntent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= 24) {
            // NEW_TASK is set on both branches so startActivity works the same way whatever
            // context it is called from.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(mContext,
                    "com.misano.android.fileprovider",
                    apkFile);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }
        mContext.startActivity(installIntent);
    }

    private void cancelDownload() {
        // An id of zero means nothing was enqueued; otherwise remove cancels the download and
        // deletes any file it produced.
        if (id != 0) {
            downloadManager.remove(id);
        }
    }
}
