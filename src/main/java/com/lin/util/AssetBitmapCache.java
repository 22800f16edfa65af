/*
 * Loads bitmaps from the app's assets by file name and keeps them in one static map of weak
 * references, so a decoded bitmap is reused only while other code still holds it. A single shared
 * instance is created on first request, and loadBitmap checks the map, drops stale entries, then
 * decodes on a miss.
 */
package com.lin.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class AssetBitmapCache {
	private static AssetBitmapCache instance;
	private static WeakHashMap<String, WeakReference<Bitmap>> bitmapCache = new WeakHashMap<String, WeakReference<Bitmap>>();
	private boolean enabled = true;

	public static AssetBitmapCache getInstance(Context context) {
		if (instance == null) instance = new AssetBitmapCache();
		return instance;
	}

	/**
	 * Returns null when disabled or when opening or decoding throws. If decodeStream yields null,
	 * that null is cached and returned, and the next call finds it stale, removes it and decodes
	 * again.
	 */
	public final Bitmap loadBitmap(AssetManager assets, final String fileName) {
		if (!enabled) return null;

		try {
			// 如果缓存中Bitmap已被回收，移除之
			if (bitmapCache.get(fileName) != null) {
				Bitmap existingBitmap = bitmapCache.get(fileName).get();
				if (existingBitmap == null || existingBitmap.isRecycled())
					bitmapCache.remove(fileName);
			}
			// 如果缓存中没有，加载之
			if (!bitmapCache.containsKey(fileName)) {
				InputStream in = assets.open(fileName);
				bitmapCache.put(
						fileName,
						new WeakReference<Bitmap>(BitmapFactory.decodeStream(in)));
				in.close();
			}

			return bitmapCache.get(fileName).get();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return null;
	}
}
