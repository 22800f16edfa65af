/*
 * A single static create that passes its three arguments straight to ImageRequest's
 * package-private constructor.
 */
package com.lin.http.image.service;

/**
 * 创建图片请求
 */
public final class ImageRequestFactory {

	/**
	 * @param url
	 *            图片地址
	 * @param cacheable
	 *            下载后保存到磁盘缓存
	 * @param readCache
	 *            先从磁盘缓存读取
	 */
	public static ImageRequest create(String url, boolean cacheable,
			boolean readCache) {
		return new ImageRequest(url, cacheable, readCache);
	}
}
