/*
 * Watches the phone's call state and outgoing-call broadcasts, and reports each number in two
 * ways. One is a GET to ApiUrl's callrequest endpoint carrying CompanyID, NCID and the number. The
 * other is a local broadcast with action com.dortatro.androidcallerid, which MainActivity's log
 * receiver shows. The constructor reads CompanyID and ApiUrl from preferences once, so later edits
 * take effect only in a new instance. stop() undoes what start() set up, and both record the
 * running state under ServiceisStatus for MainActivity and autostart.
 */
package com.dortatro.androidcallerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CallHelper {
    /**
     * Used when the preferences hold no ApiUrl; MainActivity's test button falls back to the same
     * value.
     */
    static final String DEFAULT_API_URL = "https://api.callerid-service.example";
    public Context ctx;
    private TelephonyManager tm;
    private CallStateListener callStateListener;
    private OutgoingReceiver outgoingReceiver;
    String CompanyID="0";
    /**
     * First six characters of the device's ANDROID_ID, sent as NCID with every request;
     * MainActivity shows the same six characters.
     */
    String NCID="";
    String ApiUrl;
    /**
     * last_call_date and last_number change only when a ringing event is reported, and they drive
     * the repeat filter in onCallStateChanged.
     */
    Date last_call_date = new Date();
    String last_number ="";
    public CallHelper(Context context) {
        final String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID).substring(0,6);
        this.ctx = context;
        this.NCID = android_id;
        SharedPreferences sharedPreferences = this.ctx.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        this.CompanyID= sharedPreferences.getString("CompanyID","0").toString();
        this.ApiUrl = sharedPreferences.getString("ApiUrl", DEFAULT_API_URL);
        callStateListener = new CallStateListener();
        outgoingReceiver = new OutgoingReceiver();
    }

    public void start() {
        tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        ctx.registerReceiver(outgoingReceiver, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"));

        SharedPreferences sharedPreferences = this.ctx.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putBoolean("ServiceisStatus", true);
        // commit() writes synchronously, so the flag is stored before start() returns.
        edt.commit();

    }

    public void stop() {
        tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        ctx.unregisterReceiver(outgoingReceiver);
        SharedPreferences sharedPreferences = this.ctx.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putBoolean("ServiceisStatus", false);
        edt.commit();
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (TelephonyManager.CALL_STATE_RINGING == state) {
                Date currentDate = new Date();
                // Seconds since the last reported ring. The same number ringing at 0 s and again
                // at 3 s gives 3, so the second event is dropped; at 6 s it gives 6 and is
                // reported again. A different number is reported at once. last_number starts
                // empty, so the first non-empty number always passes.
                long diff = currentDate.getTime() - last_call_date.getTime();
                long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
                // skip repeated ring events for the same number within 5 seconds
                if(!last_number.contains(incomingNumber) || seconds>5) {
                    last_call_date = new Date();
                    last_number = incomingNumber;
                    AsyncHttpClient client = new AsyncHttpClient();
                    // The request runs asynchronously, so the Incoming broadcast below is sent
                    // right away, before any response arrives; a success response is ignored.
                    client.get(ApiUrl + "/api/callerid/callrequest?CompanyID=" + CompanyID + "&NCID=" + NCID + "&CD=" + incomingNumber, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // On failure the error text travels in the number extra with route
                            // Error, so the log line shows it where a number would be.
                            Intent intent = new Intent();
                            intent.setAction("com.dortatro.androidcallerid");
                            intent.putExtra("number", "The call cannot be forwarded to the Optimus POS system. ");
                            intent.putExtra("route", "Error");
                            ctx.sendBroadcast(intent);
                        }
                    });
                    Intent intent = new Intent();
                    intent.setAction("com.dortatro.androidcallerid");
                    intent.putExtra("number", incomingNumber);
                    intent.putExtra("route", "Incoming");
                    ctx.sendBroadcast(intent);
                }
            }
        }
    }
    public class OutgoingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // An outgoing number is broadcast first and then sent through httpAsync. Unlike the
            // incoming path, a failed request produces no Error broadcast, and no repeat filter
            // applies.
            String outgoingnumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Intent intentCall = new Intent();
            intentCall.setAction("com.dortatro.androidcallerid");
            intentCall.putExtra("number", outgoingnumber);
            intentCall.putExtra("route", "Outgoing");
            ctx.sendBroadcast(intentCall);
            new httpAsync().execute(ApiUrl + "/api/callerid/callrequest?CompanyID="+CompanyID+"&NCID="+NCID+"&CD="+outgoingnumber);
        }
    }



}
