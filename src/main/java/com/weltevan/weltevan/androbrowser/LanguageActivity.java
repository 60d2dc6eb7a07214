/*
 * Stores a chosen language code in the "Settings" preferences and reapplies it whenever a screen
 * is created, by replacing the default locale and the resources' configuration.
 */
package com.weltevan.weltevan.androbrowser;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of the app's screens: each opens in the language saved by changeLang.
 */
public class LanguageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before a subclass inflates its layout, so strings load in
        // the saved language.
        loadLocale();
    }

    public void changeLang(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = getBaseContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }

    public void loadLocale() {
        // The empty default means no language has been chosen yet, and the device locale is left
        // as it is.
        String language = getSharedPreferences("Settings", MODE_PRIVATE).getString("My_Lang", "");
        if (!language.isEmpty()) {
            changeLang(language);
        }
    }
}
