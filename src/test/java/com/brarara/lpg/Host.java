package com.brarara.lpg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run under Robolectric, shared by the start command and the tests: Bluetooth
 * on and reporting the address a real device gives apps, a bonded printer and PC, and the screens
 * driven as a person would.
 */
final class Host {
    static final String PRINTER = "00:11:22:33:44:01";
    static final String PC = "00:11:22:33:44:02";

    static void bluetooth() {
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        adapter.setAddress("02:00:00:00:00:00");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(printer).setName("Printer");
        BluetoothDevice pc = ShadowBluetoothDevice.newInstance(PC);
        shadowOf(pc).setName("PC");
        adapter.setBondedDevices(new HashSet<>(Arrays.asList(printer, pc)));
    }

    static Aken startAken() {
        bluetooth();
        return start(Aken.class, new Intent());
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that from started, with startActivity or startActivityForResult. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError(cls.getSimpleName() + " not started: " + intent + " " + dialog());
        }
        return start(cls, shadowOf(from).getNextStartedActivity());
    }

    /** Hands a finished screen's result back to the one that started it for a result. */
    static void back(Activity from, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Types keys on a keypad the screen started for a result, then OK. */
    static <T extends Activity> void keys(Activity from, Class<T> pad, String... keys) {
        T child = start(pad, shadowOf(from).getNextStartedActivity());
        for (String key : keys) click(child, key);
        click(child, "OK");
        back(from, child);
    }

    static void click(Activity activity, String label) {
        click(activity.getWindow().getDecorView(), label);
    }

    static Button button(Activity activity, String label) {
        return find(activity.getWindow().getDecorView(), label);
    }

    static void click(View root, String label) {
        Button button = find(root, label);
        if (button == null) throw new AssertionError("no button " + label);
        button.performClick();
        idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The last button with that label: a keypad's display comes before its keys. */
    private static Button find(View view, String label) {
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                Button b = find(((ViewGroup) view).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        if (view instanceof Button && ((TextView) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        return null;
    }

    /** Waits up to ten seconds for a background thread's work, letting the screen take its posts. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The n-th spinner of the screen, in the order it shows them. */
    static Spinner spinner(View view, int[] n) {
        if (view instanceof Spinner && n[0]-- == 0) return (Spinner) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Spinner s = spinner(((ViewGroup) view).getChildAt(i), n);
                if (s != null) return s;
            }
        }
        return null;
    }

    static Spinner spinner(Activity activity, int n) {
        return spinner(activity.getWindow().getDecorView(), new int[] {n});
    }

    /** Lets the screen lay itself out, as spinners report their position only after that. */
    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every text on the screen, one a line. */
    static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The message of the latest alert dialog, "" when none is showing. */
    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return (d == null || !d.isShowing()) ? "" : shadowOf(d).getMessage().toString();
    }

    /** The messages of every alert dialog shown so far. */
    static String dialogs() {
        StringBuilder all = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) all.append(shadowOf((AlertDialog) d).getMessage());
        }
        return all.toString();
    }

    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
