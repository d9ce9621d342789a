/*
 * After each page load, reapplies a transparent background and, from Honeycomb on, software layer
 * rendering to the WebView given at construction, repeating what FoodFragment set before loading.
 */
package com.quaterix.player;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Fires when a html page is loaded in WebView (FoodFragment)
 * */
final class FoodWebViewClient extends WebViewClient {

	private final WebView webView;

	FoodWebViewClient(WebView wv) {
		webView = wv;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		webView.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}
}
