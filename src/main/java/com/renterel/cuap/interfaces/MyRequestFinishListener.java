/*
 * Receives whether a finished request succeeded.
 */
package com.renterel.cuap.interfaces;

public interface MyRequestFinishListener{
    void onRequestFinished(boolean success);
}
