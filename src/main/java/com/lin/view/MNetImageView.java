/*
 * An ImageView that fetches an image by URL through the application's shared image service and
 * shows it. loadImage sets a placeholder, cancels any earlier request and queues a new one with a
 * single reused ImageLoadListener. When the download ends, the listener calls showBitmap only if
 * the request still equals currentRequest. Subclasses can override showBitmap to change the bitmap
 * first.
 */
package com.lin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lin.app.MApplication;
import com.lin.http.image.service.DefaultImageService;
import com.lin.http.image.service.ImageRequest;
import com.lin.http.image.service.ImageRequestFactory;

/**
 * <strong>ImageView网络图片加载 </strong>
 * 
 * 本ImageView对外提供图片地址赋值函数，内部下载图片，成功后显示至本ImageView中<br>
 * <br>
 * 特殊情况（需要图片裁剪等操作）请继承本类,并重载|showBitmap|方法，做图片操作<br>
 */
public class MNetImageView extends ImageView{

	
	/**
	 * Static, so all instances share it; it is fetched again from the application on every
	 * non-empty load.
	 */
	private static DefaultImageService imageService;
	private ImageLoadListener listener;
	/**
	 * Package-visible so ImageLoadListener can compare finished requests with it; null means no
	 * load is awaited.
	 */
	ImageRequest currentRequest;

	public MNetImageView(Context context) {
		super(context);
	}
	public MNetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 取消ImageView原有设置的显示图片，添加新地址下载图片（加载图片之前，先清除原有添加任务，再添加新任务）
	 * 
	 * @param url
	 *            图片地址
	 */
	public final void loadImage(String url,boolean cacheable) {
		if (TextUtils.isEmpty(url)) {
			this.setImageResource(2130837704);
			// A request still running for an earlier url must not replace the default image.
			currentRequest = null;
		} else {
			setImageResource(2130837704);// 默认背景
			setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				imageService = MApplication.getInstance().getImageService();
				// Cancelling first keeps the old download from finishing into this view.
				if (currentRequest != null) {
					imageService.cancelRequest(currentRequest);
				}
				if (listener == null) {
					listener = new ImageLoadListener(this);
				}
				currentRequest = ImageRequestFactory.create(url, cacheable, true);
				imageService.addRequest(currentRequest, listener);
			}
		}
	}

	public void showBitmap(Bitmap aBitmap) {
		this.setImageBitmap(aBitmap);
	}
}
