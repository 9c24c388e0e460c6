/*
 * Scanner screen that inflates the full-scanner fragment layout, then calls the inherited
 * setupToolbar once that content view is set.
 */
package com.renterel.cuap.ui;

import android.os.Bundle;

import com.renterel.cuap.R;

public class FullScannerFragmentActivity extends BaseScannerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_scanner_fragment);
        setupToolbar();
    }
}
