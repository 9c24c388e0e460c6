package com.renterel.cuap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AdmissionServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the admission-server stand-in as the app's proxy, the main looper run as
 * the device would, and the dialogs the app shows.
 */
public final class TestApp {
    public static final File SAMPLE_DATA = new File("stubs/data");

    private TestApp() {
    }

    /** Starts the stand-in on the data folder and, as the device would, Picasso's provider. */
    public static AdmissionServer startServer(File dataFolder) throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.renterel.cuap.com.squareup.picasso");
        return new AdmissionServer(dataFolder).useAsProxy();
    }

    /** Starts the app as the device's launcher does: its launcher activity, with the manifest's application. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** In the search dialog: taps the unit, types the number, taps Search and waits for the answer. */
    public static Dialog search(Dialog picker, int unitId, String applicantNo) throws InterruptedException {
        picker.findViewById(unitId).performClick();
        ((EditText) picker.findViewById(R.id.applicantno)).setText(applicantNo);
        picker.findViewById(R.id.search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != picker && !loadingShows());
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the loading spinner's dialog is on screen. */
    public static boolean loadingShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !findAll(dialog.getWindow().getDecorView(), ProgressBar.class).isEmpty()
                    && dialog.findViewById(R.id.student_name) == null) return true;
        }
        return false;
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The newest dialog on screen once it shows a view of that id. */
    public static Dialog waitForDialogWith(int viewId) throws InterruptedException {
        waitFor(() -> latestShowing() != null && latestShowing().findViewById(viewId) != null);
        return latestShowing();
    }

    public static Dialog latestShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    /** Every view of that type under root, in layout order. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
