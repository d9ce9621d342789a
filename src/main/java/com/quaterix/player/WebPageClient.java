/*
 * Reapplies a transparent background and, on API 11 and later, a software layer to the WebView
 * each time a page finishes loading. It acts on the WebView given to the constructor rather than
 * the view argument; in WebFragment these are the same view.
 */
package com.quaterix.player;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {

	private final WebView webView;

	WebPageClient(WebView webView) {
		super();
		this.webView = webView;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		webView.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
}
