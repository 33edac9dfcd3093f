package com.norvolio.boxedinlite.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * More games: the page that ships in assets, with a progress bar while it loads. Its links to the
 * market open outside the page.
 */
public class AboutActivity extends Activity {
	static final String PAGE = "file:///android_asset/more_games.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.about_pb);
		WebView webView = (WebView) findViewById(R.id.about_webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(PAGE);
	}
}
