/*
 * Shows one image full-screen, scaled to fit, in a view built in code rather than inflated from a
 * layout. loadData must run after createView, because it uses the imageView field that only
 * createView assigns. The empty initView and null title leave the hosting activity's defaults in
 * place.
 */
package com.lin.zgif;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lin.ui2.BaseFragment;
import com.lin.view.MNetImageView;

/**
 * 大图: shows the image of query param "url", or of "sicon" when there is no big image.
 */
public class ImageBigFragment extends BaseFragment {
	private MNetImageView imageView;

	@Override
	public View createView(LayoutInflater inflater) {
		imageView = new MNetImageView(getActivity());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}

	@Override
	public void initView(View root) {

	}

	@Override
	public void loadData() {
		String url = getQueryParam("url");
		// TalkAdapter writes a missing micon as the text "null".
		if (TextUtils.isEmpty(url) || "null".equals(url)) {
			url = getQueryParam("sicon");
		}
		imageView.loadImage(url, true);
	}

	@Override
	public String getTitle() {
		return null;
	}

}
