/*
 * Handles the long-press menu of a rom with ptype 3: delete, detail screen, and start, stop or
 * reset through EmulatorLauncher. Start and stop also store the rom's flag, which RomListFragment2
 * reads on a tap.
 */
package com.lin.ui2;

import android.content.Intent;
import android.net.Uri;

import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.ui.ItemSelectedListener;
import com.lin.ui.SelectDialog;
import com.lin.util.EmulatorLauncher;
import com.lin.util.UriBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 监视器菜单监听器
 */
final class RomMonitorMenuListener implements ItemSelectedListener {
	private RomListFragment2 listFragment;
	private final SelectDialog dialog;
	private final RomEntity rom;

	RomMonitorMenuListener(RomListFragment2 listFragment, SelectDialog dialog, RomEntity rom) {
		this.listFragment = listFragment;
		this.dialog = dialog;
		this.rom = rom;
	}

	@Override
	public final void onItemSelected(int index) {
		// As in the other menu listeners, dismissing waits on isResumed but the action does not.
		if (listFragment.isResumed())
			dialog.dismiss();
		// Removes the stored row, then the list entry, then refreshes the adapter that reads that
		// list.
		if (index == 0) { // 删除
			RomStore.getInstance(listFragment.getActivity());
			RomStore.deleteRom(rom);
			listFragment.roms.remove(rom);
			listFragment.romAdapter.notifyDataSetChanged();

		} else if (index == 1) { // 简介
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("title", rom.name);
			Uri uri = Uri.parse(UriBuilder.build("nesdetail", params));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra("rom", rom);
			listFragment.startActivity(intent);
		} else if (index == 2) { // start
				// No result of launchSnes is checked here, so flag 1 is saved regardless, unlike
				// the checked launches in RomContextListener.
				EmulatorLauncher.launchSnes(rom, listFragment.asBaseFragment());
				// Start sets flag 1 and stop sets 2; a later click calls launchSnes9x on flag 2 and
				// launchSnes otherwise.
				rom.flag = 1;
				RomStore.getInstance(listFragment.getActivity());
				RomStore.updateFlag(rom);
		} else if (index == 3) {// stop
				EmulatorLauncher.launchSnes9x(rom, listFragment.asBaseFragment());
				rom.flag = 2;
				RomStore.getInstance(listFragment.getActivity());
				RomStore.updateFlag(rom);
		} else if (index == 4) { // reset
				// Reset leaves the flag and the stored row unchanged.
				EmulatorLauncher.openZipRomWithFlags(rom, listFragment.asBaseFragment());
		}
	}
}
