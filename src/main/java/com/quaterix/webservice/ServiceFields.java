/*
 * Builds the name-value lists that are posted as form fields. Each method returns a new list whose
 * order follows its add calls. Numbers and booleans are sent as their String.valueOf text.
 */
package com.quaterix.webservice;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Form fields that the server tasks post to the service.
 */
public final class ServiceFields {

	public static List<NameValuePair> getNotificationURL(int lastId) {
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		// String.valueOf turns lastId into its decimal text, e.g. 42 becomes "42".
		fields.add(new BasicNameValuePair("last_id", String.valueOf(lastId)));
		return fields;
	}

	public static List<NameValuePair> getStaticURL(String key) {
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		fields.add(new BasicNameValuePair("key", key));
		return fields;
	}

	public static List<NameValuePair> getUserInsertURL(String mac, int sdk, int appVersion, String model, String density,
			int height, int width, boolean upgraded, String email) {
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		// Unlike the numeric fields, the string arguments mac, model, density and email are passed
		// on unchanged.
		fields.add(new BasicNameValuePair("mac", mac));
		fields.add(new BasicNameValuePair("sdk", String.valueOf(sdk)));
		fields.add(new BasicNameValuePair("version", String.valueOf(appVersion)));
		fields.add(new BasicNameValuePair("model", model));
		fields.add(new BasicNameValuePair("density", density));
		fields.add(new BasicNameValuePair("height", String.valueOf(height)));
		fields.add(new BasicNameValuePair("width", String.valueOf(width)));
		// The flag is sent as the text "true" or "false".
		fields.add(new BasicNameValuePair("upgraded", String.valueOf(upgraded)));
		fields.add(new BasicNameValuePair("email", email));
		return fields;
	}
}
