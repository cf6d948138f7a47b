/*
 * Shows an error screen built from intent extras. error_title and error_message fill two text
 * views. error_html, when given, is rendered in a web view, and its title, if nonempty, replaces
 * the action bar title. Menu clicks and searches are handed to MenuActivity, and then this screen
 * closes.
 */
package welbemex.kurogo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.R;
import app.activity.MenuActivity;
import app.link.SearchRequest;
import app.manager.ServerManager;

public class ErrorActivity extends MenuActivity
{
    public static final int NONE = 0;
    
    @Override
    public void menuClick(final View view) {
        // The parent handles the click first, then finish closes the error screen.
        super.menuClick(view);
        this.finish();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_error);
        final Bundle extras = this.getIntent().getExtras();
        final TextView titleText = (TextView)this.findViewById(R.id.errorActivityTitleText);
        final Intent intent = this.getIntent();
        // Without error_title, the title text from the layout stays as it is.
        if (extras.containsKey("error_title")) {
            titleText.setText(extras.getString("error_title"));
        }
        final TextView descriptionText = (TextView)this.findViewById(R.id.errorActivityDescriptionText);
        if (extras.containsKey("error_message")) {
            descriptionText.setText(extras.getString("error_message"));
        }
        else {
            // The empty description takes no space.
            descriptionText.setVisibility(View.GONE);
        }
        final String errorHtml = intent.getStringExtra("error_html");
        if (errorHtml != null) {
            final WebView webView = (WebView)this.findViewById(R.id.errorActivityDescriptionWebView);
            webView.setWebViewClient(new UrlInterceptWebViewClient());
            webView.setWebChromeClient(new TitleChromeClient());
            // The web view is shown only when HTML was supplied.
            webView.setVisibility(View.VISIBLE);
            // The HTML is loaded from the string itself as UTF-8, with no base URL or history URL.
            webView.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
        }
    }
    
    @Override
    public void runSearch(final SearchRequest request) {
        super.runSearch(request);
        this.finish();
    }
    
    public class TitleChromeClient extends WebChromeClient
    {
        @Override
        public void onReceivedTitle(final WebView webView, final String title) {
            // A null or empty title, as with HTML that has no title element, leaves the current
            // action bar title.
            if (title != null && title.length() > 0) {
                ErrorActivity.this.getSupportActionBar().setTitle(title);
            }
        }
    }

    // swallows every navigation; only the kgonative://resetserver link triggers an action
    public class UrlInterceptWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            final Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            final String host = uri.getHost();
            if (scheme != null && scheme.equals("kgonative") && "resetserver".equals(host)) {
                ServerManager.resetServer();
            }
            return true;
        }
    }
}
