/*
 * Feeds camera frames to a text recognizer and shows the latest text found. The surface's
 * lifecycle starts and stops the camera, and the search button passes the shown text on under
 * "my_key". If the recognizer is not operational, only a toast appears: cameraSource stays null
 * and no frames are read, but the button still acts on whatever the text view holds.
 */
package com.weltevan.weltevan.androbrowser;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;

/**
 * Reads text through the camera; search hands the text found to TextOcrSearchActivity.
 */
public class OcrActivity extends LanguageActivity {

    SurfaceView cameraView;
    TextView textView;
    Button btnOcrSearch;
    CameraSource cameraSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);

        cameraView = (SurfaceView) findViewById(R.id.surfaceView);
        textView = (TextView) findViewById(R.id.textView);
        btnOcrSearch = (Button) findViewById(R.id.btnOcrSearch);

        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        if (!textRecognizer.isOperational()) {
            Toast.makeText(getApplicationContext(), getString(R.string.ocr_not_operational), Toast.LENGTH_LONG).show();
        } else {
            // A 640 by 480 preview is only requested; the frames that arrive follow the size the
            // camera actually uses.
            cameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer)
                    .setRequestedPreviewSize(640, 480)
                    .build();
            cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The camera can draw only once the surface exists, so starting waits for this
                    // callback. An IOException is printed, and the preview stays blank.
                    try {
                        cameraSource.start(cameraView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Stops the camera whenever the surface goes away, such as when the screen is
                    // left.
                    cameraSource.stop();
                }
            });

            textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
                @Override
                public void receiveDetections(Detector.Detections<TextBlock> detections) {
                    // Detections arrive off the UI thread, so the text view is updated through
                    // post. A frame with no blocks leaves the previous text in place.
                    final SparseArray<TextBlock> items = detections.getDetectedItems();
                    if (items.size() != 0) {
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Blocks are joined in the array's order, one per line, and the
                                // trailing newline is trimmed: blocks "HELLO WORLD" and "OPEN
                                // BROWSER" give "HELLO WORLD\nOPEN BROWSER".
                                StringBuilder text = new StringBuilder();
                                for (int i = 0; i < items.size(); i++) {
                                    text.append(items.valueAt(i).getValue()).append("\n");
                                }
                                textView.setText(text.toString().trim());
                            }
                        });
                    }
                }
            });
        }

        btnOcrSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textView.getText().toString();
                // An empty view means nothing has been read yet, so a toast is shown instead of
                // starting a search.
                if (text.isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.ocr_no_text), Toast.LENGTH_SHORT).show();
                } else {
                    Intent searchIntent = new Intent(getApplicationContext(), TextOcrSearchActivity.class);
                    searchIntent.putExtra("my_key", text);
                    startActivity(searchIntent);
                }
            }
        });
    }
}
