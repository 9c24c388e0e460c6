/*
 * A serializable record of one report filed against a student, set once through the constructor.
 * Only the student id, report text and report time have getters. reportno and status are kept but
 * not exposed.
 */
package com.renterel.cuap.models;

import java.io.Serializable;

/**
 * One report filed against a student. status is Constants.Status.REPORT_STATUS_UNSOLVED or
 * REPORT_STATUS_SOLVED.
 */
public class StudentReport implements Serializable {
    private int reportno, status;
    private String stdid, report, reporttime;

    public StudentReport(int reportno, String stdid, String report, String reporttime, int status) {
        this.reportno = reportno;
        this.stdid = stdid;
        this.report = report;
        this.reporttime = reporttime;
        this.status = status;
    }

    public String getStdid() {
        return stdid;
    }

    public String getReport() {
        return report;
    }

    public String getReporttime() {
        return reporttime;
    }
}
