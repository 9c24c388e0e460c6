/*
 * Exercises the search dialog opened from the landing screen against a local AdmissionServer on
 * the sample data. Each search picks a unit radio button, types an applicant number and taps
 * Search, then reads the dialog that replaces the picker once the loading spinner is gone. Cases
 * cover a full card with its photo, a photo that cannot load, unit selection, an empty number, an
 * unknown applicant and a stopped server.
 */
package com.renterel.cuap.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.renterel.cuap.R;
import com.renterel.cuap.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdmissionServer;

import static com.renterel.cuap.TestApp.SAMPLE_DATA;
import static com.renterel.cuap.TestApp.loadingShows;
import static com.renterel.cuap.TestApp.startServer;
import static com.renterel.cuap.TestApp.text;
import static com.renterel.cuap.TestApp.waitFor;
import static com.renterel.cuap.TestApp.waitForDialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private AdmissionServer server;
    private LandingActivity activity;
    private Dialog picker;

    @Before
    public void openTheSearchDialog() throws Exception {
        server = startServer(SAMPLE_DATA);
        activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        activity.launchSearchActivity(null);
        // The picker counts as open once the latest shown dialog holds the applicantno field.
        picker = waitForDialogWith(R.id.applicantno);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Dialog search(int unitId, String applicantNo) throws InterruptedException {
        return TestApp.search(picker, unitId, applicantNo);
    }

    private static String message(Dialog dialog) {
        return text(dialog, android.R.id.message);
    }

    @Test
    public void searchingAKnownApplicantShowsTheCard() throws Exception {
        Dialog card = search(R.id.b, "100001");
        assertEquals("1st year undergraduate(hons.) admission 2019-2020", text(card, R.id.sessiontitle));
        assertEquals("Nusrat Jahan", text(card, R.id.student_name));
        assertEquals("Abdul Karim", text(card, R.id.fname));
        assertEquals("Rokeya Begum", text(card, R.id.mname));
        assertEquals("004321", text(card, R.id.examrollno));
        // The unit name carries a leading space and parentheses.
        assertEquals(" (B Unit)", text(card, R.id.unit_name));
        assertEquals("100001", text(card, R.id.applicantno));
        // The seat plan puts building and room on separate lines.
        assertEquals("Building: Faculty of Arts\nRoom: 204", text(card, R.id.seatplan));
        ImageView photo = card.findViewById(R.id.student_image);
        // The photo arrives after the card, so the test waits for the image view to become
        // visible. By then the progress bar is gone.
        waitFor(() -> photo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.progressBar).getVisibility());
        // decoded from the stand-in's photo, not a resource placeholder
        assertEquals(-1, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPhotoThatCannotLoadShowsTheNoImagePlaceholder() throws Exception {
        Dialog card = search(R.id.d1, "200002");
        // D1 is labelled a Sub-Unit, unlike B, which is labelled a Unit.
        assertEquals(" (D1 Sub-Unit)", text(card, R.id.unit_name));
        ImageView photo = card.findViewById(R.id.student_image);
        waitFor(() -> photo.getVisibility() == View.VISIBLE);
        // A failed photo still makes the image view visible, showing the no_image drawable from
        // resources.
        assertEquals(R.drawable.no_image, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAUnitLeavesOnlyThatUnitChecked() {
        // Clicking A and then C leaves only C checked among all ids, so the unit buttons act as a
        // single choice.
        picker.findViewById(R.id.a).performClick();
        picker.findViewById(R.id.c).performClick();
        for (int id : activity.ids) {
            assertEquals(id == R.id.c, ((RadioButton) picker.findViewById(id)).isChecked());
        }
    }

    @Test
    public void anEmptyNumberAsksForAValidOneAndDropsTheSpinner() throws Exception {
        Dialog dialog = search(R.id.b, "");
        assertEquals("Please enter a valid applicant no", message(dialog));
        // After the validation message, no loading dialog remains on screen.
        assertFalse(loadingShows());
    }

    @Test
    public void anUnknownApplicantIsInvalid() throws Exception {
        // Applicant 100001 exists under unit B, so the same number under unit A is an invalid
        // applicant; the unit takes part in the lookup.
        assertEquals("Invalid Applicant", message(search(R.id.a, "100001")));
    }

    @Test
    public void anUnreachableServerOffersARetry() throws Exception {
        // Stopping the server before the search makes the lookup fail to connect.
        server.stop();
        Dialog dialog = search(R.id.b, "100001");
        assertEquals("Error connecting to server. Check your internet connection! Try again?", message(dialog));
        // The connection-error dialog's positive button is labelled Retry.
        assertEquals("Retry", ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
