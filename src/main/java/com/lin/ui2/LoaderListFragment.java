/*
 * Fragment base that owns a BaseListLoaderData for a pull list. It builds the loader once the view
 * exists, forwards start, pause, stop and destroy-view to it, and saves its LoaderModel so a
 * recreated fragment can resume. createModel hands back a restored model, so the loader continues
 * where it left off.
 */
package com.lin.ui2;

import android.os.Bundle;
import android.view.View;

import com.lin.activity.BaseFActivity;
import com.lin.data.BaseListLoaderData;
import com.lin.data.LoaderModel;
import com.lin.pull.PullListLayout;

public abstract class LoaderListFragment<V> extends BaseFragment {

	protected boolean autoLoad = true;
	private BaseListLoaderData<V> loaderData;
	private LoaderModel<V> loaderModel;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The model is looked up first in the saved bundle, then in the hosting BaseFActivity's
		// own store, both under getStateKey().
		if (savedInstanceState != null) {
			loaderModel = (LoaderModel<V>) savedInstanceState.getSerializable(getStateKey());
		}

		if (loaderModel == null && getActivity() != null && getActivity() instanceof BaseFActivity) {
			loaderModel = (LoaderModel<V>) ((BaseFActivity) getActivity()).getSaveInstance(getStateKey());
		}

		// Both branches build the loader the same way; the flag passed to onCreateView tells it
		// whether a restored model exists.
		if (loaderModel == null) {
			loaderData = createLoader();
			loaderData.initLayout(getListLayout());
			if (autoLoad) {
				loaderData.onCreateView(false);
			}

		} else {
			loaderData = createLoader();
			loaderData.initLayout(getListLayout());
			if (autoLoad) {
				loaderData.onCreateView(true);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// loaderData is created in onViewCreated, so these forwards depend on the view having been
		// created first.
		loaderData.onStart(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		loaderData.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		loaderData.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		loaderData.onDestroyView();
	}

	public abstract BaseListLoaderData<V> createLoader();

	public abstract PullListLayout getListLayout();

	public final BaseListLoaderData<V> getLoaderData() {
		// Before the view exists, this returns a new loader without keeping it, so calls on that
		// loader do not reach the shown list.
		if (loaderData == null) {
			return createLoader();
		}
		return loaderData;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (this.getActivity() != null && this.getActivity() instanceof BaseFActivity) {
			((BaseFActivity) this.getActivity()).saveInstance(getStateKey(),
					loaderData.getLoaderModel());
		}

		outState.putSerializable(getStateKey(), loaderData.getLoaderModel());
	}

	/**
	 * All saved state uses this key, so two fragments with the same key in one BaseFActivity share
	 * one stored model.
	 */
	protected String getStateKey() {
		return "loaderModel";
	}

	protected final LoaderModel<V> createModel(int page, int size, String url) {
		if (loaderModel != null) {
			return loaderModel;
		} else {
			return new LoaderModel<V>(page, size, url);
		}
	}
}
