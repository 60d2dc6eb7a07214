/*
 * Stand-in for Google's Mobile Vision TextBlock (play-services-vision, which no registry here
 * serves): one paragraph of recognised text.
 */
package com.google.android.gms.vision.text;

/**
 * Holds only text, without the public class's lines or bounds.
 */
public class TextBlock {

    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    /** The paragraph's lines, joined by newlines. */
    public String getValue() {
        return value;
    }
}
