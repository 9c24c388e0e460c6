/*
 * Serializable record of one academic program a student enrolled in: title, session, admission
 * receipt and date, plus a completion flag. The decoder builds one per programs entry, or a single
 * "N/A" placeholder with the flag false. getProgramInfo renders it as an HTML fragment of labelled
 * lines.
 */
package com.renterel.cuap.models;

import com.renterel.cuap.formatter.Htmlify;
import com.renterel.cuap.validators.Validators;

import java.io.Serializable;

public class Program implements Serializable{
    private String programTitle, session, admissionReceipt, admissionDate;
    /**
     * Package-private rather than private, and defaults to false, which the no-arg constructor
     * keeps.
     */
    boolean isCompleted=false;

    public Program() {
    }

    public Program(String programTitle, String session, String admissionReceipt, String admissionDate, boolean isCompleted) {
        this.programTitle = programTitle;
        this.session = session;
        this.admissionReceipt = admissionReceipt;
        this.admissionDate = admissionDate;
        this.isCompleted = isCompleted;
    }


    /**
     * Date and receipt go through Validators.filter with "-" as fallback, while title and session
     * are bolded unfiltered. For the decoder's placeholder, the lines read "N/A" in bold, then
     * "N/A" for date and receipt, ending "Completed: No". Breaks come from Htmlify.nextLine, so
     * the result needs HTML conversion to display.
     */
    public String getProgramInfo() {

        String date = Validators.filter(getAdmissionDate(),"-");
        String rec = Validators.filter(getAdmissionReceipt(),"-");

        return " - Program Name: "+ Htmlify.boldIt(getProgramTitle())+ Htmlify.nextLine()+
                " - Session: "+Htmlify.boldIt(getSession())+Htmlify.nextLine()+
                " - Admission Date: "+date+Htmlify.nextLine()+
                " - Bank Receipt No: "+rec+Htmlify.nextLine()+
                " - Completed: "+(isCompleted?"Yes":"No");
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }


    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getAdmissionReceipt() {
        return admissionReceipt;
    }

    public void setAdmissionReceipt(String admissionReceipt) {
        this.admissionReceipt = admissionReceipt;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(String admissionDate) {
        this.admissionDate = admissionDate;
    }
}
