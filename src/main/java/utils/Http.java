/*
 * Sends a form-encoded POST over HttpURLConnection and returns the whole reply as UTF-8 text. Any
 * exception yields null, including the IOException that getInputStream throws on an error status.
 */
package utils;

import android.content.ContentValues;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class Http {

	/** A form-encoded POST; returns the reply body, or null on any failure. */
	public static String post(String url, ContentValues values) {
		try {
			StringBuilder body = new StringBuilder();
			// Pairs are joined with '&' in keySet order, so {a=1, b=x y} gives a=1&b=x+y. A null
			// value makes encode throw, and the whole call then returns null.
			for (String name : values.keySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(name, "UTF-8")).append('=')
						.append(URLEncoder.encode(values.getAsString(name), "UTF-8"));
			}

			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Enabling output makes HttpURLConnection send a request body, and that turns its
			// default GET into POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return null;
		}
	}
}
