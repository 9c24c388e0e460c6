package com.renterel.cuap.interfaces;

import com.renterel.cuap.models.Applicant;
import com.renterel.cuap.models.StudentInfo;

/**
 * Outcomes of decoding one scanned code: invalid with a message, parsed into an Applicant, or a
 * general error. A student-detail request ends in the decoded StudentInfo instead of an Applicant;
 * a screen that asks for one overrides that method.
 */
public interface IDecoderComunicator {
    void onInvalidCode(String errorMessage);
    void onParseCompleted(Applicant applicant);
    default void onParseCompleted(StudentInfo studentInfo) {
    }
    void onErrorOccurred();
}
