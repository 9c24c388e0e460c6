/*
 * Robolectric tests of rules that need no network: UserDB's stored URLs, ban flag and update
 * check; the Validators helpers; and the HTML summaries of Student, Parent and Program. Each
 * summary is rendered to plain text through Htmlify before it is compared.
 */
package com.renterel.cuap;

import com.renterel.cuap.database.UserDB;
import com.renterel.cuap.formatter.Htmlify;
import com.renterel.cuap.models.Parent;
import com.renterel.cuap.models.Program;
import com.renterel.cuap.models.Student;
import com.renterel.cuap.validators.Validators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final UserDB userDB = new UserDB(RuntimeEnvironment.getApplication());

    /**
     * Checks compare rendered text rather than raw HTML, so they do not depend on the exact tags.
     * Line breaks appear as newline characters.
     */
    private static String rendered(String html) {
        return Htmlify.convertToHtml(html).toString();
    }

    @Test
    public void userDbFallsBackToTheDefaultUrlsAndKeepsTheBanFlag() {
        // Both an empty data URL and an ftp photo URL fall back to the built-in defaults. The next
        // two saves show that http and https addresses are kept as given.
        userDB.saveUrls("", "ftp://files.example/photo/");
        assertEquals("http://www.scanner-host.example/cu/php/mc/get_a_student_detail.php", userDB.getDataUrl());
        assertEquals("http://www.scanner-host.example/cu/php/support/photo/", userDB.getPhotoUrl());
        userDB.saveUrls("http://data.example/detail.php", "http://data.example/photo/");
        assertEquals("http://data.example/detail.php", userDB.getDataUrl());
        assertEquals("http://data.example/photo/", userDB.getPhotoUrl());
        userDB.saveUrls("https://data.example/detail.php", "https://data.example/photo/");
        assertEquals("https://data.example/detail.php", userDB.getDataUrl());
        assertEquals("https://data.example/photo/", userDB.getPhotoUrl());

        // A fresh database reports not banned, and userBanned turns the flag on.
        assertFalse(userDB.isUserBanned());
        userDB.userBanned();
        assertTrue(userDB.isUserBanned());
    }

    @Test
    public void onlyAVersionOtherThanTheKnownOnesAsksForAnUpdate() {
        // None of these stored versions, including both 7 and 7.0, asks for an update, while 8
        // does. The test pins only these points, not a numeric comparison rule.
        for (String current : new String[]{"0", "1.5", "7", "7.0"}) {
            userDB.saveVersion(current);
            assertFalse(current, userDB.shouldUpdateApp());
        }
        userDB.saveVersion("8");
        assertTrue(userDB.shouldUpdateApp());
    }

    @Test
    public void validatorsTreatNullTextAsMissingAndAcceptTheMinimumLength() {
        assertTrue(Validators.isNull(null));
        // The text NULL counts as null. filter returns the fallback for a null reference,
        // lower-case null and the empty string, and returns any other text unchanged.
        assertTrue(Validators.isNull("NULL"));
        assertTrue(Validators.isEmpty(""));
        assertEquals("-", Validators.filter(null, "-"));
        assertEquals("-", Validators.filter("null", "-"));
        assertEquals("-", Validators.filter("", "-"));
        assertEquals("R-1", Validators.filter("R-1", "-"));
        // isUseable needs at least the given length, so with a minimum of 3, abc passes, ab fails
        // and null fails.
        assertTrue(Validators.isUseable("abc", 3));
        assertFalse(Validators.isUseable("ab", 3));
        assertFalse(Validators.isUseable(null, 3));
    }

    @Test
    public void summariesRenderFromTheirHtml() {
        Student student = new Student();
        // Y shows Married followed by a Marital Info line, and N shows Single. The scout flag
        // accepts lower-case y as Yes.
        student.setMaritalstatus("Y");
        student.setMaritalInfo("Spouse: Rahim");
        student.setBnccscout("y");
        assertTrue(rendered(student.getStudentInfo()).contains("Marital Status: Married\n- Marital Info: Spouse: Rahim\n"));
        assertTrue(rendered(student.getStudentInfo()).contains("BNCC/Rover Scout: Yes\n"));
        student.setMaritalstatus("N");
        student.setBnccscout("N");
        assertTrue(rendered(student.getStudentInfo()).contains("Marital Status: Single\n"));
        assertTrue(rendered(student.getStudentInfo()).contains("BNCC/Rover Scout: No\n"));

        // The parent summary ends with the income followed by /- and no trailing newline.
        Parent parent = new Parent("BN", "Abdul Karim", "Teacher", "1", "2", "BN", "Rokeya Begum", "-", "3", "4", "20000", "text");
        assertTrue(rendered(parent.getParentsInfo()).contains("\n- Name (EN): Abdul Karim\n"));
        assertTrue(rendered(parent.getParentsInfo()).endsWith("- Parent's Income: 20000/-"));

        // Both the literal text null and a null reference become -, and true prints as Yes. Lines
        // are joined by newlines with none at the end.
        assertEquals("- Program Name: BA\n- Session: 2014-2015\n- Admission Date: -\n- Bank Receipt No: -\n- Completed: Yes",
                rendered(new Program("BA", "2014-2015", "null", null, true).getProgramInfo()));
    }
}
