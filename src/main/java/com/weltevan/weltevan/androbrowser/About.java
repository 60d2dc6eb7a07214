/*
 * Shows the about screen by inflating its layout once the inherited onCreate setup has run.
 */
package com.weltevan.weltevan.androbrowser;

import android.os.Bundle;

public class About extends LanguageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
