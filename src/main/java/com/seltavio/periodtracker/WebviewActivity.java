/*
 * Shows a web page in an embedded WebView, or falls back to an external browser if the WebView
 * cannot be created. The screen is opened through start(), which puts "title" and "url" in the
 * intent. onCreate then runs in a fixed order: it inflates the layout, builds the WebView in
 * setupViews(), reads the extras and loads the page. The lifecycle callbacks forward pause, resume
 * and destroy to the WebView when it exists.
 */
package com.seltavio.periodtracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class WebviewActivity extends ToolbarActivity {
    private WebView webView;
    /**
     * Both fields start empty, but readIntentExtras() can set them to null when an extra is
     * absent.
     */
    private String url = "";
    private String title = "";
    private ProgressBar progressBar;
    private LinearLayout webviewContainer;
    @Override
    public void setPageName() {
        pageName = "WebviewActivity";
    }

    @Override
    public void setupViews() {
        // A close icon replaces the back arrow; it has to be set before super.setupViews() reads
        // it.
        navIconStyle = 1;
        super.setupViews();

        webviewContainer = findViewById(R.id.webview_layout);
        try {
            // The WebView is built in code and added to the container, so a failure to create it
            // can be caught here.
            webView = new WebView(this);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webviewContainer.addView(webView);
        } catch (Exception e) {
            e.printStackTrace();
            // extras are not read yet at this point
            readIntentExtras();
            // A null url means the extra was missing, and then no browser is opened.
            // resolveActivity() checks that some app can handle the view intent before starting
            // it, and the screen finishes in either case.
            if (url != null) {
                Uri uri = Uri.parse(url);
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                if (browserIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            }
            finish();
        }
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }

    public void loadWebPage() {
        setTitle(title);
        // When the WebView could not be created, only the title is set.
        if(webView == null){
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onLoadResource(WebView view, String s) {
                super.onLoadResource(view, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden once the first page finishes loading and stays hidden
                // after that.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Inside this callback, url is the activity's field and not failingUrl, so the
                // logged value is the page that was requested.
                EventLogger.logEvent(WebviewActivity.this, pageName, "Error-" + url);
            }
        });
        webView.loadUrl(url);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

        setupViews();

		// The extras have to be read before loadWebPage(), which uses title and url.
		readIntentExtras();
		loadWebPage();
	}

    @Override
    public void onDestroy() {
        try {
            if(webView != null) {
                // The WebView is torn down before super.onDestroy(), and the container is emptied
                // so it no longer holds the destroyed view.
                webView.removeAllViews();
                webView.destroy();
            }
            if(webviewContainer != null) {
                webviewContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
	public void onPause() {
        try {
            if(webView != null){
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        try {
            if(webView != null){
                webView.onResume();
            }
        } catch (Exception e) {
                e.printStackTrace();
        } catch (Error e) {
                e.printStackTrace();
        }
	}

	/**
	 * Builds the intent that onCreate() reads back through readIntentExtras().
	 */
	public static void start(Context context, String url, String title){
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
