// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Body of a POST: form fields, and files sent as multipart/form-data parts. */
public class RequestParams {
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public RequestParams() {
	}

	/**
	 * Every file goes out as application/octet-stream under its own file name, unlike xUtils,
	 * which also has overloads of addBodyParameter that take a MIME type and a file name.
	 */
	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public void addBodyParameter(List<NameValuePair> nameValuePairs) {
		bodyParams.addAll(nameValuePairs);
	}

	/** A UTF-8 form without files; multipart with them, the file bytes counted as upload progress. */
	void writeTo(HttpURLConnection conn, HttpHandler<?> handler) throws IOException {
		conn.setDoOutput(true);
		if (fileParams.isEmpty()) {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : bodyParams) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return;
		}
		String boundary = "----Boundary" + System.currentTimeMillis();
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		for (NameValuePair pair : bodyParams) {
			head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName() + "\"\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + (pair.getValue() == null ? "" : pair.getValue())
					+ "\r\n").getBytes("UTF-8"));
		}
		List<byte[]> fileHeads = new ArrayList<byte[]>();
		long total = head.size();
		for (Map.Entry<String, File> entry : fileParams.entrySet()) {
			byte[] fileHead = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + entry.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8");
			fileHeads.add(fileHead);
			total += fileHead.length + entry.getValue().length() + 2;
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
		total += tail.length;
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		try {
			head.writeTo(out);
			long current = head.size();
			int i = 0;
			for (File file : fileParams.values()) {
				out.write(fileHeads.get(i));
				current += fileHeads.get(i++).length;
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						handler.progress(total, current, true, false);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
				current += 2;
			}
			out.write(tail);
			handler.progress(total, total, true, true);
		} finally {
			out.close();
		}
	}
}
