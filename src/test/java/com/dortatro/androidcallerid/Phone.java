/*
 * Test helper shared by the app's Robolectric tests. setUp prepares the application and
 * runServices plays the system's part in running services: it turns the app's start and stop
 * requests into a ServiceController kept in the static field. Tests call setUp first and
 * runServices after each action. runUntil repeats runServices while work on other threads
 * finishes.
 */
package com.dortatro.androidcallerid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/** Does what the phone does and Robolectric leaves out: its ANDROID_ID, granted permissions, running the services the app starts. */
final class Phone {
    /**
     * Holds at most one running CallDetectService, with null meaning none. Being static, it is
     * cleared by setUp for every test.
     */
    static ServiceController<CallDetectService> service;

    /** A phone whose user granted the app's permissions, with the app pointed at the service on this port. */
    static Application setUp(int port) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("ApiUrl", "http://127.0.0.1:" + port).commit();
        // Tests compare against the first six characters of this value, 3f9a1c.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a1c27b5e04d68");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        service = null;
        return app;
    }

    static void runServices() {
        // Idling first delivers queued clicks and broadcasts that may request a start or stop
        // before the requests are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // A start request while a service already runs is consumed and ignored, so repeated starts
        // keep the one instance.
        if (started != null && service == null) {
            service = Robolectric.buildService(CallDetectService.class, started).create().startCommand(0, 1);
        }
        // The stop check comes after the start check, so a start and a stop queued in the same
        // round end with no service.
        if (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
        }
        // Idling again runs whatever the service's creation or destruction posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the phone until done holds, for 10 seconds at the most; tells whether it holds. */
    static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and runs the main looper each time, so callbacks posted from
        // background threads get handled before done is checked.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            runServices();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }
}
