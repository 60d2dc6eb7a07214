/*
 * Stand-in for Google's Mobile Vision TextRecognizer (play-services-vision, which no registry here
 * serves), with only the members that OcrActivity calls. It recognises for real with Debian's
 * tesseract command: the frame's luminance goes to it as a PGM image, and each paragraph it
 * reads becomes a TextBlock.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer extends Detector<TextBlock> {

    private TextRecognizer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }

    /** Whether the tesseract command runs on this machine. */
    public boolean isOperational() {
        try {
            return new ProcessBuilder("tesseract", "--version")
                    .redirectErrorStream(true).start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    /**
     * Each frame blocks on a tesseract process fed a temporary PGM file; any failure yields an
     * empty array.
     */
    @Override
    protected SparseArray<TextBlock> detect(byte[] frame, int width, int height) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            File image = File.createTempFile("frame", ".pgm");
            try (OutputStream out = new FileOutputStream(image)) {
                out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                out.write(frame, 0, width * height);
            }
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            tesseract.waitFor();
            image.delete();
            for (String paragraph : text.replace("\f", "").split("\n\\s*\n")) {
                if (!paragraph.trim().isEmpty()) {
                    blocks.append(blocks.size(), new TextBlock(paragraph.trim()));
                }
            }
        } catch (IOException | InterruptedException e) {
            // no text read from this frame
        }
        return blocks;
    }
}
