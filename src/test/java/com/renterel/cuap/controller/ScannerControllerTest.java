package com.renterel.cuap.controller;

import com.renterel.cuap.interfaces.IDecoderComunicator;
import com.renterel.cuap.models.Applicant;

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

import static com.renterel.cuap.TestApp.startServer;
import static com.renterel.cuap.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScannerControllerTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AdmissionServer server;
    private ScannerController controller;
    private final List<String> heard = new ArrayList<>();
    private final IDecoderComunicator screen = new IDecoderComunicator() {
        public void onInvalidCode(String errorMessage) {
            heard.add(errorMessage);
        }

        public void onParseCompleted(Applicant applicant) {
            heard.add("parsed");
        }

        public void onErrorOccurred() {
            heard.add("error");
        }
    };

    @Before
    public void serveStudentRecords() throws Exception {
        Files.writeString(new File(data.getRoot(), "admission.json").toPath(), "{\"applicants\":[],\"students\":["
                + "{\"student\":[{\"stdid\":\"DUP\"}]},{\"student\":[{\"stdid\":\"DUP\"}]},{\"student\":[{\"stdid\":\"BROKEN\"}]}]}");
        server = startServer(data.getRoot());
        controller = ScannerController.getScannerController();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String detailErrorFor(String stdid) throws InterruptedException {
        heard.clear();
        controller.downloadStudentInfo(stdid, screen);
        waitFor(() -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void aStudentDetailThatCannotBeDecodedReachesTheScreen() throws Exception {
        assertEquals("X is not found in database!", detailErrorFor("X"));
        assertEquals("Multiple ID found in Database.", detailErrorFor("DUP"));
        assertEquals("org.json.JSONException: No value for nameen", detailErrorFor("BROKEN"));
    }

    @Test
    public void aLoginIsRefusedAndItsFinishIsHeardByTag() throws Exception {
        List<Boolean> finished = new ArrayList<>();
        controller.addRequestFinishListener(finished::add, ScannerController.LOGIN_TAG);
        controller.loginVerify("examiner", "secret", "0", heard::add, error -> heard.add(error.toString()));
        waitFor(() -> !heard.isEmpty() && !finished.isEmpty());
        assertEquals("notloggedin", heard.get(0));
        assertEquals(true, finished.get(0));
    }
}
