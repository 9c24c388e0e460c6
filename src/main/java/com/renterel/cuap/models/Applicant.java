/*
 * Holds one applicant's exam details as read from a scanned code: names, photo, session, unit,
 * exam time and seat plan as strings, plus roll, applicant and session numbers as ints. Every
 * field is set by the eleven-argument constructor and can be replaced through its setter. Only the
 * seat plan has a rendered form, for display as formatted text.
 */
package com.renterel.cuap.models;

import android.text.Spanned;

import com.renterel.cuap.formatter.Htmlify;

public class Applicant {
    /**
     * All strings are stored exactly as passed, with no null or empty defaults.
     */
    private String name, fname, mname, photo, sessiontitle, unittitle, examdatetime, seatPlan;
    private int examroll, applicantno, sessionno;

    /**
     * Positional: eight strings, then examroll, applicantno and sessionno. nameen is stored as
     * name and unit_title as unittitle, so getName and getUnittitle return them.
     */
    public Applicant(String nameen, String fname, String mname,
                     String photo, String sessiontitle, String unit_title,
                     String examdatetime, String seatPlan, int examroll, int applicantno, int sessionno) {
        this.name = nameen;
        this.fname = fname;
        this.mname = mname;
        this.photo = photo;
        this.sessiontitle = sessiontitle;
        this.unittitle = unit_title;
        this.examdatetime = examdatetime;
        this.seatPlan = seatPlan;
        this.examroll = examroll;
        this.applicantno = applicantno;
        this.sessionno = sessionno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSessiontitle() {
        return sessiontitle;
    }

    public void setSessiontitle(String sessiontitle) {
        this.sessiontitle = sessiontitle;
    }

    public String getUnittitle() {
        return unittitle;
    }

    public void setUnittitle(String unittitle) {
        this.unittitle = unittitle;
    }

    public String getExamdatetime() {
        return examdatetime;
    }

    public void setExamdatetime(String examdatetime) {
        this.examdatetime = examdatetime;
    }

    public int getExamroll() {
        return examroll;
    }

    public void setExamroll(int examroll) {
        this.examroll = examroll;
    }

    public int getApplicantno() {
        return applicantno;
    }

    public void setApplicantno(int applicantno) {
        this.applicantno = applicantno;
    }

    public int getSessionno() {
        return sessionno;
    }

    public void setSessionno(int sessionno) {
        this.sessionno = sessionno;
    }

    public String getSeatPlan() {
        return seatPlan;
    }

    /**
     * Converts the stored seatPlan through Htmlify on every call, so it reflects any later
     * setSeatPlan; getSeatPlan returns the raw markup.
     */
    public Spanned getSeatPlan_HTML() {
        return Htmlify.convertToHtml(seatPlan);
    }

    public void setSeatPlan(String seatPlan) {
        this.seatPlan = seatPlan;
    }
}
