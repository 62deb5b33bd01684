/*
 * Starts CallDetectService when its broadcast arrives, unless ServiceisStatus was stored as false.
 * The key defaults to true, so a device where it was never written starts the service. API 26 and
 * later use startForegroundService; older versions use startService and show a second toast.
 */
package com.dortatro.androidcallerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

public class autostart extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent arg1)
    {
        try {
            Toast.makeText(context, "Optimus POS CallerID Service Starting", Toast.LENGTH_LONG).show();
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
            boolean ServiceisStatus = sharedPreferences.getBoolean("ServiceisStatus", true);
            if(ServiceisStatus) {
                Intent intent = new Intent(context, CallDetectService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                    Toast.makeText(context, "Optimus POS CallerID Service Started", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the receiver returns normally.
            e.printStackTrace();
        }

    }
}
