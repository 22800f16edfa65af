/*
 * Shows the locally stored roms in a grid and launches or manages them. loadData binds a
 * RomAdapter to the shared roms list, clears GlobalState.romsChanged and starts a RomLoadTask;
 * onResume reloads only when that flag was set again. A tap picks a launcher from the rom's ptype
 * and flag. A long press opens a menu whose listener (install, monitor or context) edits roms,
 * romAdapter and the stored row.
 */
package com.lin.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lin.R;
import com.lin.adapter.RomAdapter;
import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.http.base.HttpResponse2;
import com.lin.ui.SelectDialog;
import com.lin.util.EmulatorLauncher;
import com.lin.util.GlobalState;

import java.util.ArrayList;

/**
 * Rom列表 / 本地Roms
 */
public final class RomListFragment2 extends PullListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private GridView romGrid;
	/**
	 * Shared with the menu listeners, which remove entries and then call notifyDataSetChanged on
	 * romAdapter.
	 */
	ArrayList<RomEntity> roms = new ArrayList<RomEntity>();
	RomAdapter romAdapter;

	@Override
	public final void initView(View view) {

	}

	@Override
	public final void loadData() {

		this.romAdapter = new RomAdapter(roms, this);

		romGrid.setAdapter(this.romAdapter);

		// Cleared because the refresh below loads the list anyway; onResume reloads only if
		// something sets it again.
		GlobalState.romsChanged = false;

		onRefresh();

	}

	@Override
	public final View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_roms, null);
		romGrid = (GridView) view.findViewById(R.id.romGrid);
		romGrid.setOnItemClickListener(this);
		romGrid.setOnItemLongClickListener(this);

		return view;
	}

	@Override
	public final void onRefresh() {
		// 加载
		new RomLoadTask(this).execute("");

	}

	@Override
	public final void onResume() {
		super.onResume();

		if (GlobalState.romsChanged) {
			this.onRefresh();
			GlobalState.romsChanged = false;
		}
	}

	@Override
	public final void onDataLoaded(HttpResponse2 response) {
	}

	@Override
	public final String getTitle() {
		return null;
	}

	/*** Click Event **/

	// 游戏点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		try {
			RomEntity rom = romAdapter.getItem(position);

			// For ptype 0 and 1, the launcher is picked from the flag: 4 uses launchNesEmu, 3
			// launchNesEmuzaal, 2 launchNes, and anything else openFileInNes. A launcher that
			// returns false falls through: a flag of 4 whose launchNesEmu fails matches neither 3
			// nor 2 and ends in openFileInNes.
			if (rom.ptype == 0 || rom.ptype == 1) {
				if (rom.flag == 4 && EmulatorLauncher.launchNesEmu(rom, this)) {
					RomStore.getInstance(getActivity());
					RomStore.updateFlag(rom); // 更新状态
				} else if (rom.flag == 3 && EmulatorLauncher.launchNesEmuzaal(rom, this)) {
					RomStore.getInstance(getActivity());
					RomStore.updateFlag(rom); // 更新状态
				} else if (rom.flag == 2 && EmulatorLauncher.launchNes(rom, this)) {
					RomStore.getInstance(getActivity());
					RomStore.updateFlag(rom); // 更新状态
				} else {
					// The flag is saved unchanged here.
					EmulatorLauncher.openFileInNes(rom.fname, this);
					RomStore.getInstance(getActivity());
					RomStore.updateFlag(rom); // 更新状态
				}
			} else if (rom.ptype == 3) {

				// ptype 3 toggles: flag 2 calls launchSnes9x, any other flag launchSnes; the row
				// is saved either way.
				if (rom.flag == 2) {
					EmulatorLauncher.launchSnes9x(rom, this);
					RomStore.getInstance(getActivity());
					RomStore.updateFlag(rom);
				} else {
					EmulatorLauncher.launchSnes(rom, this);
					RomStore.getInstance(getActivity());
					RomStore.updateFlag(rom);
				}

			} else {
				// Any other ptype, such as 2, goes to launchGba without a RomStore update.
				EmulatorLauncher.launchGba(rom, this);
			}
		} catch (Exception e) {
			// Any launcher or store exception is only printed, and the tap then does nothing more.
			e.printStackTrace();
		}
	}

	// 长按游戏
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		RomEntity rom = romAdapter.getItem(position);

		// ptype 2 gets the install menu, ptype 3 the monitor menu, and all others the rom menu.
		// Each listener is given the dialog so it can dismiss it.
		if (rom.ptype == 2) {
			SelectDialog dialog = new SelectDialog();
			dialog.setItems(getResources().getStringArray(R.array.nstore_context), null);
			dialog.setListener(new RomInstallMenuListener(this, dialog, rom));
			dialog.show(getActivity().getSupportFragmentManager(), "editDialog");
		} else if (rom.ptype == 3) {
			SelectDialog dialog = new SelectDialog();
			dialog.setItems(getResources().getStringArray(R.array.monitor_context), null);
			dialog.setListener(new RomMonitorMenuListener(this, dialog, rom));
			dialog.show(getActivity().getSupportFragmentManager(), "monit_type");
		} else {
			SelectDialog dialog = new SelectDialog();
			dialog.setItems(getResources().getStringArray(R.array.rom_context), null);
			dialog.setListener(new RomContextListener(this, dialog, rom));

			// Only this branch checks isResumed before showing its dialog.
			if (isResumed()) {
				dialog.show(getActivity().getSupportFragmentManager(), "editDialog");
			}
		}
		// The long press is consumed, so the normal click does not fire too.
		return true;
	}

}
