package com.renterel.cuap.ui;

import com.renterel.cuap.R;
import com.renterel.cuap.controller.ScannerController;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * A screen with the camera scanner view @id/scanner: each scanned code is looked up and shown as
 * LandingActivity shows a searched one.
 */
public class BaseScannerActivity extends LandingActivity implements ZBarScannerView.ResultHandler {

    private ZBarScannerView scannerView;

    @Override
    protected void onResume() {
        super.onResume();
        scannerView = findViewById(R.id.scanner);
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        ScannerController.getScannerController().downloadStudentInfo(rawResult, this);
    }
}
