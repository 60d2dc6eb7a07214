/*
 * Stand-in for Google's Mobile Vision Detector (play-services-vision, which no registry here
 * serves), with only the members that OcrActivity calls: a detector finds items in each camera
 * frame that CameraSource hands it and passes them to its processor.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Finds the items in a frame whose first width * height bytes are its luminance. */
    protected abstract SparseArray<T> detect(byte[] frame, int width, int height);

    void receiveFrame(byte[] frame, int width, int height) {
        // With no processor the frame is dropped silently, whereas Mobile Vision's Detector throws
        // IllegalStateException.
        if (processor != null) {
            processor.receiveDetections(new Detections<>(detect(frame, width, height)));
        }
    }
}
