/*
 * Drives the launched browser panel through Robolectric. Tests start from the real launcher
 * intent, type into the address field, press buttons, and fake speech results and WebView
 * callbacks. They then check the last loaded address, the history and bookmark tables, dialogs,
 * toasts and started intents. The static helpers are shared with ScreensTest. Nothing is rendered
 * or fetched, so a page load is completed by hand with finishLoading wherever a test needs the
 * WebView's history or the client's callbacks.
 */
package com.weltevan.weltevan.androbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The browser screen's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * Assumes the package's launcher activity is PanelActivity; otherwise the cast fails.
     */
    static PanelActivity launch() throws Exception {
        return (PanelActivity) StartApp.launch();
    }

    static String lastUrl(PanelActivity panel) {
        // The shadow only records loadUrl calls, so this is the address requested, not a page that
        // actually loaded.
        return shadowOf(panel.webView).getLastLoadedUrl();
    }

    /** The addresses in a history or bookmark table, oldest first. */
    static List<String> rows(DatabaseHelper table) {
        List<String> rows = new ArrayList<>();
        // getData sorts by ID and column 1 is the name column, so the list follows insertion
        // order.
        Cursor data = table.getData();
        while (data.moveToNext()) {
            rows.add(data.getString(1));
        }
        data.close();
        return rows;
    }

    /** Taps the voice button and hands its recognizer these alternatives back. */
    static void say(PanelActivity panel, String... words) {
        // The tap must come first: receiveResult answers the recognizer request that the tap
        // recorded, matched by its action, and passes the result with that request's code to
        // onActivityResult.
        panel.voiceRecognition.performClick();
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
        shadowOf(panel).receiveResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), Activity.RESULT_OK, result);
    }

    /** What the WebView does as the last address loads: history, then the client's callbacks. */
    static void finishLoading(PanelActivity panel) {
        String url = lastUrl(panel);
        // The shadow WebView neither keeps history nor calls its client, so both are done here.
        // Pushing the entry is what gives back and forward somewhere to go.
        shadowOf(panel.webView).pushEntryToHistory(url);
        shadowOf(panel.webView).getWebViewClient().onLoadResource(panel.webView, url);
        shadowOf(panel.webView).getWebViewClient().onPageFinished(panel.webView, url);
    }

    static Intent drawer(PanelActivity panel, int item) {
        ((NavigationView) panel.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(panel).getNextStartedActivity();
    }

    @Test
    public void startShowsHomePageAndDrawer() throws Exception {
        // At start, the home page is loaded from the app's raw resources, with the banner showing
        // and the address field and download button hidden.
        PanelActivity panel = launch();
        assertEquals("file:///android_res/raw/home.html", lastUrl(panel));
        assertEquals(View.VISIBLE, panel.banner.getVisibility());
        assertEquals(View.INVISIBLE, panel.urlText.getVisibility());
        assertEquals(View.INVISIBLE, panel.download.getVisibility());
        assertTrue(panel.getSupportActionBar().isShowing());
        Menu items = ((NavigationView) panel.findViewById(R.id.nav_view)).getMenu();
        // Eight drawer entries, with English titles because no language has been saved in a fresh
        // test.
        assertEquals(8, items.size());
        assertEquals("Browser", items.findItem(R.id.nav_browser).getTitle().toString());
    }

    @Test
    public void browseLoadsAddressesAndSearchesAndKeepsHistory() throws Exception {
        PanelActivity panel = launch();
        panel.urlText.setText("Example.com");
        panel.btnSrc.performClick();
        assertEquals("https://Example.com", lastUrl(panel));
        assertEquals("", panel.urlText.getText().toString());
        // An address that already has a scheme is loaded unchanged.
        panel.urlText.setText("http://example.org/a");
        panel.btnSrc.performClick();
        assertEquals("http://example.org/a", lastUrl(panel));
        // Text that is not an address becomes a Google search with the query percent-encoded: a
        // space becomes %20 and & becomes %26.
        panel.urlText.setText("cats & dogs");
        panel.btnSrc.performClick();
        assertEquals("https://www.google.com/search?q=cats%20%26%20dogs", lastUrl(panel));
        // Every load, search or not, adds a history row, in order.
        assertEquals(Arrays.asList("https://Example.com", "http://example.org/a", "https://www.google.com/search?q=cats%20%26%20dogs"),
                rows(panel.mDatabaseHelper));

        // Pressing search on the emptied field shows an alert and writes no row, so the count
        // stays at 3.
        panel.btnSrc.performClick();
        assertEquals("Please Enter URl or Single Search Text!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, rows(panel.mDatabaseHelper).size());
    }

    @Test
    public void headerOpensAndBackStepsBackThenAsksToExit() throws Exception {
        PanelActivity panel = launch();
        // Completing the home page load gives the WebView a first history entry to step back to.
        finishLoading(panel);
        // Tapping the header swaps the banner for the address field.
        panel.contentDisp.performClick();
        assertEquals(View.VISIBLE, panel.urlText.getVisibility());
        assertEquals(View.INVISIBLE, panel.banner.getVisibility());
        panel.urlText.setText("example.com");
        panel.btnSrc.performClick();
        finishLoading(panel);

        DrawerLayout drawer = (DrawerLayout) panel.findViewById(R.id.drawer_layout);
        // With the drawer open, back must close the drawer and leave the page alone. DrawerLayout
        // acts on the key's release, so both the press and the release are sent.
        drawer.openDrawer(GravityCompat.START, false);
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Robolectric draws nothing, so the drawer's closing slide is stepped here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0, shadowOf(panel.webView).getGoBackInvocations());

        // With the drawer shut and two history entries, one press steps the WebView back once and
        // puts the banner back in place of the field.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(panel.webView).getGoBackInvocations());
        assertEquals(View.VISIBLE, panel.banner.getVisibility());
        assertEquals(View.INVISIBLE, panel.urlText.getVisibility());

        // With nothing left to go back to, the count stays at 1 and an exit confirmation appears
        // instead of the screen finishing.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(panel.webView).getGoBackInvocations());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(panel.getString(R.string.alert_confirm_msg), shadowOf(exit).getMessage().toString());
        assertFalse(panel.isFinishing());
        // The dialog delivers its button click through a posted message, so the looper is idled
        // before finishing is checked.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void optionsMenuDrivesTheWebViewAndBookmarks() throws Exception {
        PanelActivity panel = launch();
        // Two completed loads give back and forward something to act on; each menu item then calls
        // its WebView method once.
        finishLoading(panel);
        panel.urlText.setText("example.com");
        panel.btnSrc.performClick();
        finishLoading(panel);
        ShadowActivity shadow = shadowOf(panel);
        shadow.clickMenuItem(R.id.action_back);
        shadow.clickMenuItem(R.id.action_forward);
        shadow.clickMenuItem(R.id.action_reload);
        assertEquals(1, shadowOf(panel.webView).getGoBackInvocations());
        assertEquals(1, shadowOf(panel.webView).getGoForwardInvocations());
        assertEquals(1, shadowOf(panel.webView).getReloadInvocations());

        // Bookmarking with an empty field is refused with a toast; a filled field is saved,
        // exactly as typed, into the bookmark table.
        panel.urlText.setText("");
        shadow.clickMenuItem(R.id.action_bookmarkPage);
        assertEquals(panel.getString(R.string.toast_home_bookmark_error), ShadowToast.getTextOfLatestToast());
        panel.urlText.setText("https://example.com/");
        shadow.clickMenuItem(R.id.action_bookmarkPage);
        assertEquals("Page is Bookmarked!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("https://example.com/"), rows(panel.mDatabaseHelperBookmark));

        shadow.clickMenuItem(R.id.action_clearField);
        assertEquals("", panel.urlText.getText().toString());
    }

    @Test
    public void drawerItemsReachTheirScreens() throws Exception {
        PanelActivity panel = launch();
        // The two arrays are paired by index: each drawer item must start the screen at the same
        // position.
        int[] items = {R.id.nav_ocr, R.id.nav_history, R.id.nav_bookmark, R.id.nav_setting, R.id.nav_about};
        Class<?>[] screens = {OcrActivity.class, HistoryDataActivity.class, BookMarkListActivity.class, SettingActivity.class, About.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), drawer(panel, items[i]).getComponent().getClassName());
        }
        // The instruction item loads a bundled page in place and closes the drawer instead of
        // starting a screen.
        drawer(panel, R.id.nav_instruction);
        assertEquals("file:///android_res/raw/voiceinstructionlist.html", lastUrl(panel));
        assertFalse(((DrawerLayout) panel.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // The browser item finishes this panel and starts a fresh one.
        Intent restart = drawer(panel, R.id.nav_browser);
        assertTrue(panel.isFinishing());
        assertEquals(PanelActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void voiceCommandsRunTheirBranches() throws Exception {
        PanelActivity panel = launch();
        // This first tap only checks the request. say taps again for each phrase, each time
        // starting a new recognizer request with code 100.
        panel.voiceRecognition.performClick();
        ShadowActivity.IntentForResult recognizer = shadowOf(panel).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.getAction());
        assertEquals(100, recognizer.requestCode);

        // Only the first alternative counts: it goes into the field, and "example dot com" is
        // ignored.
        say(panel, "example.com", "example dot com");
        assertEquals("example.com", panel.urlText.getText().toString());
        say(panel, "go");
        assertEquals("https://example.com", lastUrl(panel));
        assertEquals(Arrays.asList("https://example.com"), rows(panel.mDatabaseHelper));
        // A phrase that is not a command fills the field, and "go" then searches it.
        say(panel, "cats & dogs");
        say(panel, "go");
        assertEquals("https://www.google.com/search?q=cats%20%26%20dogs", lastUrl(panel));
        say(panel, "YouTube");
        assertEquals("https://www.youtube.com/", lastUrl(panel));
        say(panel, "history");
        assertEquals(HistoryDataActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        // "delete history" empties the history table, including the rows written above.
        say(panel, "delete history");
        assertEquals(0, rows(panel.mDatabaseHelper).size());
        say(panel, "ocr");
        assertEquals(OcrActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        // A spoken address fills the field, and "bookmark this page" then saves what the field
        // holds.
        say(panel, "https://example.com/");
        say(panel, "bookmark this page");
        assertEquals(Arrays.asList("https://example.com/"), rows(panel.mDatabaseHelperBookmark));

        // From here on, startActivity throws when no activity resolves the intent. With no
        // recognizer installed under Robolectric, the voice button shows the error toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        panel.voiceRecognition.performClick();
        assertEquals(panel.getString(R.string.error_cmd_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsGoToDownloadsUnderTheAddressName() throws Exception {
        PanelActivity panel = launch();
        DownloadManager downloads = (DownloadManager) panel.getSystemService(Context.DOWNLOAD_SERVICE);
        // Before any address is entered, a spoken download reports a format error and queues
        // nothing.
        say(panel, "download");
        assertEquals("Format Exception Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads).getRequestCount());
        String image = "https://example.com/pics/cat.png";
        panel.urlText.setText(image);
        panel.btnSrc.performClick();
        // Once an image address finishes loading, the download button shows. A tap queues one
        // request for that address, saved under Downloads as the address's last path segment,
        // cat.png.
        finishLoading(panel);
        assertEquals(View.VISIBLE, panel.download.getVisibility());
        panel.download.performClick();

        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(image, shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath()
                .endsWith(Environment.DIRECTORY_DOWNLOADS + "/cat.png"));

        String link = "https://example.com/files/report.pdf";
        // Files that the WebView offers for download go to the same queue and are named the same
        // way: report.pdf comes from the link's path.
        shadowOf(panel.webView).getDownloadListener().onDownloadStart(link, "", "", "application/pdf", 1);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals(link, shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(1)).getDestination().getPath().endsWith("/report.pdf"));
    }

    @Test
    public void speakReadsTheFieldAloud() throws Exception {
        // Uses the controller rather than launch so the test can take the panel through pause,
        // stop and destroy, after which the speech engine must be shut down.
        ActivityController<?> app = StartApp.launchController();
        PanelActivity panel = (PanelActivity) app.get();
        panel.urlText.setText("hello");
        // The text-to-speech drawer item and the spoken command "say word" both read the current
        // field aloud.
        drawer(panel, R.id.nav_tts);
        assertEquals("hello", shadowOf(panel.speech).getLastSpokenText());
        panel.urlText.setText("world");
        say(panel, "say word");
        assertEquals("world", shadowOf(panel.speech).getLastSpokenText());
        panel.homeBtn.performClick();
        app.pause().stop().destroy();
        assertTrue(shadowOf(panel.speech).isShutdown());
    }
}
