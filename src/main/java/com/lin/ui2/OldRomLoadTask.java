/*
 * Loads the oroms rows off the main thread. Back on the main thread, it ends the pull refresh,
 * replaces the contents of the fragment's roms list and then notifies its adapter.
 */
package com.lin.ui2;

import android.os.AsyncTask;

import com.lin.db.RomStore;
import com.lin.entity.RomEntity;

import java.util.ArrayList;

final class OldRomLoadTask extends AsyncTask<Object, Void, Object> {
	private LocalRomFragment fragment;

	@Override
	protected final Object doInBackground(Object... params) {
		// Sets up RomStore's static manager before getOldRoms uses it.
		RomStore.getInstance(fragment.getActivity());
		return RomStore.getOldRoms();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<RomEntity> roms = (ArrayList<RomEntity>) result;
		super.onPostExecute(roms);
		fragment.getPullLayout().finishRefresh();
		fragment.roms.clear();
		fragment.roms.addAll(roms);
		fragment.adapter.notifyDataSetChanged();
	}

	OldRomLoadTask(LocalRomFragment localRomFragment) {
		super();
		this.fragment = localRomFragment;
	}
}
