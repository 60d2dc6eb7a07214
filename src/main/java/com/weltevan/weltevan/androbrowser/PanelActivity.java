/*
 * A browser screen built around one WebView, which is driven from a text field, a speech
 * recognizer, the options menu and a navigation drawer. Typed or spoken text is tested against
 * URL_REGEX and either loaded as an address or sent as an encoded search query, and each submitted
 * address is written to the history database. The WebViewClient also records every finished page
 * except the bundled local pages, keeps the text field in step with the current address, and shows
 * a download button for media and document addresses. The static newEntry and newEntryBookmark
 * fields hold the last address saved to history or bookmarks. onCreate sets up the views, database
 * helpers and TextToSpeech that every handler here uses.
 */
package com.weltevan.weltevan.androbrowser;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own navigation-drawer listener, so drawer clicks arrive in onNavigationItemSelected.
 */
public class PanelActivity extends LanguageActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code that checkAndRequestPermissions passes to requestPermissions for the camera and
     * storage prompt.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Prepended to typed text that matches URL_REGEX. It is also the prefix test that lets text
     * already starting with it be loaded exactly as typed.
     */
    public static final String protocol = "https://";
    /**
     * Helper for the history table; it is written by AddData and cleared by the voice command that
     * deletes all history.
     */
    DatabaseHelper mDatabaseHelper;
    /**
     * Helper for the bookmark table; it is written only through AddBookmark.
     */
    DatabaseHelperBookmark mDatabaseHelperBookmark;
    /**
     * Static, so it keeps its value across the finish-and-restart used by the home actions. It is
     * overwritten by the search button, by the voice "search"/"go" command and by onPageFinished.
     */
    public static String newEntry = "";
    public static String newEntryBookmark = "";
    /**
     * The field text is appended only after Uri.encode, so "cats and dogs" becomes the prefix
     * followed by "cats%20and%20dogs".
     */
    public static final String googleClientString = "https://www.google.com/search?q=";

    ImageView voiceRecognition, btnSrc, homeBtn;
    EditText urlText;
    WebView webView;
    RelativeLayout contentDisp;
    TextView banner;
    ProgressBar progressBar;
    /**
     * Becomes visible in onPageFinished when the page address has a listed extension. Only the
     * hardware back key in onKeyDown hides it again.
     */
    Button download;

    /**
     * Created in onCreate. Its language is set inside onInit only when initialisation did not
     * report ERROR.
     */
    TextToSpeech speech;

    /**
     * Wires the toolbar, drawer and views, configures the WebView, loads the bundled home page,
     * then loads any address passed in the launch intent, and installs all click and download
     * handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState sets the toolbar icon to match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The boolean result is ignored, so setup continues whether or not the permissions are
        // already granted.
        checkAndRequestPermissions();

        btnSrc = (ImageView) findViewById(R.id.btnSrc);
        urlText = (EditText) findViewById(R.id.urlText);
        webView = (WebView) findViewById(R.id.webView);
        contentDisp = (RelativeLayout) findViewById(R.id.contentDisp);
        banner = (TextView) findViewById(R.id.banner);
        homeBtn = (ImageView) findViewById(R.id.homeBtn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        download = (Button) findViewById(R.id.download);
        // The progress bar and the download button start hidden; AndroBrowser shows them as pages
        // load.
        progressBar.setVisibility(View.INVISIBLE);
        download.setVisibility(View.INVISIBLE);

        mDatabaseHelper = new DatabaseHelper(PanelActivity.this);
        mDatabaseHelperBookmark = new DatabaseHelperBookmark(PanelActivity.this);

        // Installed before the first loadUrl so that the home page's links also stay inside this
        // WebView.
        webView.setWebViewClient(new AndroBrowser());
        voiceRecognition = (ImageView) findViewById(R.id.voiceRecognition);

        // The bundled home page is shown first. receiveHistoryData and receiveBookmarkData below
        // replace it when the intent carries an http or https address.
        webView.loadUrl("file:///android_res/raw/home.html");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setAppCacheEnabled(true);
        // A scale of 0 leaves the initial zoom to the WebView. Together with overview mode and the
        // wide viewport, a page is zoomed out to fit the screen width.
        webView.setInitialScale(0);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(true);

        // The bookmark address is read second, so if the intent carries both extras, its load is
        // the later one.
        receiveHistoryData();
        receiveBookmarkData();

        // Submits the field text. It is classified as an address or a search, loaded, saved to
        // history, and then the field is cleared.
        btnSrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field, only a dismiss-only dialog is shown; nothing is loaded or
                // recorded.
                if("".equals(urlText.getText().toString())){
                    AlertDialog.Builder alertExit = new AlertDialog.Builder(PanelActivity.this);
                    alertExit.setTitle("Confirmation");
                    alertExit.setMessage("Please Enter URl or Single Search Text!");
                    alertExit.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = alertExit.create();
                    alert.show();
                }
                else{
                    Pattern p = Pattern.compile(URL_REGEX);
                    Matcher m = p.matcher(urlText.getText().toString());
                    // The pattern is anchored with ^ and $, so find() succeeds only when the whole
                    // text is address-shaped. "example.com/page" matches; "two words" does not,
                    // because a space cannot appear before the path part.
                    if(m.find())
                    {
                        Toast.makeText(getApplicationContext(), "Contained URL", Toast.LENGTH_SHORT).show();
                        newEntry = protocol + urlText.getText();
                        webView.loadUrl(newEntry);

                        if(urlText.getText().toString().startsWith(protocol)){
                            newEntry = urlText.getText().toString();
                            webView.loadUrl(newEntry);
                        }
                        else if(urlText.getText().toString().startsWith("http://"))
                        {
                            newEntry =  urlText.getText().toString();
                            webView.loadUrl(newEntry);
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Contained Search String", Toast.LENGTH_SHORT).show();
                        // Non-address text becomes a search-engine query; see googleClientString
                        // for the encoding.
                        newEntry = googleClientString + Uri.encode(urlText.getText().toString());
                        webView.loadUrl(newEntry);
                    }
                    // This check runs after either branch, so for text containing this address the
                    // maps page is the last load issued.
                    if(urlText.getText().toString().contains("http://www.google.com/maps/search"))
                    {
                        webView.loadUrl("http://maps.google.com/maps");
                    }
                    // The field is still holding the submitted text here, so newEntry goes to
                    // history before the field is cleared.
                    if (urlText.length() != 0) {
                        AddData(newEntry);
                        urlText.setText("");
                    } else {
                        Toast.makeText(getApplicationContext(), "Not Success", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The listener is called asynchronously. Until onInit has run, speak calls from the drawer
        // or from voice commands reach an engine whose language is not yet set.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    speech.setLanguage(Locale.US);
                }
            }
        });

        voiceRecognition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceRecognitionFunc();
            }
        });

        // Tapping the address area swaps the banner for the editable field. The back key in
        // onKeyDown swaps them back.
        contentDisp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                banner.setVisibility(View.INVISIBLE);
                urlText.setVisibility(View.VISIBLE);
                contentDisp.setBackgroundColor(Color.parseColor("#FF8800"));
            }
        });

        // Restarting with the same intent reloads the home page and any address extras that the
        // intent still carries.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                startActivity(getIntent());
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageDownload();
            }
        });

        // Called by the WebView for links it cannot display. The file is saved only when the check
        // below passes.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The request and the file name both come from the WebView's url argument, the
                // linked file.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                String[] slashSeparator = url.split("/");
                String FileName = slashSeparator[slashSeparator.length - 1];

                // The four-character tail is taken from the text field, not from the download
                // address. For "photo.png" it is ".png".
                String inputString = urlText.getText().toString();
                String formatGuesser = "";
                try {
                    formatGuesser = inputString.substring(inputString.length() - 4, inputString.length());
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Format Exception Found!", Toast.LENGTH_SHORT).show();
                }
                // Passes when the current page address contains the field's last four characters.
                if(webView.getUrl().contains(formatGuesser))
                {
                    // Saves to the public Downloads directory under FileName, shows a notification
                    // while the download runs, and lets the media scanner index the finished file.
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FileName);
                    dm.enqueue(request);
                }
            }
        });
    }

    /**
     * Downloads the address currently in the text field into the public Downloads directory. It is
     * called from the download button and from the "download" voice command.
     */
    public void imageDownload()
    {
        // The last path segment of the field text names the saved file; for example
        // ".../img/cat.png" gives "cat.png".
        String[] slashSeparatorForImage = urlText.getText().toString().split("/");
        String ImageFileName = slashSeparatorForImage[slashSeparatorForImage.length - 1];

        // The last four characters of the entered address are taken as the file extension; a
        // shorter address has none, and nothing is downloaded.
        String inputString = urlText.getText().toString();
        String formatGuesser = "";
        try {
            formatGuesser = inputString.substring(inputString.length() - 4, inputString.length());
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(), "Format Exception Found!", Toast.LENGTH_SHORT).show();
            return;
        }
        // onLoadResource keeps copying the page address into the field, so unless the user has
        // edited it, this compares the page address with its own last four characters.
        if(webView.getUrl().contains(formatGuesser)) {

            DownloadManager.Request requestImg = new DownloadManager.Request(Uri.parse(urlText.getText().toString()));
            DownloadManager dmImg = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            requestImg.allowScanningByMediaScanner();
            requestImg.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            requestImg.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ImageFileName);
            dmImg.enqueue(requestImg);
        }
    }
    /**
     * Collects the camera and storage-write permissions that are not yet granted and requests them
     * together in one prompt. Returns true only when both are already granted, and false when a
     * request was started.
     */
    private  boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }
    /**
     * Success is silent; only a failed insert shows a toast. Called for submitted addresses and
     * for every finished non-bundled page.
     */
    public void AddData(String newEntry)
    {
        boolean insertData = mDatabaseHelper.addData(newEntry);

        if (!insertData)
        {
            Toast.makeText(getApplicationContext(), "history data Inclusion Error!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike AddData, this shows a toast on both outcomes.
     */
    public void AddBookmark(String newEntryBookmark)
    {
        boolean insertBookmarkData = mDatabaseHelperBookmark.addData(newEntryBookmark);

        if (insertBookmarkData)
        {
            Toast.makeText(getApplicationContext(), "Page is Bookmarked!", Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(getApplicationContext(), "Not Success", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An absent extra gives null, which loadWebUrl ignores, leaving the home page in place.
     */
    public void receiveHistoryData()
    {
        String selectedName = getIntent().getStringExtra("my_key_111");
        loadWebUrl(selectedName);
    }
    public void receiveBookmarkData()
    {
        String selectedBookmark = getIntent().getStringExtra("key_111");
        loadWebUrl(selectedBookmark);
    }

    private void loadWebUrl(String url)
    {
        if (url == null) {
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Keeps navigation inside this WebView, mirrors the current address into the text field,
     * records finished pages in history and drives the progress bar and download button.
     */
    private class AndroBrowser extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            urlText.setText(webView.getUrl().toString());
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            if(!webView.getUrl().toString().contains("file:///android_res/raw/home.html") && !webView.getUrl().toString().contains("file:///android_res/raw/voiceinstructionlist.html")) {
                newEntry = webView.getUrl().toString();
                AddData(newEntry);
            }
            else {
               urlText.setText("");
            }
            if(webView.getUrl().toString().endsWith(".jpg")
                    ||webView.getUrl().toString().endsWith(".jpeg")
                    ||webView.getUrl().toString().endsWith(".png")
                    ||webView.getUrl().toString().endsWith(".gif")
                    ||webView.getUrl().toString().endsWith(".bmp")
                    ||webView.getUrl().toString().endsWith(".tiff")
                    ||webView.getUrl().toString().endsWith(".svg")
                    ||webView.getUrl().toString().endsWith(".tif")
                    ||webView.getUrl().toString().endsWith(".pdf")
                    ||webView.getUrl().toString().endsWith(".raw")
                    ||webView.getUrl().toString().endsWith(".mp3")
                    ||webView.getUrl().toString().endsWith(".wav"))
            {
                download.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        if(speech != null){
            speech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Launches the system speech recognizer. Code 100 ties the launch to the matching case in
     * onActivityResult, and a toast is shown when no recognizer activity is installed.
     */
    public void voiceRecognitionFunc() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // specify the 'free-form' speech recognition mode
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // specify the default speech recognition language
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // specify the text that should be displayed to the user of your app
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_cmd_title));

        try {
            startActivityForResult(i, 100);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_cmd_title), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onActivityResult(int request_code, int result_code, Intent i) {
        super.onActivityResult(request_code, result_code, i);

        switch (request_code) {
            case 100:
                if (result_code == RESULT_OK && i != null) {
                    ArrayList<String> result = i.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result.contains("search") || result.contains("go")) {
                        Pattern p = Pattern.compile(URL_REGEX);
                        Matcher m = p.matcher(urlText.getText().toString());
                        if(m.find())
                        {
                            Toast.makeText(getApplicationContext(), "Contained URL", Toast.LENGTH_SHORT).show();
                            newEntry = protocol + urlText.getText();
                            webView.loadUrl(newEntry);
                            if(urlText.getText().toString().startsWith(protocol)){
                                newEntry = urlText.getText().toString();
                                webView.loadUrl(newEntry);
                            }
                            else if(urlText.getText().toString().startsWith("http://"))
                            {
                                newEntry =  urlText.getText().toString();
                                webView.loadUrl(newEntry);
                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Contained Search String", Toast.LENGTH_SHORT).show();
                            newEntry = googleClientString + Uri.encode(urlText.getText().toString());
                            webView.loadUrl(newEntry);
                        }
                        if (urlText.length() != 0) {
                            AddData(newEntry);
                            urlText.setText("");
                        } else {
                            Toast.makeText(getApplicationContext(), "Not Success", Toast.LENGTH_SHORT).show();
                        }
                   } else if (result.contains("go back") || result.contains("back")) {
                        // Unlike the back key, this does not restore the banner or hide the
                        // download button.
                        webView.goBack();
                    } else if (result.contains("go forward") || result.contains("forward") || result.contains("next")) {
                        webView.goForward();
                    } else if (result.contains("reload page") || result.contains("reload")) {
                        webView.reload();
                    } else if (result.contains("go home") || result.contains("home")) {
                        // Same restart as the home button, so any address extras in the intent
                        // load again.
                        finish();
                        startActivity(getIntent());
                    } else if (result.contains("clear field") || result.contains("clear")) {
                        urlText.setText("");
                    } else if (result.contains("open history")|| result.contains("history") || result.contains("show history")) {
                        Intent intentHistory = new Intent(getApplicationContext(), HistoryDataActivity.class);
                        startActivity(intentHistory);
                    } else if (result.contains("delete all history") || result.contains("delete history")) {
                        Toast.makeText(getApplicationContext(), "All History Deleted By Voice Command", Toast.LENGTH_SHORT).show();
                        // Clears the whole history table through the helper without asking for
                        // confirmation.
                        mDatabaseHelper.deleteAll();
                    } else if (result.contains("open bookmark") || result.contains("bookmark")) {
                        Intent intentBookmark = new Intent(getApplicationContext(), BookMarkListActivity.class);
                        startActivity(intentBookmark);
                    }else if (result.contains("say the word") || result.contains("say word") || result.contains("spell")) {
                        Toast.makeText(getApplicationContext(), urlText.getText().toString(), Toast.LENGTH_SHORT).show();
                        // QUEUE_FLUSH drops any speech still playing and reads the field text at
                        // once.
                        speech.speak(urlText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }else if (result.contains("download image") || result.contains("download")) {
                        imageDownload();
                    }else if (result.contains("open ocr") || result.contains("scanner") || result.contains("ocr")) {
                        Intent ocrIntent = new Intent(getApplicationContext(), OcrActivity.class);
                        startActivity(ocrIntent);
                    }else if (result.contains("open Google") || result.contains("Google")) {
                        // The fixed site commands load their addresses directly, without a history
                        // entry from this branch; onPageFinished still records the page.
                        webView.loadUrl("https://www.google.com");
                    }else if (result.contains("open Twitter") || result.contains("Twitter")) {
                        webView.loadUrl("https://twitter.com/");
                    }else if (result.contains("open Facebook") || result.contains("Facebook")) {
                        webView.loadUrl("https://www.facebook.com/");
                    }else if (result.contains("open Wikipedia") || result.contains("Wikipedia") ) {
                        webView.loadUrl("https://www.wikipedia.org/");
                    }else if (result.contains("open YouTube") || result.contains("YouTube")) {
                        webView.loadUrl("https://www.youtube.com/");
                    }else if (result.contains("open ESPN") || result.contains("ESPN")) {
                        webView.loadUrl("http://www.espn.in/?src=com/");
                    }else if (result.contains("open BBC") || result.contains("BBC") ) {
                        webView.loadUrl("http://www.bbc.com/news");
                    }else if (result.contains("open XDA") || result.contains("XDA")) {
                        webView.loadUrl("https://www.xda-developers.com/");
                    }else if (result.contains("bookmark this page") || result.contains("bookmark it") || result.contains("bookmark page")) {
                        // The field mirrors the page address, and bundled pages leave it empty, so
                        // an empty field is refused instead of being bookmarked.
                        newEntryBookmark = urlText.getText().toString();
                        if (urlText.length() != 0) {
                            AddBookmark(newEntryBookmark);
                        } else {
                            Toast.makeText(getApplicationContext(), "Home Page Can not Bookmarked!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The first candidate fills the field so that a later "search" or "go"
                        // command can submit it.
                        urlText.setText(result.get(0));
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so super.onKeyDown never sees it. While
        // the drawer is open the key goes on to onBackPressed, which closes the drawer.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && !((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)){
            switch (keyCode){
                case KeyEvent.KEYCODE_BACK:
                    // The address bar is returned to its banner state, reversing the contentDisp
                    // click, and the download button is hidden.
                    if(webView.canGoBack()){
                        webView.goBack();
                        banner.setVisibility(View.VISIBLE);
                        urlText.setVisibility(View.INVISIBLE);
                        contentDisp.setBackgroundColor(Color.parseColor("#9c9c9c"));
                        download.setVisibility(View.INVISIBLE);
                    }
                    else{
                        // With no page history left, a confirmation dialog is shown; only its
                        // positive button finishes the activity.
                        AlertDialog.Builder alertExit = new AlertDialog.Builder(PanelActivity.this);
                        alertExit.setTitle(R.string.alert_confirm_title);
                        alertExit.setMessage(R.string.alert_confirm_msg);
                        alertExit.setPositiveButton(R.string.alert_confirm_positive_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PanelActivity.this.finish();
                            }
                        });
                        AlertDialog alert = alertExit.create();
                        alert.show();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\.)?[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+([/?].*)?$";

    public int rtnVal(){
        return 0;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.panel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_clearField) {
            urlText.setText("");
        }
        else if (id == R.id.action_back) {
            // The menu back and forward items only move through page history; unlike the back key,
            // they leave the banner and download button as they are.
            webView.goBack();
        }
        else if (id == R.id.action_forward) {
            webView.goForward();
        }
        else if (id == R.id.action_reload) {
            webView.reload();
        }
        else if (id == R.id.action_bookmarkPage) {
            // Uses the same empty-field rule as the "bookmark this page" voice command, but reads
            // its error text from a string resource.
            newEntryBookmark = urlText.getText().toString();
            if (urlText.length() != 0) {
                AddBookmark(newEntryBookmark);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_home_bookmark_error), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_browser) {
            // Restarts this activity with the same intent, the same as the home button.
            finish();
            startActivity(getIntent());
        } else if (id == R.id.nav_ocr) {
            Intent i = new Intent(getApplicationContext(), OcrActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_tts) {
            Toast.makeText(getApplicationContext(), urlText.getText().toString(), Toast.LENGTH_SHORT).show();
            // Speaks whatever the field currently holds; with an empty field there is nothing to
            // say.
            speech.speak(urlText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
        }  else if (id == R.id.nav_history) {
            Intent i = new Intent(getApplicationContext(), HistoryDataActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_bookmark) {
            Intent i = new Intent(getApplicationContext(), BookMarkListActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_instruction) {
            // This bundled page, like the home page, is excluded from history by onPageFinished.
            webView.loadUrl("file:///android_res/raw/voiceinstructionlist.html");
        }else if (id == R.id.nav_setting) {
            Intent settingIntent = new Intent(getApplicationContext(), SettingActivity.class);
            startActivity(settingIntent);
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(getApplicationContext(), About.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
