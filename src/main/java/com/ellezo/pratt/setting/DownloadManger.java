/*
 * Enqueues an APK download with the system DownloadManager in one static call, and returns without
 * doing anything for a null or empty URL. The download id is not kept, so progress and completion
 * can only be seen elsewhere, for example through the download-complete broadcast.
 */
package com.ellezo.pratt.setting;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ellezo.pratt.utils.FileUtils;

public class DownloadManger {
    public static void download(Context context, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)){
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager
                .Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);//设置漫游状态下是否可以下载
        request.setTitle("示例社区");
        request.setDescription("下载中");
        //设置文件类型
        request.setMimeType("application/vnd.android.package-archive");
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        // The file name is fixed, and the download is saved in the public external directory type
        // named by FileUtils.getCacheFilePath.
        request.setDestinationInExternalPublicDir(FileUtils.getCacheFilePath(), "sampleapp.apk");
        downloadManager.enqueue(request);
    }
}
