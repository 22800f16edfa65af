/*
 * Request whose response body is saved to the file path returned by getFilePath.
 */
package com.lin.http.download.request;

import com.lin.http.base.HttpRequest2;

public interface FileRequest extends HttpRequest2 {

  String getFilePath();
}
