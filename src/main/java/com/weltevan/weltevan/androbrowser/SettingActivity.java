/*
 * Offers two language choices. Each calls the inherited changeLang with a language code ("bn" or
 * "en"), then relaunches the app's launch activity with flags that drop the activities stacked
 * above it.
 */
package com.weltevan.weltevan.androbrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class SettingActivity extends LanguageActivity {

    RelativeLayout banglaBtn , englishBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        banglaBtn = (RelativeLayout) findViewById(R.id.banglaBtn);

        englishBtn = (RelativeLayout) findViewById(R.id.englishBtn);


        loadLocale();


        banglaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)

            {

                changeLang("bn");

                // Restarting from the launch activity with CLEAR_TOP and NEW_TASK removes the
                // screens above it, so screens opened afterwards are created again after the
                // language change.
                Intent i = getApplicationContext().getPackageManager()
                        .getLaunchIntentForPackage( getApplicationContext().getPackageName() );
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }

        });

        englishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)

            {
                // Same sequence as the Bangla button, with the code "en".
                changeLang("en");

                Intent i = getApplicationContext().getPackageManager()
                        .getLaunchIntentForPackage( getApplicationContext().getPackageName() );
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }

        });


    }
}
