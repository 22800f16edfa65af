/*
 * Overrides only doInBackground; start, progress and the final listener calls stay with
 * AsyncTask2. A readable cache file ends the task early with status 200. Otherwise the parent
 * downloads the bytes, which are then decoded and, for a cacheable request, written back to the
 * same file.
 */
package com.lin.http.image.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lin.http.AsyncTask2;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;
import com.lin.http.util.ConnectivityUtil;
import com.lin.http.util.TaskResult;
import com.lin.http.util.UrlHasher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Loads one image: from the disk cache file when there is one, else over HTTP (the executor's
 * client), then saves the bytes to that file. The result is the decoded Bitmap.
 */
final class ImageTask extends AsyncTask2 {

	ImageTask(DefaultImageService service, HttpRequest2 request,
			RequestListener listener) {
		super(service, request, listener);
	}

	@Override
	protected HttpResponse2 doInBackground(Void... params) {
		ImageRequest imageRequest = (ImageRequest) request;
		// Joined with no separator, so the trailing slash of cachePath is what places the file
		// inside the directory.
		File file = new File(ConnectivityUtil.cachePath
				+ UrlHasher.getInstance().hash(request.url()));
		// 磁盘缓存
		if (imageRequest.readCache && file.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
			// A file that exists but does not decode, such as a truncated one, falls through to a
			// fresh download, which replaces it when the request is cacheable.
			if (bmp != null) {
				statusCode = HttpURLConnection.HTTP_OK;
				return new TaskResult(statusCode, bmp, null, null);
			}
		}
		// 下载：a failed or cancelled fetch is returned as it is
		HttpResponse2 result = super.doInBackground(params);
		// statusCode is the field the parent set. A 404 with a body therefore returns here
		// unchanged and ends in onRequestFailed.
		if (result.error() != null || statusCode < 200 || statusCode >= 300
				|| cancelRequested) {
			return result;
		}
		byte[] data = (byte[]) result.result();
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bmp == null) {
			// The status stays as received, for example 200, but the error makes onPostExecute
			// report a failure.
			return new TaskResult(statusCode, null, result.headers(),
					new IOException("not an image: " + request.url()));
		}
		// Only a decodable reply is kept. Written to a temp file and renamed, so a load of the
		// same url at the same time never reads half a file. A failed save still shows the image.
		if (imageRequest.cacheable) {
			try {
				// Created in the target's own directory so renameTo moves it within one directory.
				File tmp = File.createTempFile("img", null, file.getParentFile());
				FileOutputStream out = new FileOutputStream(tmp);
				out.write(data);
				out.close();
				if (!tmp.renameTo(file)) {
					// When the rename fails, the temp file is removed and any earlier cache file
					// stays as it was.
					tmp.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new TaskResult(statusCode, bmp, result.headers(), null);
	}
}
