/*
 * Follows the browser panel's drawer and buttons to each secondary screen, then checks what that
 * screen shows and where it leads: the history and bookmark lists, the bookmark editor, camera
 * text reading, language settings and the about page. Each new screen is built from the very
 * intent the previous one started, so extras and target classes are checked along the way.
 */
package com.weltevan.weltevan.androbrowser;

import static com.weltevan.weltevan.androbrowser.BrowserTest.drawer;
import static com.weltevan.weltevan.androbrowser.BrowserTest.finishLoading;
import static com.weltevan.weltevan.androbrowser.BrowserTest.launch;
import static com.weltevan.weltevan.androbrowser.BrowserTest.lastUrl;
import static com.weltevan.weltevan.androbrowser.BrowserTest.say;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The screens that the browser panel opens, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks that the intent targets the expected class, then builds and resumes that screen
        // from it, so the screen sees the real extras.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    @Test
    public void historyListsSearchesAndPagesAndOpensThem() throws Exception {
        PanelActivity panel = launch();
        panel.urlText.setText("hello");
        panel.btnSrc.performClick();
        // Feeding a link through shouldOverrideUrlLoading simulates a tapped link on the page; the
        // address ends up as the second history row.
        shadowOf(panel.webView).getWebViewClient().shouldOverrideUrlLoading(panel.webView, "https://example.com/a");
        finishLoading(panel);
        // The history screen reads its rows in onCreate, so it is opened only after both loads.
        HistoryDataActivity history = open(HistoryDataActivity.class, drawer(panel, R.id.nav_history));
        assertEquals(2, list(history).getCount());
        assertEquals("https://www.google.com/search?q=hello", list(history).getItemAtPosition(0));

        // Tapping row 1 starts a panel carrying that row's address, and the new panel loads it.
        shadowOf(list(history)).performItemClick(1);
        Intent chosen = shadowOf(history).getNextStartedActivity();
        assertEquals("https://example.com/a", lastUrl(open(PanelActivity.class, chosen)));

        say(panel, "delete history");
        // A fresh history screen is needed to see the deletion, because each instance lists only
        // what it read when it was created.
        assertEquals(0, list(open(HistoryDataActivity.class, drawer(panel, R.id.nav_history))).getCount());
    }

    @Test
    public void bookmarksListEditOpenAndDelete() throws Exception {
        PanelActivity panel = launch();
        // Two bookmarks in a fresh table get IDs 1 and 2, which is why the second row's intent
        // carries id 2.
        for (String page : new String[]{"https://example.com/a", "https://example.com/b"}) {
            panel.urlText.setText(page);
            shadowOf(panel).clickMenuItem(R.id.action_bookmarkPage);
        }
        BookMarkListActivity bookmarks = open(BookMarkListActivity.class, drawer(panel, R.id.nav_bookmark));
        assertEquals(2, list(bookmarks).getCount());

        shadowOf(list(bookmarks)).performItemClick(1);
        Intent chosen = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(2, chosen.getIntExtra("id", -1));
        EditBookMarkActivity edit = open(EditBookMarkActivity.class, chosen);
        // The editor opens showing the chosen address; after an edit, enter starts a panel on the
        // new text.
        assertEquals("https://example.com/b", edit.editable_item.getText().toString());
        edit.editable_item.setText("https://example.com/c");
        edit.btnEnter.performClick();
        assertEquals("https://example.com/c", lastUrl(open(PanelActivity.class, shadowOf(edit).getNextStartedActivity())));

        edit.btnDelete.performClick();
        ListView left = list(open(BookMarkListActivity.class, shadowOf(edit).getNextStartedActivity()));
        assertEquals(1, left.getCount());
        assertEquals("https://example.com/a", left.getItemAtPosition(0));
    }

    @Test
    public void ocrReadsCameraTextAndSearchesIt() throws Exception {
        OcrActivity ocr = open(OcrActivity.class, drawer(launch(), R.id.nav_ocr));
        SurfaceView surface = (SurfaceView) ocr.findViewById(R.id.surfaceView);
        ocr.btnOcrSearch.performClick();
        assertEquals(ocr.getString(R.string.ocr_no_text), ShadowToast.getTextOfLatestToast());
        SurfaceHolder holder = surface.getHolder();
        // Robolectric's fake holder never creates a surface, so the registered callbacks are
        // called by hand, and that starts the camera source.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // CameraSource keeps its android Camera in a private field. Reading that field gives the
        // Robolectric camera, whose preview callback feeds frames to the recognizer.
        Field cameraField = CameraSource.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(ocr.cameraSource);
        // The frame is sized from the preview size the camera reports, not from the requested 640
        // by 480.
        shadowOf(camera).invokePreviewCallback(frame(camera.getParameters().getPreviewSize()));
        // Idling runs the post that puts the recognized text into the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HELLO WORLD\nOPEN BROWSER", ocr.textView.getText().toString());

        ocr.btnOcrSearch.performClick();
        TextOcrSearchActivity search = open(TextOcrSearchActivity.class, shadowOf(ocr).getNextStartedActivity());
        // The text's newline is encoded as %0A in the search address, alongside %20 for each
        // space.
        assertEquals("https://www.google.com/search?q=HELLO%20WORLD%0AOPEN%20BROWSER", shadowOf(search.webViewOcr).getLastLoadedUrl());
    }

    /** An NV21 preview frame of this size: a white page with the test image of two lines of words. */
    static byte[] frame(Camera.Size size) throws Exception {
        BufferedImage words = ImageIO.read(ScreensTest.class.getResource("/ocr_words.png"));
        // NV21 holds a full-size luma plane followed by interleaved V and U samples at half width
        // and half height. A 640 by 480 frame therefore takes 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luma 255 makes the page white, and chroma 128 means no colour.
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        for (int y = 0; y < words.getHeight(); y++) {
            for (int x = 0; x < words.getWidth(); x++) {
                // Each pixel's first band becomes its luma, shifted 40 pixels right and down. The
                // image must fit inside the frame minus that margin; otherwise the index wraps
                // onto the next row or runs out of bounds.
                frame[(y + 40) * size.width + x + 40] = (byte) words.getRaster().getSample(x, y, 0);
            }
        }
        return frame;
    }

    @Test
    public void savedLanguageAppliesAtStartAndSettingsSwitchIt() throws Exception {
        // The language is saved with commit before launch, so the panel's onCreate already finds
        // it, and the drawer and toolbar menu come up in Bengali.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .edit().putString("My_Lang", "bn").commit();
        PanelActivity bangla = launch();
        assertEquals("ব্রাউজার", drawerTitle(bangla));
        assertEquals("পিছনে", ((Toolbar) bangla.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_back).getTitle().toString());

        SettingActivity settings = open(SettingActivity.class, drawer(bangla, R.id.nav_setting));
        // Each language button saves its code and starts a new panel, which shows the drawer in
        // that language.
        settings.englishBtn.performClick();
        assertEquals("en", settings.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", ""));
        assertEquals("Browser", drawerTitle(open(PanelActivity.class, shadowOf(settings).getNextStartedActivity())));
        settings.banglaBtn.performClick();
        assertEquals("ব্রাউজার", drawerTitle(open(PanelActivity.class, shadowOf(settings).getNextStartedActivity())));
    }

    static String drawerTitle(PanelActivity panel) {
        return ((NavigationView) panel.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_browser).getTitle().toString();
    }

    @Test
    public void aboutShowsWhatTheAppIs() throws Exception {
        About about = open(About.class, drawer(launch(), R.id.nav_about));
        // The first child of the content frame is the about layout's root, and its first two
        // children are the title and the text.
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("AndroBrowser", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) page.getChildAt(1)).getText().toString());
    }
}
