/*
 * Scripts a whole session for a person to watch. It starts a CallerIdServer, points the app at it
 * and opens MainActivity. It then replays the -Dsteps actions in order, running the phone for a
 * while after each one. Finally it prints every main-screen view, any dialog still showing and the
 * latest toast, and renders the window, with that dialog on top, into a PNG. Unlike the other
 * tests it asserts nothing.
 */
package com.dortatro.androidcallerid;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import callerid.CallerIdServer;

/**
 * The start: runs the app on the Robolectric host as the phone would, against the caller ID service
 * stand-in, then prints what the screen shows and writes it to target/screen.png. -Dsteps takes what
 * the user does, comma-separated: EVET, HAYIR, company=CODE, btnSave, btnTest, ring=NUMBER,
 * call=NUMBER, boot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        CallerIdServer service = new CallerIdServer(0);
        Application app = Phone.setUp(service.port());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog shown at startup is captured once, so EVET and HAYIR always press buttons on
        // it, even after later dialogs appear.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        for (String step : System.getProperty("steps", "").split(",")) {
            // For steps without '=', indexOf gives -1 and arg is the whole step. Only the prefixed
            // steps use arg, e.g. ring=0532 gives 0532.
            String arg = step.substring(step.indexOf('=') + 1);
            // The checks are not exclusive but at most one matches. An unknown step, including the
            // single empty step an unset property yields, matches none and only waits.
            if (step.equals("EVET")) consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            if (step.equals("HAYIR")) consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            if (step.startsWith("company=")) activity.text_companyid.setText(arg);
            if (step.equals("btnSave")) activity.btnSave.performClick();
            if (step.equals("btnTest")) activity.btnTest.performClick();
            if (step.startsWith("ring=")) {
                shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, arg);
                // Returning to idle right after ringing makes each ring step a separate change of
                // call state rather than one ongoing ringing call.
                shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
            }
            if (step.startsWith("call=")) app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, arg));
            if (step.equals("boot")) app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
            // Each step is followed by 1.5 seconds of running the phone. The condition turns true
            // at that deadline, well inside runUntil's 10-second bound.
            long answered = System.currentTimeMillis() + 1500; // lets the service's answer arrive
            Phone.runUntil(() -> System.currentTimeMillis() > answered);
        }
        System.out.println("== screen: " + activity.getTitle());
        // Each id is read as a TextView (the buttons are TextViews too), so adding a non-text view
        // here would throw ClassCastException.
        for (int id : new int[] {R.id.textView2, R.id.text_ncid, R.id.textView3, R.id.text_companyid, R.id.btnSave, R.id.btnTest, R.id.text_logs}) {
            TextView view = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + view.getText() + (view.getHint() != null ? " (hint " + view.getHint() + ")" : ""));
        }
        // The latest dialog may be the startup one or a later result dialog. It is printed and
        // drawn only while it is still showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The decor view is drawn at its laid-out size. The dialog's window is a separate view
        // tree, so it is drawn afterwards on the same canvas.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog by shifting half the size difference, e.g. a 1080-wide screen and
            // a 900-wide dialog move it 90 px right.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory, so a target folder must exist there or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
