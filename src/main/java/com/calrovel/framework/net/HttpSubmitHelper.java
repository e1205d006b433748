/*
 * Sends form-encoded POST requests and reads their answers. The static POST creates an instance,
 * runs post, drains the body and disconnects. The instance method post keeps the connection in the
 * instance so that getInputStream and getContentLength can read the answer afterwards. This means
 * post must come first on the same instance, and close ends the request.
 */
package com.calrovel.framework.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST over HTTP: fields are sent form-encoded in UTF-8.
 */
public class HttpSubmitHelper {

	private static final String CHARSET = "UTF-8";

	/**
	 * Null until post runs and replaced on every call, so one instance serves one request at a
	 * time.
	 */
	private HttpURLConnection conn;

	/**
	 * Posts the fields and returns the answer's body. Any answer but 2xx throws.
	 */
	public static String POST(String url, Map<String, String> params) throws IOException {
		HttpSubmitHelper helper = new HttpSubmitHelper();
		try {
			helper.post(url, params, true);
			InputStream in = helper.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString(CHARSET);
		} finally {
			helper.close();
		}
	}

	/**
	 * Posts the fields and leaves the answer open to be read with getInputStream.
	 */
	public void post(String url, Map<String, String> params, boolean followRedirects)
			throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are both encoded, and a null value is sent as an empty one: {a=x
				// y, b=null} becomes a=x+y&b=, in the map's own iteration order.
				body.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
						.append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), CHARSET));
			}
		}
		byte[] data = body.toString().getBytes(CHARSET);
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setInstanceFollowRedirects(followRedirects);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=" + CHARSET);
		// Encoding to bytes first gives the exact length that fixed-length streaming requires; an
		// empty or null map sends zero bytes.
		conn.setFixedLengthStreamingMode(data.length);
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		int code = conn.getResponseCode();
		// With followRedirects false, a 3xx answer also lands here and throws. The connection is
		// dropped before throwing, so the caller need not close it.
		if (code < 200 || code >= 300) {
			close();
			throw new IOException("HTTP " + code + " " + url);
		}
	}

	public int getContentLength() {
		return conn.getContentLength();
	}

	public InputStream getInputStream() throws IOException {
		return conn.getInputStream();
	}

	/**
	 * Does nothing if post has not run yet.
	 */
	public void close() {
		if (conn != null) {
			conn.disconnect();
		}
	}
}
