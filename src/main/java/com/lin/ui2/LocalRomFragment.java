/*
 * Shows a grid of the bundled roms listed in oroms. loadData binds the adapter to the shared roms
 * list and starts OldRomLoadTask, which refills that list in place. A tap copies the rom's zip out
 * of the app assets into RomDirectories.romDir, opens it in the emulator and then refreshes its
 * addtime. A long press offers a dialog whose first choice, handled by SaveSlotListener, deletes
 * that rom's save slots. createContentView must run before loadData, which uses romGrid.
 */
package com.lin.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lin.adapter.RomAssetAdapter;
import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.http.base.HttpResponse2;
import com.lin.ui.SelectDialog;
import com.lin.util.EmulatorLauncher;
import com.lin.util.RomDirectories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class LocalRomFragment extends PullListFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private GridView romGrid;
	/**
	 * Shared with OldRomLoadTask and the adapter; it is changed in place and never replaced, so
	 * the adapter keeps seeing it.
	 */
	ArrayList<RomEntity> roms = new ArrayList<RomEntity>();
	RomAssetAdapter adapter;

	@Override
	public final void initView(View view) {

	}

	@Override
	public final void loadData() {
		adapter = new RomAssetAdapter(roms, this);
		romGrid.setAdapter(adapter);
		onRefresh();
	}

	@Override
	public final View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(2130903099, null);
		romGrid = (GridView) view.findViewById(2131165334);
		romGrid.setOnItemClickListener(this);
		romGrid.setOnItemLongClickListener(this);
		return view;
	}

	@Override
	public final void onRefresh() {
		new OldRomLoadTask(this).execute("");
	}

	@Override
	public final void onDataLoaded(HttpResponse2 response) {
	}

	@Override
	public final String getTitle() {
		return null;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final RomEntity rom = adapter.getItem(position);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = getActivity().getAssets().open(
					"data/games/" + rom.fname + ".zip");
			// The copy is named native plus fname, so fname abc gives nativeabc.zip;
			// SaveSlotListener builds slot names from the same prefix.
			File zfile = new File(RomDirectories.romDir, "native"
					+ rom.fname + ".zip");
			fos = new FileOutputStream(zfile);
			byte[] buffer = new byte[1024 * 4];
			int len = 0;
			// read returns -1 at the end of the asset, so the loop stops there.
			while ((len = is.read(buffer)) >= 0) {
				fos.write(buffer, 0, len);
				fos.flush();
			}
			is.close();
			fos.close();
			// Reached only after the whole copy; the addtime refresh runs after the launch call,
			// so a failed copy leaves both undone.
			EmulatorLauncher.openFileInNes(zfile.getAbsolutePath(), this);
			RomStore.getInstance(getActivity());
			RomStore.touchOldRom(rom);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed here too when the copy stops half way.
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		RomEntity rom = adapter.getItem(position);
		SelectDialog dialog = new SelectDialog();
		dialog.setItems(getResources().getStringArray(2131623967),
				null);
		dialog.setListener(new SaveSlotListener(this, dialog, rom));
		if (isResumed())
			dialog.show(getActivity().getSupportFragmentManager(), "editDialog");
		return true;
	}
}
