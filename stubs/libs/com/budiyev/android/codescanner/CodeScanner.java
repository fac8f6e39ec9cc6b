// Stand-in for CodeScanner (com.budiyev.android:code-scanner), not served: a scanner on a host without a camera; decoded results reach the kept callback.
package com.budiyev.android.codescanner;

import android.content.Context;

public class CodeScanner {

    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void startPreview() {
    }

    public void releaseResources() {
    }
}
