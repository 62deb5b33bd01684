/*
 * Checks MainActivity's screen and buttons against a CallerIdServer started afresh for each test.
 * It covers what the screen shows when opened with saved preferences, and the startup dialog and
 * permission requests. It also covers the toast for a refused permission, btnSave switching
 * CallDetectService on and off, and btnTest sending a test call and showing the answer in a
 * dialog. setUp points ApiUrl at that server and keeps the preferences file the activity reads and
 * writes.
 */
package com.dortatro.androidcallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import callerid.CallerIdServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private CallerIdServer service;
    private Application app;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        service = new CallerIdServer(0);
        app = Phone.setUp(service.port());
        preferences = app.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void opensTheMainScreenWithConsentAndPermissionRequests() {
        // Denying the two phone permissions that Phone.setUp granted makes the activity request
        // them, which the checks on the last permission request rely on.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        // commit writes synchronously, so both values are stored before the activity is built.
        preferences.edit().putString("CompanyID", "ACME").putBoolean("ServiceisStatus", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The NCID field shows the first six characters of the ANDROID_ID that Phone.setUp stores.
        assertEquals("3f9a1c", activity.text_ncid.getText().toString());
        assertEquals("ACME", activity.text_companyid.getText().toString());
        assertEquals("Firma Kodu", activity.text_companyid.getHint().toString());
        // With ServiceisStatus saved as true the toggle reads Pasif, whereas with no saved flag it
        // reads Aktif, as switchesCallForwardingOnAndOff shows.
        assertEquals("Pasif", activity.btnSave.getText().toString());
        assertEquals("Test", activity.btnTest.getText().toString());
        assertEquals("", activity.text_logs.getText().toString());
        // The activity asks with code 112, the same code toastsEachRefusedPermission feeds back
        // into onRequestPermissionsResult.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Opening the activity also launches the overlay-permission settings screen for a result.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("CallerID for Optimus POS", shadowOf(consent).getTitle().toString());
        // Accepting closes the dialog and must leave the activity running.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.runServices();
        assertFalse(consent.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toastsEachRefusedPermission() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One of the two permissions is granted and one denied, and exactly one toast must follow,
        // so only refused permissions are toasted.
        activity.onRequestPermissionsResult(112, new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, shadowOf(app).getShownToasts().size());
        assertEquals("Gelen arama izinleri alınmadı...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesCallForwardingOnAndOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each press flips three things together: whether the service runs, the saved
        // ServiceisStatus flag and the button label.
        assertEquals("Aktif", activity.btnSave.getText().toString());
        activity.text_companyid.setText("ACME");
        activity.btnSave.performClick();
        // runServices turns the activity's start request into a created CallDetectService held in
        // Phone.service.
        Phone.runServices();
        assertEquals("ACME", preferences.getString("CompanyID", null));
        assertTrue(Phone.service != null);
        assertTrue(preferences.getBoolean("ServiceisStatus", false));
        assertEquals("Pasif", activity.btnSave.getText().toString());

        // The second press requests a stop, which runServices answers by destroying the service
        // and clearing Phone.service.
        activity.btnSave.performClick();
        Phone.runServices();
        assertTrue(Phone.service == null);
        assertFalse(preferences.getBoolean("ServiceisStatus", true));
        assertEquals("Aktif", activity.btnSave.getText().toString());
    }

    @Test
    public void testButtonForwardsATestCallAndShowsTheAnswer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The startup dialog is kept so that the result dialog can be told apart from it when it
        // becomes the latest one.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        activity.text_companyid.setText("ACME");
        // btnTest sends a call with the fixed number 05555555555 without any real call taking
        // place.
        activity.btnTest.performClick();
        Map<String, String> call = service.calls.poll(10, TimeUnit.SECONDS);
        assertEquals("ACME", call.get("CompanyID"));
        assertEquals("3f9a1c", call.get("NCID"));
        assertEquals("05555555555", call.get("CD"));
        // The answer arrives after a network request off the main thread, so the result dialog is
        // polled for.
        assertTrue(Phone.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != consent));
        assertEquals("Başarıyla Çağrı Yönlendirildi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        // With an empty company code the server answers 400 naming CompanyID. The dialog then
        // shows the Turkish error text followed directly by the response body.
        activity.text_companyid.setText("");
        activity.btnTest.performClick();
        assertTrue(Phone.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != success));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("Bir hata oluştu. Çağrı yönlendirilemedi{\"Status\":400"));
        assertTrue(message, message.contains("\"Key\":\"CompanyID\""));
        // Nothing was queued, because the server records only requests that carry both CompanyID
        // and CD.
        assertTrue(service.calls.isEmpty());
    }
}
