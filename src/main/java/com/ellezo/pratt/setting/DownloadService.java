/*
 * Service that starts a DownloadManger download for the URL in each start intent and listens for
 * the system download-complete broadcast while it runs.
 */
package com.ellezo.pratt.setting;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ellezo.pratt.MyApplication;

public class DownloadService extends Service {
    /**
     * Key of the string extra that carries the URL in the start intent.
     */
    public static final String downloadUrl = "downloadUrl";

    private BroadcastReceiver receiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers only on the first start command, so repeated starts do not stack receivers;
        // onDestroy unregisters the single instance.
        if (receiver == null) {
            receiver = new DownloadReceiver();
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        String downloadurl = null;
        // With START_STICKY the system may restart the service with a null intent. The URL then
        // stays null and download returns early, so no request is made.
        if (intent != null) {
            downloadurl = intent.getStringExtra(downloadUrl);
        }
        DownloadManger.download(MyApplication.getInstance(), downloadurl);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
