/*
 * Loads the nroms rows, newest addtime first, on a background thread. On the main thread it then
 * ends the pull refresh and refills the fragment's roms list in place for romAdapter.
 */
package com.lin.ui2;

import android.os.AsyncTask;

import com.lin.db.RomStore;
import com.lin.entity.RomEntity;

import java.util.ArrayList;

final class RomLoadTask extends AsyncTask<Object, Void, Object> {
	private RomListFragment2 fragment;

	@Override
	protected final Object doInBackground(Object... params) {
		RomStore.getInstance(fragment.getActivity());
		return RomStore.getRoms();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<RomEntity> roms = (ArrayList<RomEntity>) result;
		super.onPostExecute(roms);
		fragment.getPullLayout().finishRefresh();
		// Calling clear and then addAll keeps the same list object that the adapter holds.
		fragment.roms.clear();
		fragment.roms.addAll(roms);
		fragment.romAdapter.notifyDataSetChanged();
	}

	RomLoadTask(RomListFragment2 romListFragment) {
		super();
		this.fragment = romListFragment;
	}
}
