/*
 * Always a GET with no body and no headers. Its two flags steer ImageTask's disk cache, and the
 * listener field is package-visible so the service can set and read it.
 */
package com.lin.http.image.service;

import com.lin.http.base.HttpRequest2;
import com.lin.http.base.RequestListener;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A GET of one image url. Made by ImageRequestFactory and run by DefaultImageService.
 */
public final class ImageRequest implements HttpRequest2 {

	/**
	 * Also the cache key: ImageTask names the file after the MD5 of this url.
	 */
	private String url;

	/** 下载后写入磁盘缓存 */
	final boolean cacheable;

	/** 先从磁盘缓存读取 */
	final boolean readCache;

	/** The listener given to addRequest; cancelRequest needs it to cancel. */
	RequestListener listener;

	ImageRequest(String url, boolean cacheable, boolean readCache) {
		this.url = url;
		this.cacheable = cacheable;
		this.readCache = readCache;
	}

	@Override
	public String url() {
		return url;
	}

	@Override
	public String method() {
		return "GET";
	}

	@Override
	public InputStream body() {
		return null;
	}

	@Override
	public List<NameValuePair> headers() {
		return null;
	}
}
