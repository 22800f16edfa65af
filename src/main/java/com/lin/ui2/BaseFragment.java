/*
 * Base for the app's fragments. onCreateView builds the layout through createView, initView and
 * loadData, then sets up the action bar and routes back presses to handleBackKey. Subclasses
 * supply the view and the title. The base adds helpers for opening links, reaching the shared HTTP
 * manager, reading query parameters from the hosting activity's intent data, and getting resources
 * while detached.
 */
package com.lin.ui2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lin.activity.MainActivity;
import com.lin.app.MApplication;
import com.lin.http.cache.request.CachedHttpManager;
import com.lin.ui3.Page;
import com.lin.util.GsonUtils;

public abstract class BaseFragment extends Fragment
		implements Page {

	private Uri queryUri;

	public abstract String getTitle();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Subclasses rely on this order: fields set in createView are used by initView and
		// loadData.
		View layout = createView(inflater);
		this.initView(layout);
		this.loadData();


		// Activities other than MainActivity get an up arrow; the cast assumes such an activity is
		// an ActionBarActivity.
		if (getActivity() != null && !(getActivity() instanceof MainActivity)) {
			if (((ActionBarActivity) getActivity()).getSupportActionBar() != null) {
				((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}

		setHasOptionsMenu(true);

		ActionBar actionBar = null;

		if (getActivity() != null && getActivity() instanceof ActionBarActivity) {
			actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		}

		if (actionBar != null && getTitle() != null) {
			actionBar.setTitle(getTitle());
		}

		// The root must be focusable and focused, or the key listener never receives the back key.
		layout.setFocusableInTouchMode(true);
		layout.requestFocus();
		layout.setOnKeyListener(new BackKeyListener(this));
		return layout;
	}

	public final boolean isActivityGone() {
		Activity a = getActivity();
		if (a == null || a.isFinishing() || a.isRestricted()) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		View v = this.getView();
		if (v != null && v instanceof ViewGroup) {
			((ViewGroup) v).removeAllViews();
		}
		super.onDestroyView();
	}


	public final void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	public static CachedHttpManager getTaskManager() {
		return MApplication.getInstance().getApiService();
	}

	public final String getQueryParam(String key) {
		if (!GsonUtils.isActivityAlive(getActivity())) {
			return null;
		}

		// The activity's intent data Uri is read once and cached, so a later change to the intent
		// is not seen.
		if (queryUri == null) {
			queryUri = getActivity().getIntent().getData();
		}

		if (queryUri != null) {
			return queryUri.getQueryParameter(key);
		}

		return null;
	}

	public boolean handleBackKey() {
		return false;
	}


	public final BaseFragment asBaseFragment() {
		return this;
	}

	/**
	 * When detached, this falls back to the application's resources instead of calling the
	 * fragment's own getResources.
	 */
	public final Resources getResourcesSafe() {
		Activity activity = this.getActivity();
		if (activity == null) {
			return MApplication.getInstance().getResources();
		}

		return super.getResources();
	}
}
