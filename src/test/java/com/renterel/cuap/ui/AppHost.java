package com.renterel.cuap.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.renterel.cuap.R;
import com.renterel.cuap.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.AdmissionServer;

/**
 * Starts the app under Robolectric, its host here, as the README's start command does
 * (mvn test -Dtest=AppHost): the admission-server stand-in with the sample data in stubs/data, the
 * launcher's screen, then a search for -Dcode=UNIT_NUMBER (B_100001 unless given) as a person would
 * make it. It prints what each screen shows. Not one of the tests: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        AdmissionServer server = TestApp.startServer(TestApp.SAMPLE_DATA);
        try {
            LandingActivity landing = (LandingActivity) TestApp.launch();
            System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + " started " + landing.getClass().getSimpleName());
            print(landing.findViewById(android.R.id.content));

            String[] code = System.getProperty("code", "B_100001").split("_", 2);
            int unit = Arrays.asList(landing.getResources().getStringArray(R.array.units_id)).indexOf(code[0]);
            System.out.println("== Search: unit " + code[0] + ", applicant no " + code[1]);
            landing.launchSearchActivity(null);
            Dialog answer = TestApp.search(TestApp.waitForDialogWith(R.id.applicantno), landing.ids[Math.max(unit, 0)], code[1]);
            print(answer.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View screen) {
        for (TextView view : TestApp.findAll(screen, TextView.class)) {
            if (view.isShown() && view.length() > 0) System.out.println("  " + view.getText());
        }
    }
}
