/*
 * Drives call forwarding end to end on Robolectric. Each test points the app at a CallerIdServer
 * on a free port, or at a port nothing listens on. It then types a company code and presses
 * btnSave so forwarding starts. Next it fakes a ringing call, an outgoing-call broadcast or a boot
 * broadcast, and checks what the server recorded and what text_logs shows. Phone.runServices
 * follows each action, because it is what creates or destroys CallDetectService and drains the
 * main looper.
 */
package com.dortatro.androidcallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import callerid.CallerIdServer;

@RunWith(RobolectricTestRunner.class)
public class CallForwardingTest {
    private Application app;

    /**
     * Saving with a company code switches forwarding on, and runServices then creates the started
     * CallDetectService, so call listening is live before any ring.
     */
    private MainActivity startForwarding(int port) {
        app = Phone.setUp(port);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.text_companyid.setText("ACME");
        activity.btnSave.performClick();
        Phone.runServices();
        return activity;
    }

    /**
     * Only the ringing state is set and never reset to idle, so consecutive calls to this helper
     * report the same ongoing call state with a possibly new number.
     */
    private void ring(String number) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        Phone.runServices();
    }

    @Test
    public void forwardsAnIncomingCallOnceAndLogsIt() throws Exception {
        CallerIdServer service = new CallerIdServer(0);
        MainActivity activity = startForwarding(service.port());
        ring("05321234567");
        Map<String, String> call = service.calls.poll(10, TimeUnit.SECONDS);
        assertEquals("ACME", call.get("CompanyID"));
        // The NCID matches the first six characters of the ANDROID_ID that Phone.setUp stores.
        assertEquals("3f9a1c", call.get("NCID"));
        assertEquals("05321234567", call.get("CD"));
        assertTrue(activity.text_logs.getText().toString().endsWith(" : Incoming:05321234567"));

        // The same number ringing again while the state stays at ringing reaches the server no
        // second time within a second. A different number is still forwarded.
        ring("05321234567");
        assertNull(service.calls.poll(1, TimeUnit.SECONDS));
        ring("05329876543");
        assertEquals("05329876543", service.calls.poll(10, TimeUnit.SECONDS).get("CD"));
    }

    @Test
    public void logsAnErrorWhenTheServiceCannotBeReached() throws Exception {
        // Binding port 0 and closing the socket right away gives a port with no listener, so the
        // forward fails to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MainActivity activity = startForwarding(closedPort);
        ring("05321234567");
        // The error line follows a failed network request off the main thread, so it is polled for
        // rather than checked once after runServices.
        assertTrue(Phone.runUntil(() -> activity.text_logs.getText().toString()
                .endsWith(" : Error:The call cannot be forwarded to the Optimus POS system. ")));
    }

    @Test
    public void forwardsAnOutgoingCallAndLogsIt() throws Exception {
        CallerIdServer service = new CallerIdServer(0);
        MainActivity activity = startForwarding(service.port());
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "05331112233"));
        Phone.runServices();
        assertTrue(activity.text_logs.getText().toString().endsWith(" : Outgoing:05331112233"));
        Map<String, String> call = service.calls.poll(10, TimeUnit.SECONDS);
        assertEquals("ACME", call.get("CompanyID"));
        assertEquals("05331112233", call.get("CD"));

        // An outgoing broadcast without EXTRA_PHONE_NUMBER still logs a line, with the number
        // shown as null.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        Phone.runServices();
        assertTrue(activity.text_logs.getText().toString().endsWith(" : Outgoing:null"));
    }

    @Test
    public void startsForwardingAtBootUnlessSwitchedOff() {
        // No call is forwarded in this test, so the port given to setUp is never contacted.
        app = Phone.setUp(1);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        Phone.runServices();
        assertEquals("Optimus POS CallerID Service Starting", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.service != null);
        assertTrue(app.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("ServiceisStatus", false));

        // After the service is destroyed by hand and Phone.service cleared, a second boot
        // broadcast must leave no new service started.
        Phone.service.destroy();
        Phone.service = null;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        Phone.runServices();
        assertNull(Phone.service);
    }
}
