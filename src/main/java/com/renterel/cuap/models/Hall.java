/*
 * A serializable holder for one hall residence record. All six String fields are set once in the
 * constructor, and the class exposes no getters or setters.
 */
package com.renterel.cuap.models;

import java.io.Serializable;

/**
 * One hall residence of a student.
 */
public class Hall implements Serializable {
    private String resno, hid, htitle, startdate, enddate, note;

    public Hall(String resno, String hid, String htitle, String startdate, String enddate, String note) {
        this.resno = resno;
        this.hid = hid;
        this.htitle = htitle;
        this.startdate = startdate;
        this.enddate = enddate;
        this.note = note;
    }
}
