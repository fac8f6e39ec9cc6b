// Stand-in for CodeScanner (com.budiyev.android:code-scanner), not served: a scanner on a host without a camera; decoded results reach the kept callback.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;

public class CodeScanner {

    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void startPreview() {
        previewActive = Camera.getNumberOfCameras() > 0;
    }

    public void releaseResources() {
        previewActive = false;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }
}
