/*
 * Callbacks for actions on a listed student; each receives the StudentSummary concerned.
 */
package com.renterel.cuap.interfaces;

import com.renterel.cuap.models.StudentSummary;

public interface Communicator {
    void onDeleteStudentClicked(StudentSummary studentSummary);
    void onAddNewReportClicked(StudentSummary studentSummary);
    void onShowReportsClicked(StudentSummary studentSummary);
    void onDeleteReportClicked(StudentSummary studentSummary);
    void onShowDetailsClicked(StudentSummary studentSummary);
}
