package com.melmevio.vchteams.VCH;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevio.vchteams.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Drives the app under Robolectric as a user would: from the launcher, screen to screen. */
public final class App {
    private App() {
    }

    /** Launches the manifest's launcher activity, runs its splash and opens the screen it leads to. */
    public static Activity start() {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next(splash);
    }

    /** From the launcher, logs in on the login screen and opens the screen the login leads to. */
    public static Activity login(String userCode, String password) {
        Activity login = start();
        type(login, R.id.et_u_name, userCode);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return next(login);
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread until the app starts another screen, then opens that screen. */
    public static Activity next(Activity from) {
        for (int waited = 0; waited < 15000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return open(started);
            }
            sleep(20);
        }
        throw new AssertionError("no screen was started from " + from.getClass().getSimpleName() + "; it shows " + texts(from));
    }

    /** Taps a view the screen shows, and lets the main thread run what the tap posted. */
    public static void click(Activity activity, int id) {
        tap(shown(activity.findViewById(id), id));
    }

    /** Types into a text field the screen shows. */
    public static void type(Activity activity, int id, String text) {
        View v = shown(activity.findViewById(id), id);
        if (!(v instanceof EditText)) {
            throw new AssertionError(name(id) + " is no text field a user can type into");
        }
        ((EditText) v).setText(text);
    }

    /** Taps a view of the dialog shown last (the app's own dialogs: dialogButtonOK, dialogButtonCancel, ...). */
    public static void clickInDialog(int id) {
        tap(shown(ShadowDialog.getLatestDialog().findViewById(id), id));
    }

    /** Taps a view the screen shows, as click does, but returns before the main thread runs what the tap posted. */
    public static void press(Activity activity, int id) {
        press(shown(activity.findViewById(id), id));
    }

    private static void tap(View v) {
        press(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View v) {
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() == null
                || v instanceof ViewGroup && !labelled(v)) {
            throw new AssertionError(name(v.getId()) + " shows no label");
        }
        v.performClick();
    }

    /** The view, when a user can see it: it is there, it and its parents are visible, and scrolled to, it is on the screen. */
    private static View shown(View v, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        if (v == null || !v.isShown()) {
            throw new AssertionError(name(id) + (v == null ? " is not there" : " is not shown"));
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError(name(id) + " is not on the screen");
        }
        return v;
    }

    /** Whether a shown TextView with text is in the view or below it. */
    private static boolean labelled(View v) {
        List<String> texts = new ArrayList<String>();
        collect(v, texts);
        return !texts.isEmpty();
    }

    private static String name(int id) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }

    /** The texts a user sees on the screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts of a list's rows, scrolled to one by one as a user does. */
    public static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row == null) {
                throw new AssertionError("row " + i + " of " + name(list.getId()) + " is not on the screen");
            }
            collect(row, out);
        }
        return out;
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<String>();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file (needs Robolectric's native graphics). */
    public static File picture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
