/*
 * Drives ScannerController against a local AdmissionServer. The server is fed a copy of the sample
 * records plus three crafted students, and every callback the controller makes is recorded as
 * text. Each lookup clears the record, starts a request, runs the main looper until something is
 * heard and returns the first entry. A fresh server is started before each test and stopped after
 * it.
 */
package com.renterel.cuap.controller;

import com.renterel.cuap.interfaces.IDecoderComunicator;
import com.renterel.cuap.models.Applicant;
import com.renterel.cuap.models.StudentInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AdmissionServer;

import static com.renterel.cuap.TestApp.SAMPLE_DATA;
import static com.renterel.cuap.TestApp.startServer;
import static com.renterel.cuap.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScannerControllerTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AdmissionServer server;
    private ScannerController controller;
    /**
     * Collects callback results in arrival order; detailFor reads only the first entry.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Every callback appends one string: the error text, a parsed marker, the parsed student's
     * nameen, or error. This lets an assertion tell which path ran.
     */
    private final IDecoderComunicator screen = new IDecoderComunicator() {
        public void onInvalidCode(String errorMessage) {
            heard.add(errorMessage);
        }

        public void onParseCompleted(Applicant applicant) {
            heard.add("parsed");
        }

        public void onParseCompleted(StudentInfo studentInfo) {
            heard.add(studentInfo.getStudent().getNameen());
        }

        public void onErrorOccurred() {
            heard.add("error");
        }
    };

    @Before
    public void serveStudentRecords() throws Exception {
        JSONArray students = new JSONObject(Files.readString(new File(SAMPLE_DATA, "admission.json").toPath())).getJSONArray("students");
        // Two records share the id DUP, giving the duplicate case. BROKEN has no nameen, giving
        // the parse-failure case. The applicants list is written empty.
        for (String stdid : new String[]{"DUP", "DUP", "BROKEN"}) {
            students.put(new JSONObject("{\"student\":[{\"stdid\":\"" + stdid + "\"}]}"));
        }
        Files.writeString(new File(data.getRoot(), "admission.json").toPath(),
                new JSONObject().put("applicants", new JSONArray()).put("students", students).toString());
        server = startServer(data.getRoot());
        // getScannerController hands back the application object, as LandingActivityTest checks,
        // so only the server is new for each test.
        controller = ScannerController.getScannerController();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String detailFor(String stdid) throws InterruptedException {
        heard.clear();
        controller.downloadStudentInfo(stdid, screen);
        waitFor(() -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void aStudentDetailOrWhyItCannotBeDecodedReachesTheScreen() throws Exception {
        assertEquals("Farhana Akter", detailFor("15102030"));
        assertEquals("X is not found in database!", detailFor("X"));
        assertEquals("Multiple ID found in Database.", detailFor("DUP"));
        // A record that fails to parse reaches onInvalidCode with the JSONException's toString as
        // its text.
        assertEquals("org.json.JSONException: No value for nameen", detailFor("BROKEN"));
    }

    @Test
    public void aLoginGoesOverHttpsIsRefusedAndItsFinishIsHeardByTag() throws Exception {
        List<Boolean> finished = new ArrayList<>();
        // The finish listener is registered under LOGIN_TAG, and it receives true for this login.
        controller.addRequestFinishListener(finished::add, ScannerController.LOGIN_TAG);
        controller.loginVerify("examiner", "secret", "0", heard::add, error -> heard.add(error.toString()));
        // Both lists are awaited, because the reply and the finish notice are separate callbacks.
        waitFor(() -> !heard.isEmpty() && !finished.isEmpty());
        // The refused login arrives through the success callback as the text notloggedin, not
        // through the error callback.
        assertEquals("notloggedin", heard.get(0));
        assertEquals(true, finished.get(0));
    }
}
