/*
 * Starts the app from its launcher intent and collects every Button on the landing screen in
 * layout order. It then checks what each labelled button does: the six labels in order, a guest
 * toast for History, a view intent for About, an email chooser for Feedback and finishing for
 * Exit.
 */
package com.renterel.cuap.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.renterel.cuap.TestApp;
import com.renterel.cuap.controller.ScannerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    private Activity activity;
    private List<Button> buttons;

    @Before
    public void startFromTheLauncher() throws Exception {
        activity = TestApp.launch();
        // findAll walks the content view depth-first, so the list keeps the on-screen order that
        // the first test compares against.
        buttons = TestApp.findAll(activity.findViewById(android.R.id.content), Button.class);
    }

    private Button button(String label) {
        // Buttons are looked up by their visible label. An absent label fails the test with an
        // AssertionError.
        for (Button button : buttons) if (button.getText().toString().equals(label)) return button;
        throw new AssertionError("no button " + label);
    }

    @Test
    public void appStartsOnTheLandingScreenWithItsSixButtons() {
        assertTrue(activity instanceof LandingActivity);
        // The controller instance is the application object itself.
        assertSame(RuntimeEnvironment.getApplication(), ScannerController.getScannerController());
        List<String> labels = new ArrayList<>();
        for (Button button : buttons) labels.add(button.getText().toString());
        assertEquals(Arrays.asList("Scan", "Search", "History", "About", "Feedback", "Exit"), labels);
    }

    @Test
    public void historyTellsTheGuestToLogIn() {
        button("History").performClick();
        // A fresh launch runs as a guest, and History then shows the GUEST_ALERT toast.
        assertEquals(LandingActivity.GUEST_ALERT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensTheStudioPage() {
        button("About").performClick();
        // Under Robolectric the click only records the intent, so it is read back here without
        // anything opening.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.studio.example", intent.getDataString());
    }

    @Test
    public void feedbackOffersAnEmailToTheInfoAddress() {
        button("Feedback").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT extra. That intent
        // is typed message/rfc822 and carries one recipient.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"info@studio.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void exitClosesTheLandingScreen() {
        button("Exit").performClick();
        assertTrue(activity.isFinishing());
    }
}
