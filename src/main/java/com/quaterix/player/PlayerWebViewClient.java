/*
 * Once each page finishes loading, sets the stored WebView's background transparent and, on
 * Honeycomb or later, switches it to a software layer.
 */
package com.quaterix.player;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayerWebViewClient extends WebViewClient {
	private final WebView webView;

	PlayerWebViewClient(WebView wv) {
		webView = wv;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		webView.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}
}
