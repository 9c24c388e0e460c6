/*
 * Groups the app's fixed values: a debug flag, a default report text, two report status codes,
 * login length minimums, error message texts, and string keys sorted into nested classes. Each key
 * class pairs a JSON_NAME naming its section with KEY_ constants for the fields inside it. Every
 * field is static final, so all are read through the class name without creating any object.
 */
package com.renterel.cuap.values;

public class Constants {
    /**
     * Being final, it cannot be switched at run time; changing it means editing this line and
     * rebuilding.
     */
    public static final boolean DEBUG = false;
    public static final String DEFAULT_REPORT_TEXT = "NOTED";

    /**
     * Each nested class below declares its own JSON_NAME, which hides this one inside that class,
     * so Student.JSON_NAME is "student" while Constants.JSON_NAME stays "student_detail".
     */
    public static final String JSON_NAME = "student_detail";
    public static class Status{
        /**
         * Solved is 0 and unsolved is 1; the two values must stay distinct so a stored status maps
         * back to exactly one state.
         */
        public static final int REPORT_STATUS_SOLVED = 0;
        public static final int REPORT_STATUS_UNSOLVED = 1;
    }
    /**
     * An inner rather than static nested class, yet its fields are compile-time constants, read as
     * Constants.AuthenticationMessage.X with no instance. Passed to Validators.isUseable, which
     * tests length >= min, the minimums are inclusive: a 3-letter username passes, a 3-letter
     * password fails.
     */
    public final class AuthenticationMessage{
        public static final String TYPE_NOT_LOGGED_IN = "notloggedin";
        public static final int MIN_USERNAME_LENGTH = 3;
        public static final int MIN_PASSWORD_LENGTH = 4;
    }
    public final class ErrorMessage{
        /**
         * Unlike the short codes elsewhere, these are full sentences ready to show as text.
         */
        public static final String TYPE_NO_ID_FOUND = "ID not found in Database.";
        public static final String TYPE_MULTIPLE_ID_FOUND = "Multiple ID found in Database.";
    }
    public static class Student{
        public static final String JSON_NAME = "student";
        public static final String KEY_ID = "stdid";
        public static final String KEY_NAME_BN = "namebn";
        public static final String KEY_NAME_EN = "nameen";
        public static final String KEY_UNIT = "unit";
        public static final String KEY_PHONE = "phoneno";
        public static final String KEY_ADMISSIONROLL = "admissionroll";
        public static final String KEY_DEPTTITLE = "depttitle";
        public static final String KEY_RELIGIONTITLE = "religiontitle";
        public static final String KEY_DATEOFBIRTH = "dob";
        public static final String KEY_NATIONALITY = "nationality";
        public static final String KEY_BNCCSCOUT = "bnccscout";
        public static final String KEY_MARITALSTATUS = "maritalstatus";
        public static final String KEY_MARITALINFO = "maritalinfo";
        public static final String KEY_CELLNO = "cellno";

        /**
         * Present-address keys share the "pr" prefix and the permanent-address keys below use
         * "par", so the two groups never share a string.
         */
        public static final String KEY_PRESENTPHONE = "prphoneno";
        public static final String KEY_PRESENTSTREET = "prstreet";
        public static final String KEY_PRESENTCITY = "prcity";
        public static final String KEY_PRESENTPS = "prps";
        public static final String KEY_PRESENTPO = "prpo";
        public static final String KEY_PRESENTPOSTCODE = "prpostcode";

        public static final String KEY_PERMANENTPHONE = "parphoneno";
        public static final String KEY_PERMANENTDISTRICT = "pardistrict";
        public static final String KEY_PERMANENTVILL = "parvill";
        public static final String KEY_PERMANENTPS = "parps";
        public static final String KEY_PERMANENTPO = "parpo";
        public static final String KEY_PERMANENTPOSTCODE = "parpostcode";
    }
    public static class Parents{
        public static final String JSON_NAME = "parents";
        /**
         * Keys come in matching sets prefixed f and m, followed by two income keys.
         */
        public static final String KEY_FNAMEBN = "fnamebn";
        public static final String KEY_FNAMEEN = "fnameen";
        public static final String KEY_FAFF = "faffiliation";
        public static final String KEY_FPHONENO = "fphoneno";
        public static final String KEY_FCELLNO = "fcellno";
        public static final String KEY_MNAMEBN = "mnamebn";
        public static final String KEY_MNAMEEN = "mnameen";
        public static final String KEY_MAFF = "maffiliation";
        public static final String KEY_MPHONENO = "mphoneno";
        public static final String KEY_MCELLNO = "mcellno";
        public static final String KEY_PINCOME = "pincome";
        public static final String KEY_PINCOMETEXT = "pincometext";
    }

    public static class Programs{
        public static final String JSON_NAME = "programs";
        public static final String KEY_SESSION = "session";
        public static final String KEY_ADMISSIONDATE = "admissiondate";
        public static final String KEY_ADMISSIONRECEIPTNO = "admissionreceiptno";
        public static final String KEY_PROGRAMSHORTNAME = "ptitleshort";
    }
    public static class Guardians{
        public static final String JSON_NAME = "guardians";
        public static final String KEY_GNAME = "gname";
        /**
         * These strings equal Student.KEY_CELLNO and Student.KEY_PHONE, yet each is a separate
         * constant, so editing one class's value leaves the other unchanged.
         */
        public static final String KEY_GCELL = "cellno";
        public static final String KEY_GNO = "gno";
        public static final String KEY_GRELATIONSHIP = "relationship";
        public static final String KEY_GPHONE = "phoneno";
        public static final String KEY_GSTREET = "street";
        public static final String KEY_GCITY = "city";
        public static final String KEY_GPS = "ps";
        public static final String KEY_GPO = "po";
        public static final String KEY_GPOSTCODE = "postcode";
    }
    public static class Halls{
        public static final String JSON_NAME = "halls";
        public static final String KEY_RESNO = "resno";
        public static final String KEY_HALLID = "hid";
        public static final String KEY_HALLTITLE = "htitle";
        public static final String KEY_NOTE = "note";
        public static final String KEY_STARTDATE = "startdate";
        public static final String KEY_ENDDATE = "enddate";
    }
    
    public static class Recognition{
        public static final String JSON_NAME = "recognition";
        /**
         * Recognition holds only two keys, one for the photo and one for the signature.
         */
        public static final String KEY_PHOTO = "photo";
        public static final String KEY_SIGNATURE = "signature";
    }
}
