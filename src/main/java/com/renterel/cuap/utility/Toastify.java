/*
 * Constructor accepts an Android Context but keeps no state from it.
 */
package com.renterel.cuap.utility;

import android.content.Context;

public class Toastify {
    public Toastify(Context context) {
    }
}
