/*
 * Settings and log screen: it asks for consent and permissions, takes a company code, switches
 * CallDetectService on and off with one button, and sends a test request. State passes through the
 * preferences file named preferences. setDetectEnabled stores CompanyID before starting or
 * stopping the service. On launch the button label comes from ServiceisStatus, which CallHelper
 * writes. While the activity lives, every broadcast with action com.dortatro.androidcallerid is
 * appended to the log view, from onCreate's registration until onDestroy's unregistration.
 */
package com.dortatro.androidcallerid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    /**
     * Mirrors whether the service was last switched on; the button flips it through
     * setDetectEnabled.
     */
    public boolean detectEnabled;
    Button btnSave,btnTest;
    EditText text_ncid,text_companyid;
    TextView text_logs;
    BroadcastReceiver logReceiver;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG,
            };
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 112);
            }
            if (!Settings.canDrawOverlays(this)) {
                // ask for setting
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 5469);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Only code 112 is checked, so the code-0 request from onCreate gets no toast. Each of the
        // two results is tested on its own: {GRANTED, DENIED} shows just the second toast, and an
        // empty array, as when the request is cancelled, shows both.
        if(requestCode == 112){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            }else{
                Toast.makeText(this, "Gelen arama izinleri alınmadı..", Toast.LENGTH_LONG).show();
            }  if(grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED){

            }else{
                Toast.makeText(this, "Gelen arama izinleri alınmadı...", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Returns true below API 23 or when context or permissions is null; otherwise it returns false
     * at the first permission not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
       // Requests phone-state, internet and boot permissions under code 0 if any of the three is
       // missing; this request runs alongside the consent dialog and checkPermissions below.
       if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED)||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        ) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,Manifest.permission.RECEIVE_BOOT_COMPLETED}, 0);
        }
        btnSave = this.findViewById(R.id.btnSave);
        btnTest = this.findViewById(R.id.btnTest);
        text_ncid = this.findViewById(R.id.text_ncid);
        text_companyid = this.findViewById(R.id.text_companyid);
        text_companyid.setHint("Firma Kodu");
        text_logs = this.findViewById(R.id.text_logs);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDetectEnabled(!detectEnabled);
            }
        });
        btnTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                    // Tests the endpoint with the fixed number 05555555555. CompanyID and NCID
                    // come straight from the text fields rather than from saved preferences, while
                    // ApiUrl still comes from preferences with the default fallback.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.get(getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("ApiUrl", CallHelper.DEFAULT_API_URL)+"/api/callerid/callrequest?CompanyID="+text_companyid.getText()+"&NCID="+text_ncid.getText()+"&CD="+"05555555555", new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
                            dialog.setTitle("Optimus POS Mobile Caller ID");
                            dialog.setMessage("Başarıyla Çağrı Yönlendirildi");
                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        @Override
                        public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
                            dialog.setTitle("Optimus POS Mobile Caller ID");
                            // The response body, if any, is decoded as UTF-8 and appended to the
                            // message, so the server's error text is visible.
                            dialog.setMessage("Bir hata oluştu. Çağrı yönlendirilemedi"+(responseBody != null ? new String(responseBody, StandardCharsets.UTF_8) : ""));
                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                }

        });


        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        boolean ServiceisStatus = sharedPreferences.getBoolean("ServiceisStatus", false);
        text_companyid.setText(sharedPreferences.getString("CompanyID", ""));

        // Same six-character ANDROID_ID prefix that CallHelper sends as NCID; editing this field
        // affects only the test button.
        final String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID).substring(0,6);

        text_ncid.setText(android_id);

        // The consent dialog appears on every launch and does not block, so the code after show()
        // runs at once. Declining ends the whole process with System.exit(0); accepting only
        // closes the dialog.
        new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("CallerID for Optimus POS")
            .setMessage("optimus pos otomasyon sistemini kullanan kullanıcıların cep telefonu üzerinden gelen çağrı kayıtlarını uygulamaya numarayı gondererek paket servis siparişi alınmasını sağlar. Cep telefonunuza gelen caǧrılara ait telefon numaraşarınız optimus pos servisine iletilecektir. \n Çağrı kayıtlarınıza  optimus pos tarafından erişilmesine izin veriyor musunuz?")
            .setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            })
            .setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getApplicationContext(), "Kabul etmediğiniz için uygulama sonlandırılıyor.", Toast.LENGTH_LONG).show();
                    System.exit(0);
                }
            })
            .show();
        checkPermissions();

        // Label and flag follow the stored ServiceisStatus and use the same pair of labels
        // setDetectEnabled sets, so the button matches the last recorded state.
        if(ServiceisStatus) {
            btnSave.setText("Pasif");
            detectEnabled = true;
        }else{
            btnSave.setText("Aktif");
            detectEnabled = false;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dortatro.androidcallerid");
        registerReceiver(logReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // Each line holds the current time, the route extra (Incoming, Outgoing or
                    // Error) and the number extra, appended to the existing text.
                    text_logs.setText(text_logs.getText()+"\n"+new Date().toString()+" : "+ intent.getStringExtra("route") +":"+intent.getStringExtra("number"));
                }
            }

        },intentFilter);



    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(logReceiver);
        super.onDestroy();
    }

    public void setDetectEnabled(boolean enabled) {
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sharedPreferences.edit();
        // CompanyID is saved on every toggle, on or off. commit() writes synchronously, so a
        // CallHelper constructed afterwards reads the new value.
        edt.putString("CompanyID", text_companyid.getText().toString());
        edt.commit();
        detectEnabled = enabled;
        // ServiceisStatus is not written here; CallHelper.start() and stop() record it.
        Intent serviceIntent = new Intent(this, CallDetectService.class);
        if(detectEnabled) {
            startService(serviceIntent);
            btnSave.setText("Pasif");
        }
        else {
            stopService(serviceIntent);
            btnSave.setText("Aktif");
        }
    }
}
