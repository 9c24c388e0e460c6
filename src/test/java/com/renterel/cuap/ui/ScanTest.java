/*
 * Checks the scan path from the landing screen: the camera permission gate, the intent that opens
 * FullScannerFragmentActivity, and what a scanned code shows. Codes are fed straight into
 * handleResult as ZBar Result objects, so no camera runs. A local AdmissionServer on the sample
 * data answers the lookups, and the resulting dialogs are awaited by idling the main looper.
 */
package com.renterel.cuap.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.renterel.cuap.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zbar.Result;
import standin.AdmissionServer;

import static com.renterel.cuap.TestApp.SAMPLE_DATA;
import static com.renterel.cuap.TestApp.startServer;
import static com.renterel.cuap.TestApp.text;
import static com.renterel.cuap.TestApp.waitForDialogWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private AdmissionServer server;
    private LandingActivity landing;

    @Before
    public void startOnTheLandingScreen() throws Exception {
        server = startServer(SAMPLE_DATA);
        // The landing activity is built directly rather than through the launcher intent.
        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private FullScannerFragmentActivity scannerOpenedBy(Intent intent) {
        assertEquals(FullScannerFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // The scanner must be opened in guest mode. The same intent, extras included, then builds
        // the activity.
        assertTrue(intent.getBooleanExtra("guest", false));
        return Robolectric.buildActivity(FullScannerFragmentActivity.class, intent).setup().get();
    }

    private FullScannerFragmentActivity scannerOpenedWithThePermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        landing.launchFullFragmentActivity(null);
        // With the permission already granted, no request is made and the scanner intent is sent
        // straight away.
        assertNull(shadowOf(landing).getLastRequestedPermission());
        return scannerOpenedBy(shadowOf(landing).getNextStartedActivity());
    }

    private static Result code(String contents) {
        // A bare Result carrying only its contents, as a scanned code supplies.
        Result result = new Result();
        result.setContents(contents);
        return result;
    }

    @Test
    public void scanningAKnownCodeShowsTheCardOverTheScanner() throws Exception {
        FullScannerFragmentActivity scanner = scannerOpenedWithThePermission();

        scanner.handleResult(code("B_100001"));
        Dialog card = waitForDialogWith(R.id.student_name);
        // Unwrapping the card's context gives the scanner activity itself, so the card is shown
        // over the scanner rather than the landing screen.
        assertSame(scanner, ((ContextWrapper) card.getContext()).getBaseContext());
        assertEquals("Nusrat Jahan", text(card, R.id.student_name));
        assertEquals("100001", text(card, R.id.applicantno));
    }

    @Test
    public void theCameraPermissionIsAskedForAndOpensTheScannerOnlyOnceGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // With the permission denied, the landing screen requests CAMERA alone.
        landing.launchFullFragmentActivity(null);
        ShadowActivity.PermissionsRequest request = shadowOf(landing).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // Clearing started activities ensures the null check below sees only what the permission
        // answers start.
        shadowOf(landing).clearNextStartedActivities();

        // A denial answers with a toast and starts nothing.
        landing.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant camera permission to use the Scanner", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(landing).getNextStartedActivity());

        // Answering the same request code with a grant then opens the scanner.
        landing.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        scannerOpenedBy(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void aCodeWithoutExactlyOneUnderscoreIsNotValid() throws Exception {
        FullScannerFragmentActivity scanner = scannerOpenedWithThePermission();
        // A valid code such as B_100001 has exactly one underscore, splitting into unit B and
        // applicant number 100001. These cases have none and two.
        for (String invalid : new String[]{"B100001", "B_100001_2"}) {
            scanner.handleResult(code(invalid));
            // Each invalid code produces both a dialog message naming the code and an Invalid Code
            // toast.
            assertEquals(invalid + " is not a valid code", text(waitForDialogWith(android.R.id.message), android.R.id.message));
            assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
        }
    }
}
