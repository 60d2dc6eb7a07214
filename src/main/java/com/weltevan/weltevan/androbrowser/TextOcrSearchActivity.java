/*
 * Runs a Google web search for text passed in the intent extra "my_key" and shows the results in
 * an in-app WebView. The text is encoded with Uri.encode and appended to the search URL, so spaces
 * and symbols arrive as one query. The private WebViewClient loads any link the page follows
 * inside the same WebView. onKeyDown makes the back key step back through that WebView's history
 * before it closes the activity.
 */
package com.weltevan.weltevan.androbrowser;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TextOcrSearchActivity extends AppCompatActivity {

    public static final String googleQuery = "https://www.google.com/search?q=";
    WebView webViewOcr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_ocr_search);

        webViewOcr = (WebView) findViewById(R.id.webViewOcr);
        webViewOcr.setWebViewClient(new ocrBrowser());
        webViewOcr.getSettings().setLoadsImagesAutomatically(true);
        webViewOcr.getSettings().setJavaScriptEnabled(true);
        webViewOcr.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewOcr.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewOcr.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewOcr.getSettings().setBuiltInZoomControls(true);
        webViewOcr.getSettings().setDisplayZoomControls(false);
        webViewOcr.getSettings().setAppCacheEnabled(true);
        // Scale 0 leaves the starting zoom to the WebView, which, with overview mode and wide
        // viewport, fits the page to the screen width.
        webViewOcr.setInitialScale(0);
        webViewOcr.getSettings().setLoadWithOverviewMode(true);
        webViewOcr.getSettings().setUseWideViewPort(true);


        Bundle extras      = getIntent().getExtras();

        String urlVal = extras.getString("my_key");

        webViewOcr.loadUrl(googleQuery+Uri.encode(urlVal));
    }

    private class ocrBrowser extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webViewOcr.loadUrl(url);
            return true;
        }

    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        switch( keyCode )
        {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down of back is consumed; other keys and actions fall through to
                // the default handling.
                if ( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    if ( webViewOcr.canGoBack() )
                    {
                        webViewOcr.goBack();
                    }
                    else
                    {
                        finish();
                    }
                    return true;
                }
        }

        return super.onKeyDown( keyCode, event );
    }
}
