/*
 * A tab strip for a ViewPager. setTitles inflates one equal-width tab per title in a horizontal
 * row, and a 3 dp coloured bar along the row's bottom marks the current tab. onLayout divides the
 * width by the tab count and rebuilds the bar bitmap when that width changes. scrollIndicator
 * shifts the bar by a matrix translation, and setSelectedTab recolours the titles. Clicking a tab
 * switches the attached ViewPager to that page; before setViewPager, clicks do nothing.
 */
package com.lin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lin.R;
import com.lin.util.EmulatorLauncher;

import java.util.ArrayList;

public class MyHeadView extends RelativeLayout implements View.OnClickListener{

	private ArrayList<TextView> tabViews = new ArrayList<TextView>();
	private LinearLayout tabContainer;
	private ImageView indicatorView;
	/**
	 * Shared with indicatorView as its image matrix; scrollIndicator only changes its x
	 * translation.
	 */
	private Matrix indicatorMatrix;
	private Bitmap indicatorBitmap;
	/**
	 * Width of one tab in pixels, set in onLayout; zero until a layout happens with titles
	 * present.
	 */
	private int itemWidth;
	private ViewPager viewPager;
	
	public MyHeadView(Context context) {
		super(context);
		init();
	}

	public MyHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		indicatorMatrix = new Matrix();

		tabContainer = new LinearLayout(getContext());
		// The same id is used in the ALIGN_BOTTOM rule below to pin the indicator to this row.
		tabContainer.setId(R.dimen.abc_action_bar_stacked_tab_max_width);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams tabcontainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(tabContainer, tabcontainerParams);

		indicatorView = new ImageView(getContext());
		indicatorView.setImageMatrix(indicatorMatrix);
		// MATRIX scale type draws the bitmap unscaled at the matrix offset, so the bar stays one
		// tab wide inside a full-width view.
		indicatorView.setScaleType(ImageView.ScaleType.MATRIX);
		indicatorView.setId(R.dimen.abc_action_bar_stacked_max_height);
		LayoutParams indicatorLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, EmulatorLauncher.dpToPx(getContext(), 3));
		indicatorLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.dimen.abc_action_bar_stacked_tab_max_width);
		this.addView(indicatorView, indicatorLayoutParams);
	}
	
	public final void setTitles(String[] titles) {
		String title;
		tabViews.clear();
		tabContainer.removeAllViews();
		final int size = titles.length;
		for (int i = 0; i < size; i++) {

			title = titles[i];

			View view = LayoutInflater.from(getContext()
					).inflate(2130903111, null);
			// Zero width with weight 1 splits the row equally among tabs.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					0, EmulatorLauncher.dpToPx(getContext(), 40));
			lp.weight = 1;
			view.setOnClickListener(this);
			TextView tabView = (TextView) view.findViewById(2131165345);
			tabView.setText(title);
			tabContainer.addView(view, lp);

			// Only the TextView is kept; onClick finds a tab's index by looking up this same
			// object.
			tabViews.add(tabView);
		}
	}

	@SuppressLint("ResourceAsColor")
	public final void setSelectedTab(int index){
		for(int i = 0 ; i < tabViews.size() ; i ++){
			if(i == index){
				tabViews.get(i).setTextColor(getResources().getColor(2131296293));
			}else{
				tabViews.get(i).setTextColor(getResources().getColor(2131296292));
			}
		}
		invalidate();
	}
	
	public final void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(tabViews.size() > 0){
			// Example: a 1080 px wide view with 3 tabs gives itemWidth 360.
			itemWidth = ((r - l) / tabViews.size());
		}else{
			return;
		}
		
		final int width = itemWidth;
		if(indicatorBitmap == null 
				|| indicatorBitmap.getWidth() != width){
			// Bitmap.createBitmap rejects a zero width, so a zero item width falls back to the
			// screen width.
			int w = (width == 0 ? getResources().getDisplayMetrics().widthPixels : width);
			int h = EmulatorLauncher.dpToPx(getContext(), 3);
			indicatorBitmap = Bitmap.createBitmap(w , h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(indicatorBitmap);
			canvas.drawColor(getResources().getColor(2131296293));
			// A rebuilt bar always starts under the first tab.
			scrollIndicator(0, 0);
			indicatorView.setImageBitmap(indicatorBitmap);
		}
	}

	public final void scrollIndicator(int position, float positionOffset) {
		// Example: itemWidth 360, position 1, offset 0.5 moves the bar 540 px, halfway between
		// tabs 1 and 2.
		this.indicatorMatrix.setTranslate(itemWidth * (position + positionOffset),
				0);
		indicatorView.setImageMatrix(indicatorMatrix);
	}
	
	@Override
	public void onClick(View v) {
		RelativeLayout content = (RelativeLayout) v;
		View textView = content.findViewById(2131165345);
		if (this.viewPager != null) {
			int index = this.tabViews.indexOf(textView);
			// Titles beyond the adapter's page count are ignored when clicked.
			if (index >= 0 && index < this.viewPager.getAdapter().getCount()) {
				this.viewPager.setCurrentItem(index);
			}
		}
	}

}
