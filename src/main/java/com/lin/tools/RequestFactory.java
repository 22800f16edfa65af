/*
 * Assembles POST requests for the server, either from a parameter map sent as a form body or from
 * a ready stream, such as the multipart body buildMultipart writes in memory. Parameter and header
 * maps go through toPairs, which becomes the name-value lists CacheRequest takes. Alongside
 * requests, it parses JSON reply arrays with the shared Gson instance, writes bitmaps as JPEGs
 * into the cache folder, and draws bracketed emoji names in text as images.
 */
package com.lin.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.google.gson.reflect.TypeToken;
import com.lin.http.cache.request.CacheRequest;
import com.lin.http.cache.request.UrlEncodedBody;
import com.lin.http.util.ConnectivityUtil;
import com.lin.util.EmojiMap;
import com.lin.util.GsonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the API requests and their bodies, parses reply lists, saves shared images and turns
 * [emoji] names in text into images.
 */
public final class RequestFactory {

	/**
	 * Group 1 is the name without brackets, so "[赞] 小时候最爱" yields "赞" spanning the first three
	 * characters.
	 */
	private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[([^\\[\\]]+)\\]");

	/**
	 * A POST of the params as a UTF-8 form; a null map sends an empty form.
	 */
	public static CacheRequest createRequest(String url, Map<String, String> params,
			Map<String, String> headers) {
		// Both maps go through toPairs, so a null map of headers is as fine as a null map of
		// params.
		return new CacheRequest(url, "POST", new UrlEncodedBody(toPairs(params)), toPairs(headers));
	}

	/**
	 * A POST of a ready body, such as buildMultipart's.
	 */
	public static CacheRequest createRequest(String url, InputStream body,
			Map<String, String> headers) {
		return new CacheRequest(url, "POST", body, toPairs(headers));
	}

	/**
	 * Pair order follows the map's iteration order, and a null map yields an empty list rather
	 * than null.
	 */
	private static List<NameValuePair> toPairs(Map<String, String> map) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (map != null) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		return pairs;
	}

	/**
	 * A multipart/form-data body: one part per param, then the file under fileField when filePath
	 * is set. The boundary must be the one given in the Content-Type header.
	 */
	public static InputStream buildMultipart(Map<String, String> params, String filePath,
			String fileField, String boundary) throws Exception {
		// The whole body, file included, is held in memory before the stream is returned.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// params must not be null here, unlike in createRequest; each part is the dashed boundary,
		// a disposition header, a blank line, the value and CRLF.
		for (Map.Entry<String, String> e : params.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		if (filePath != null) {
			File file = new File(filePath);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The CRLF after the file bytes ends the part before the next delimiter.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter has two trailing dashes; with no params and no file, it is the
		// whole body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * Unchecked: the element type comes only from the token, so a T that doesn't match it shows up
	 * later as a ClassCastException at the caller.
	 */
	public static <T> ArrayList<T> parseList(String json, TypeToken<?> token) {
		return GsonUtils.getGson().fromJson(json, token.getType());
	}

	/**
	 * Saves the bitmap as <cachePath><name>.jpg and returns its path, or null when it can't.
	 */
	public static String saveBitmap(Bitmap bitmap, String name) {
		try {
			// A second save under the same name overwrites the first; if cachePath doesn't exist,
			// the stream throws and null is returned.
			File file = new File(ConnectivityUtil.cachePath, name + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each [name] of EmojiMap becomes its image, size pixels square; other text stays.
	 */
	public static SpannableString toSpannable(String text, Resources res, int size) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		Matcher m = EMOJI_PATTERN.matcher(span);
		while (m.find()) {
			// Names missing from emojiResIds stay as plain bracketed text.
			Integer resId = EmojiMap.emojiResIds.get(m.group(1));
			if (resId != null) {
				Drawable d = res.getDrawable(resId);
				// Bounds must be set before wrapping, since a Drawable's default bounds are empty
				// and the span would draw nothing.
				d.setBounds(0, 0, size, size);
				span.setSpan(new ImageSpan(d), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}
