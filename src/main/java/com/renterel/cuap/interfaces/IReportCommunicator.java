/*
 * Report actions, each identified by an int index.
 */
package com.renterel.cuap.interfaces;

public interface IReportCommunicator {
    void onIssueSolvedClicked(int index);
    void onDeleteAReportClicked(int index);
}
