// Stand-in for the JPush SDK's JCommonService, written for this project from its one caller
// (jpush/JPushService extends it with an empty body).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the app declares for the push SDK. With no push SDK behind it there is nothing to run:
 * it offers no binding and does not ask to be restarted.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
