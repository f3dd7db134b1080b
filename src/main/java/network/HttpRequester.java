package network;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP client for the app's backend.
 */
public class HttpRequester {

	/**
	 * Sends params to url, form-encoded in the body for "POST" and in the query string otherwise,
	 * and returns the reply body as UTF-8 text. Network errors are thrown to the caller.
	 */
	public String makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			// The separator goes only between pairs, as in a=1&b=2, never at the start or the end.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		boolean post = "POST".equals(method);
		// A GET with no params uses url unchanged; otherwise the query follows a '?', so url must
		// not already hold one.
		HttpURLConnection connection = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + "?" + form).openConnection();
		try {
			if (post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// An error status of 400 or above makes this throw an IOException, which goes to the
			// caller.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			// Decoded only after the whole body is in, so a multibyte character split across two
			// reads comes out whole.
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
