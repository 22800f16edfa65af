/*
 * Runs one download on an executor thread. It builds a GET request, sends it with the executor's
 * client, and streams the body into the request's file path in 4096-byte chunks while publishing
 * progress. It uses totalBytes, downloadedBytes and cancelRequested from the AsyncTask2 base. The
 * result is a TaskResult with status 200 and the file path, or, on any exception, status 0 with
 * the exception.
 */
package com.lin.http.download.request;

import android.os.SystemClock;

import com.lin.http.AsyncTask2;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;
import com.lin.http.util.Logger;
import com.lin.http.util.TaskResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

final class DownloadTask extends AsyncTask2 {

  private DownloadExecutor executor;

  public DownloadTask(DownloadExecutor executor, HttpRequest2 request,
      RequestListener<HttpRequest2, HttpResponse2> responseListener) {
    super(executor, request, responseListener);
    this.executor = executor;
  }

  @Override
  public HttpResponse2 doInBackground(Void... params) {
    HttpResponse2 result;
    FileOutputStream outputStream = null;

    try {
      HttpResponse httpResp = null;

      uriRequest = createRequest();

      Logger.log("lin", "comeDownload");

      HttpClient nativeClient = executor.obtainClient();

      httpResp = nativeClient.execute(uriRequest);

      statusCode = httpResp.getStatusLine().getStatusCode();
      HttpEntity entity = httpResp.getEntity();
      long length = entity.getContentLength();
      // A negative (unknown) length, or one too big for an int, becomes -1. Example: a
      // 3000000000-byte body gives -1, and a 5000-byte body gives 5000.
      totalBytes = length > Integer.MAX_VALUE || length < 0 ? -1 : (int) length;
      downloadedBytes = 0;

      // The body is written only for a GET with a known positive length and a non-null file path.
      // Otherwise nothing is written, yet the result still reports 200 with the path.
      if ("GET".equals(this.request.method()) && totalBytes > 0
          && ((FileRequest) this.request).getFilePath() != null) {
        byte[] buffer = new byte[4096];
        InputStream is = entity.getContent();

        outputStream = new FileOutputStream(((FileRequest) this.request).getFilePath());
        int len;
        long last = 0, now;
        // The read happens before the cancel check, so a chunk read after cancellation is not
        // written.
        while ((len = is.read(buffer, 0, buffer.length)) != -1 && !cancelRequested) {
          outputStream.write(buffer, 0, len);
          this.downloadedBytes += len;
          // Progress is published at most every 200 ms, but always once the byte count reaches the
          // total, so the final update is never skipped. Example: a chunk that completes a
          // 10000-byte file publishes immediately.
          if (this.downloadedBytes >= totalBytes) {
            publishProgress();
          } else {
            now = SystemClock.elapsedRealtime();
            if (now - last > 200) {
              publishProgress();
              last = now;
            }
          }
        }
        
        // A cancelled download deletes its partial file; the stream is flushed and closed after
        // that.
        if (this.cancelRequested) {
          File file = new File(((FileRequest) this.request).getFilePath());
          if (file.exists()) {
            file.delete();
          }
        }
        
        outputStream.flush();
        outputStream.close();
      }

      result = new TaskResult(HttpURLConnection.HTTP_OK,
          ((FileRequest) this.request).getFilePath(), null, null);
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception while connecting, reading or writing gives status 0 with the exception and
      // no path.
      result = new TaskResult(0, null, null, e);
    } finally {
      // Aborting frees the connection whether the body was read whole, cut short or not read.
      if (uriRequest != null) {
        uriRequest.abort();
      }
      // Closing again here covers an exception thrown after the file was opened; errors from close
      // are ignored.
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
        }
      }
    }
    return result;
  }

  @Override
  protected HttpUriRequest createRequest() {
    // Only GET is built here, so headers are copied only for GET. Any other method is left to the
    // base class.
    HttpUriRequest nativeRequest = null;
    if ("GET".equals(request.method())) {
      nativeRequest = new HttpGet(request.url());
    }
    if (nativeRequest != null && request.headers() != null) {
      for (NameValuePair param : request.headers()) {
        nativeRequest.setHeader(param.getName(), param.getValue());
      }
    }
    // go with default handling if we can't handle it
    if (nativeRequest == null) {
      nativeRequest = super.createRequest();
    }
    return nativeRequest;
  }
}
