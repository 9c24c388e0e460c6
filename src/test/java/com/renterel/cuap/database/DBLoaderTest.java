/*
 * Checks DBLoader's local storage of student summaries and reports on the Robolectric application.
 * Each test starts from an empty database. Reports are added through a helper with a fixed time
 * and status 1, and the tests then address them by the numbers 1 and 2 in insertion order.
 */
package com.renterel.cuap.database;

import com.renterel.cuap.models.Student;
import com.renterel.cuap.models.StudentReport;
import com.renterel.cuap.models.StudentSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBLoaderTest {
    private final DBLoader db = new DBLoader(RuntimeEnvironment.getApplication());

    private void report(String stdid, String text) {
        // The report number passed in is 0, yet later calls use 1 and 2, so the stored number is
        // assigned on insert. Status 1 is counted as unsolved.
        db.makeAReport(new StudentReport(0, stdid, text, "2019-10-27 10:00:00", 1));
    }

    @Test
    public void aSavedStudentIsFoundListedAndDeletedWithItsReports() {
        Student student = new Student();
        student.setStdid("15102030");
        student.setNameen("Farhana Akter");
        student.setDepttitle("English");
        assertFalse(db.isStudentInfoAlreadySaved("15102030"));
        assertTrue(db.saveStudentSummary(student));
        assertTrue(db.isStudentInfoAlreadySaved("15102030"));
        List<StudentSummary> saved = db.getAllSavedStudentInfo();
        assertEquals(1, saved.size());
        assertEquals("Farhana Akter", saved.get(0).getNameen());
        assertEquals("English", saved.get(0).getDepttitle());

        report("15102030", "Late");
        report("15102031", "Other student");
        // Deleting a student also removes that student's reports but leaves another student's
        // report in place.
        db.deleteStudentInfoOf("15102030");
        assertTrue(db.getAllSavedStudentInfo().isEmpty());
        assertEquals(0, db.noOfReport("15102030"));
        assertEquals(1, db.noOfReport("15102031"));
    }

    @Test
    public void reportsStartUnsolvedAndAreSolvedOrDeletedByNumber() {
        report("15102030", "Late");
        report("15102030", "No admit card");
        assertEquals(2, db.getNoOfUnsolvedReports("15102030"));

        // Report 1 is the first one added, Late, so afterwards it is the only solved report and No
        // admit card is the only unsolved one.
        db.markIssueSolved(1);
        assertEquals(1, db.getNoOfSolvedReports("15102030"));
        assertEquals("Late", db.getSolvedReports("15102030").get(0).getReport());
        assertEquals("No admit card", db.getUnsolvedReports("15102030").get(0).getReport());

        // Removing report 2 leaves only the solved report, so the unsolved count drops to zero.
        db.deleteAReport(2);
        assertEquals(1, db.noOfReport("15102030"));
        assertEquals(0, db.getNoOfUnsolvedReports("15102030"));
    }
}
