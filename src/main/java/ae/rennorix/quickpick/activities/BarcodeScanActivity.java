/*
 * Opens a camera preview through CodeScanner and acts on the first decoded code: it beeps, passes
 * the text and the incoming type extra to ViewShipmentDetailsActivity, and closes itself. The
 * oneTimeScan flag is shared by the CodeScanner callback and the BarcodeReader listener, so only
 * one of them can hand off a result. The caller's type extra sets the title and is passed on
 * unchanged. The preview starts in onResume, and its resources are freed in onPause.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.CommonUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.Result;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;

public class BarcodeScanActivity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    /**
     * Set on the first accepted scan and never reset, so later results in this instance are
     * dropped on the CodeScanner path and answered with a toast in onScanned.
     */
    boolean oneTimeScan = false;
    Context mContext;

    BarcodeScanActivity scanActivity;
    /**
     * Stays -1 when the caller sends no type extra. Only 0 and 1 change the title, but any value
     * is forwarded in the result intent.
     */
    int type = -1;

    private CodeScanner mCodeScanner;

    private CodeScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scan);

        Bundle bundle = getIntent().getExtras();

        scanActivity = this;
        mContext = this;
        if(bundle != null){
            if(bundle.containsKey("type")){
                type = bundle.getInt("type",-1);

                if(type != -1) {

                    // Any other value keeps the layout's default title.
                    if (type == 0) {
                        setTitle("Scan by Tracking Number");
                    } else if (type == 1) {
                        setTitle("Scan by Barcode");
                    }
                }

            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Toasts and starting an activity must run on the main thread, so the whole
                // response to a decode is posted there.
                scanActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(scanActivity, result.getText(), Toast.LENGTH_SHORT).show();

                        // The flag is checked and set on the UI thread, so two decodes queued one
                        // after another cannot both open the details screen.
                        if (!oneTimeScan) {
                            oneTimeScan = true;
                            // If the tone generator cannot be created, the error is only logged
                            // and the hand-off still happens, just without the beep.
                            try {
                                final ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                                toneGen1.startTone(ToneGenerator.TONE_PROP_BEEP,150);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toneGen1.release();
                                    }
                                }, 150);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String barcode_value = result.getText();
                            Intent intent = new Intent(mContext, ViewShipmentDetailsActivity.class);
                            Bundle mbundle = new Bundle();
                            // Uses the same keys as onScanned: barcodescan holds the decoded text
                            // and type holds the mode read in onCreate.
                            mbundle.putString("barcodescan", barcode_value);
                            mbundle.putInt("type", type);
                            intent.putExtras(mbundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
        // Tapping the scanner view lets the user start the preview again after it has stopped.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCodeScanner.startPreview();
            }
        });
    }

    @Override
    public void onScanned(Barcode barcode) {
       // Shares oneTimeScan with the CodeScanner callback, so whichever reports first wins and any
       // later call only shows the toast.
       if (oneTimeScan == false) {
           oneTimeScan = true;

           Intent intent = new Intent(BarcodeScanActivity.this, ViewShipmentDetailsActivity.class);
           Bundle bundle = new Bundle();
           bundle.putString("barcodescan", barcode.rawValue.toString());
           bundle.putInt("type",type);
           intent.putExtras(bundle);
           startActivity(intent);
           finish();

       }else{
           CommonUtil.showToast("This barcode is Invalid");
       }

    }

    @Override
    public void onScannedMultiple(List<Barcode> list) {

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String s) {

    }

    /**
     * There is nothing to scan without camera access, so the screen closes after telling the user.
     */
    @Override
    public void onCameraPermissionDenied() {
        CommonUtil.showToast("Camera permission denied!");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow simply finishes this screen and returns to whatever launched it.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts on every resume because onPause releases the scanner's resources.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Frees the camera whenever the screen leaves the foreground; onResume acquires it again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

}
