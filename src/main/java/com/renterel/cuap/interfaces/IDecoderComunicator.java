package com.renterel.cuap.interfaces;

import com.renterel.cuap.models.Applicant;

/**
 * Outcomes of decoding one scanned code: invalid with a message, parsed into an Applicant, or a
 * general error.
 */
public interface IDecoderComunicator {
    void onInvalidCode(String errorMessage);
    void onParseCompleted(Applicant applicant);
    void onErrorOccurred();
}
