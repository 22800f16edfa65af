/*
 * Handles download callbacks for one MNetImageView and passes each decoded bitmap to it. It reads
 * the view's package-visible currentRequest, so only the view's latest request is shown; start and
 * progress events are ignored and failures are only logged.
 */
package com.lin.view;

import android.graphics.Bitmap;
import android.util.Log;

import com.lin.http.base.HttpResponse2;
import com.lin.http.base.Request;
import com.lin.http.base.RequestListener;
import com.lin.http.base.Response;
import com.lin.http.image.service.ImageRequest;

final class ImageLoadListener implements RequestListener {

	private MNetImageView imageView;

	ImageLoadListener(MNetImageView anImageView) {
		this.imageView = anImageView;
	}

	@Override
	public final void onRequestStart(Request aRequest) {
	}

	@Override
	public final void onRequestFailed(Request aRequest, Response aResponse) {
		Log.e("lin", "onRequestFailed=" + ((HttpResponse2) aResponse).result());
	}

	@Override
	public final void onRequestFinish(Request request, Response aResponse) {
		ImageRequest imageRequest = (ImageRequest) request;
		Bitmap bmp = (Bitmap) (((HttpResponse2) aResponse).result());
		// only show the result of the request the view is still waiting for
		if (bmp != null) {
			// Identity check: a request that a later loadImage call replaced no longer matches, so
			// its bitmap is dropped.
			if (imageRequest == this.imageView.currentRequest) {
				this.imageView.showBitmap(bmp);
			}
		}
	}

	@Override
	public final void onRequestProgress(Request aRequest, int p, int total) {
	}

}
