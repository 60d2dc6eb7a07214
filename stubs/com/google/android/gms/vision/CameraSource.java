/*
 * Stand-in for Google's Mobile Vision CameraSource (play-services-vision, which no registry here
 * serves), with only the members that OcrActivity calls: it runs the device's camera through
 * android.hardware.Camera and hands each NV21 preview frame to its detector.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Sets this exact size on the camera, while Mobile Vision picks the closest supported preview size
 * instead.
 */
public class CameraSource {

    private final Detector<?> detector;
    private int previewWidth;
    private int previewHeight;
    private Camera camera;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(detector);
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.previewWidth = width;
            cameraSource.previewHeight = height;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }

    /** Opens the back camera and shows its preview on the holder's surface. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(previewWidth, previewHeight);
        camera.setParameters(parameters);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // Runs the detector synchronously in the preview callback, unlike Mobile Vision,
                // which hands frames to a separate processing thread.
                detector.receiveFrame(data, size.width, size.height);
            }
        });
        camera.startPreview();
        return this;
    }

    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
