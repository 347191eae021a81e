/*
 * Sends a form-encoded POST on a background thread and delivers the body to a Handler on the UI
 * thread; if any I/O step fails, it delivers an empty string instead. Callers set the pairs and
 * the handler before execute and pass the target as the first url argument. isConnected lets them
 * check the network first and skip the request.
 */
package com.belravel.cunghoangdao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Posts the name/value pairs to the url as a form and hands the response body to the handler,
 * under "RESPONSE" in the message's data.
 */
public class DownloadWebpageTask extends AsyncTask<String, Void, String> {
	private Handler handle;
	/**
	 * Each entry is one pair, with the name at index 0 and the value at index 1; an empty list
	 * posts an empty body.
	 */
	private ArrayList<String[]> params = new ArrayList<String[]>();

	public void setHandle(Handler handle) {
		this.handle = handle;
	}

	public void setParams(ArrayList<String[]> params) {
		this.params = params;
	}

	public boolean isConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// A null active network and a network that is still connecting both count as offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			// Only the first url is used; any further arguments are ignored.
			return post(urls[0]);
		} catch (IOException e) {
			// Every IOException becomes "", including the one getInputStream throws for an HTTP
			// error status, so receivers can't tell a failure from an empty reply.
			return "";
		}
	}

	private String post(String url) throws IOException {
		StringBuilder form = new StringBuilder();
		for (String[] pair : params) {
			// Pairs are joined with '&' and each name and value is URL-encoded in UTF-8, for
			// example (type, vote) and (truyenid, 23) give type=vote&truyenid=23.
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(pair[1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			// Closing the output stream ends the request body before the response is read.
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads in 4096-byte chunks until read returns -1, so bodies of any length are
			// collected whole before decoding as UTF-8.
			while ((n = in.read(buffer)) != -1)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		Message msg = handle.obtainMessage();
		Bundle data = new Bundle();
		data.putString("RESPONSE", result);
		msg.setData(data);
		handle.sendMessage(msg);
	}
}
