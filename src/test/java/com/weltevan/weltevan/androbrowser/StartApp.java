/*
 * Finds the activity the manifest marks as the launcher, builds it from that same launch intent
 * and runs it to resumed, which is how the other tests' launch helpers start the app. The one test
 * writes out the screen's title, its banner text, the last loaded address and each drawer title.
 */
package com.weltevan.weltevan.androbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in Robolectric, its host here, the way a phone's launcher does, and prints what
 * the start screen shows. It asserts nothing and is left out of the normal test run:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static Activity launch() throws ClassNotFoundException {
        return launchController().get();
    }

    /** The activity that the package's launch intent opens, created and resumed. */
    static ActivityController<? extends Activity> launchController() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the launcher from the manifest, so no class is named
        // here. With no launcher activity it returns null, and the next line throws.
        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume, and makes the window visible, so the
        // returned activity is fully started.
        return Robolectric.buildActivity(launcher, launchIntent).setup();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        System.out.println("banner: " + ((TextView) activity.findViewById(R.id.banner)).getText());
        System.out.println("page:   " + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("drawer: " + drawer.getItem(i).getTitle());
        }
    }
}
