/*
 * Holds one student's personal record as plain strings and renders it as a labelled multi-line
 * text block. Each of the 26 fields can be filled through the all-argument constructor, or one
 * setter at a time after the empty constructor. getStudentInfo then reads the fields back through
 * the getters. Fields prefixed par feed the Permanent Address section and those prefixed pr feed
 * the Present Address section. Marital status and the BNCC/Scout flag are stored as raw codes and
 * are turned into words only while rendering. The class is Serializable, so a whole record can be
 * carried inside a StudentInfo.
 */
package com.renterel.cuap.models;

import com.renterel.cuap.formatter.Htmlify;

import java.io.Serializable;

public class Student implements Serializable {
    private String stdid;
    private String namebn;
    private String nameen;
    private String dob;
    private String phoneno;
    private String cellno;
    /**
     * Raw code compared case-insensitively with "y" in getStudentInfo, so "Y" or "y" renders as
     * Married and any other value, null included, renders as Single.
     */
    private String maritalstatus;
    /**
     * Printed only when maritalstatus is "y"; for a single student it is left out of the text even
     * if it is set.
     */
    private String maritalInfo;
    private String parphone;
    private String parvill;
    private String parpo;
    private String parps;
    private String parpostcode;
    private String pardistrict;
    private String prphoneno;
    private String prstreet;
    private String prpo;
    private String prps;
    private String prpostcode;
    /**
     * Printed under the label District in the Present Address section, the counterpart of
     * pardistrict in the permanent one.
     */
    private String prcity;
    private String nationality;
    private String religiontitle;
    /**
     * unit, depttitle and stdid are stored and serialized, but getStudentInfo does not print them.
     */
    private String unit;
    private String depttitle;
    private String admissionroll;
    /**
     * Raw flag: getStudentInfo shows Yes only for "y" in either case, and No for anything else,
     * null included.
     */
    private String bnccscout;

    /**
     * Builds the text by string concatenation, opening each line with " - " and ending it with
     * Htmlify.nextLine(). Two separators in a row leave a gap between the personal, permanent
     * address, present address and closing sections. A null field appears as the text null,
     * because that is how Java concatenation converts it. Example: maritalstatus "Y" with
     * maritalInfo "2 children" gives "Marital Status: Married" followed by the line " - Marital
     * Info: 2 children". maritalstatus "n" gives "Marital Status: Single" and no info line. The
     * final Admission Roll line has no trailing separator.
     */
    public String getStudentInfo() {
        // The parentheses around the marital-status conditional are required: without them + binds
        // tighter, so the condition would become a String and the code would not compile.
        return " - " + "Name (BN): " + getNamebn() + Htmlify.nextLine() + " - " +
                "Name (EN): " + getNameen() + Htmlify.nextLine() + " - " +
                "Date of Birth: " + getDob() + Htmlify.nextLine() + " - " +
                "Phone No: " + getPhoneno() + Htmlify.nextLine() + " - " +
                "Cell No: " + getCellno() + Htmlify.nextLine() + " - " +
                "Marital Status: " +
                ("y".equalsIgnoreCase(getMaritalstatus()) ? "Married" + Htmlify.nextLine() +
                        " - " + "Marital Info: " + getMaritalInfo() : "Single")
                + Htmlify.nextLine() + Htmlify.nextLine() +
                " Permanent Address: " + Htmlify.nextLine() +
                " - " + "Village/Street: " + getParvill() + Htmlify.nextLine() +
                " - " + "Post Office: " + getParpo() + Htmlify.nextLine() +
                " - " + "Post Code: " + getParpostcode() + Htmlify.nextLine() +
                " - " + "Police Station: " + getParps() + Htmlify.nextLine() +
                " - " + "District: " + getPardistrict() + Htmlify.nextLine() +
                " - " + "Phone No: " + getParphone() + Htmlify.nextLine() + Htmlify.nextLine() +
                " Present Address: " + Htmlify.nextLine() +
                " - " + "Village/Street: " + getPrstreet() + Htmlify.nextLine() +
                " - " + "Post Office: " + getPrpo() + Htmlify.nextLine() +
                " - " + "Post Code: " + getPrpostcode() + Htmlify.nextLine() +
                " - " + "Police Station: " + getPrps() + Htmlify.nextLine() +
                " - " + "District: " + getPrcity() + Htmlify.nextLine() +
                " - " + "Phone No: " + getPrphoneno() + Htmlify.nextLine() + Htmlify.nextLine() +
                " - " + "Nationality: " + getNationality() + Htmlify.nextLine() +
                " - " + "Religion: " + getReligiontitle() + Htmlify.nextLine() +
                " - " + "BNCC/Rover Scout: " + ("y".equalsIgnoreCase(getBnccscout()) ? "Yes" : "No") + Htmlify.nextLine() +
                " - " + "Admission Roll: " + getAdmissionroll();
    }

    /**
     * Leaves every field null; until setters run, getStudentInfo prints null for the plain fields
     * and Single/No for the two coded ones.
     */
    public Student() {
    }

    /**
     * Assigns all 26 strings by position with no checks. Because every parameter is a String,
     * swapping two arguments still compiles and silently mislabels the rendered output.
     */
    public Student(String stdid, String namebn, String nameen, String dob, String phoneno, String cellno, String maritalstatus, String maritalInfo, String parphone, String parvill, String parpo, String parps, String parpostcode, String pardistrict, String prphoneno, String prstreet, String prpo, String prps, String prpostcode, String prcity, String nationality, String religiontitle, String unit, String depttitle, String admissionroll, String bnccscout) {
        this.stdid = stdid;
        this.namebn = namebn;
        this.nameen = nameen;
        this.dob = dob;
        this.phoneno = phoneno;
        this.cellno = cellno;
        this.maritalstatus = maritalstatus;
        this.maritalInfo = maritalInfo;
        this.parphone = parphone;
        this.parvill = parvill;
        this.parpo = parpo;
        this.parps = parps;
        this.parpostcode = parpostcode;
        this.pardistrict = pardistrict;
        this.prphoneno = prphoneno;
        this.prstreet = prstreet;
        this.prpo = prpo;
        this.prps = prps;
        this.prpostcode = prpostcode;
        this.prcity = prcity;
        this.nationality = nationality;
        this.religiontitle = religiontitle;
        this.unit = unit;
        this.depttitle = depttitle;
        this.admissionroll = admissionroll;
        this.bnccscout = bnccscout;
    }

    /**
     * The getters and setters below read and write the fields directly, with no validation or
     * trimming. getStudentInfo reads through the getters, so overriding a getter changes the
     * rendered text.
     */
    public String getStdid() {
        return stdid;
    }

    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    public String getNamebn() {
        return namebn;
    }

    public void setNamebn(String namebn) {
        this.namebn = namebn;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getCellno() {
        return cellno;
    }

    public void setCellno(String cellno) {
        this.cellno = cellno;
    }

    /**
     * Returns the stored code, not the Married/Single wording that getStudentInfo produces.
     */
    public String getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public String getMaritalInfo() {
        return maritalInfo;
    }

    public void setMaritalInfo(String maritalInfo) {
        this.maritalInfo = maritalInfo;
    }

    public String getParphone() {
        return parphone;
    }

    public void setParphone(String parphone) {
        this.parphone = parphone;
    }

    public String getParvill() {
        return parvill;
    }

    public void setParvill(String parvill) {
        this.parvill = parvill;
    }

    public String getParpo() {
        return parpo;
    }

    public void setParpo(String parpo) {
        this.parpo = parpo;
    }

    public String getParps() {
        return parps;
    }

    public void setParps(String parps) {
        this.parps = parps;
    }

    public String getParpostcode() {
        return parpostcode;
    }

    public void setParpostcode(String parpostcode) {
        this.parpostcode = parpostcode;
    }

    public String getPardistrict() {
        return pardistrict;
    }

    public void setPardistrict(String pardistrict) {
        this.pardistrict = pardistrict;
    }

    public String getPrphoneno() {
        return prphoneno;
    }

    public void setPrphoneno(String prphoneno) {
        this.prphoneno = prphoneno;
    }

    public String getPrstreet() {
        return prstreet;
    }

    public void setPrstreet(String prstreet) {
        this.prstreet = prstreet;
    }

    public String getPrpo() {
        return prpo;
    }

    public void setPrpo(String prpo) {
        this.prpo = prpo;
    }

    public String getPrps() {
        return prps;
    }

    public void setPrps(String prps) {
        this.prps = prps;
    }

    public String getPrpostcode() {
        return prpostcode;
    }

    public void setPrpostcode(String prpostcode) {
        this.prpostcode = prpostcode;
    }

    public String getPrcity() {
        return prcity;
    }

    public void setPrcity(String prcity) {
        this.prcity = prcity;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getReligiontitle() {
        return religiontitle;
    }

    public void setReligiontitle(String religiontitle) {
        this.religiontitle = religiontitle;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDepttitle() {
        return depttitle;
    }

    public void setDepttitle(String depttitle) {
        this.depttitle = depttitle;
    }

    public String getAdmissionroll() {
        return admissionroll;
    }

    public void setAdmissionroll(String admissionroll) {
        this.admissionroll = admissionroll;
    }

    /**
     * Returns the raw stored flag; the Yes/No wording exists only in the rendered text.
     */
    public String getBnccscout() {
        return bnccscout;
    }

    public void setBnccscout(String bnccscout) {
        this.bnccscout = bnccscout;
    }
}
