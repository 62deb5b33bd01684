/*
 * Keeps call detection running as a started service. onCreate first posts a low-importance
 * notification and moves to the foreground on Android O and later. It then builds a CallHelper on
 * this service and starts it, and onDestroy stops that helper. onBind returns null, so the service
 * can only be started and stopped.
 */
package com.dortatro.androidcallerid;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class CallDetectService extends Service {
    private CallHelper callHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("CallDetectService", "Optimus POS CallerID", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            // The channel id here must be the one created just above, or on O and later the
            // notification has no channel to post to.
            Notification notification = new Notification.Builder(this, "CallDetectService")
                    .setSmallIcon(android.R.drawable.sym_call_incoming)
                    .setContentTitle("Optimus POS CallerID Service")
                    .build();
            startForeground(1, notification);
        }
        callHelper = new CallHelper(this);
        callHelper.start();
    }

    @Override
    public void onDestroy() {
        callHelper.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
