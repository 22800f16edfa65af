/*
 * Runs the action picked from the long-press menu of a rom whose ptype is neither 2 nor 3. Indexes
 * 0 and 6 remove the rom from the grid's list, and index 1 opens the detail screen. Indexes 2 to 5
 * launch the rom and store a flag that decides how a later plain tap in RomListFragment2 launches
 * it.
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
 * Rom上下文菜单处理
 */
final class RomContextListener implements ItemSelectedListener {
	private RomListFragment2 listFragment;
	private final SelectDialog dialog;
	private final RomEntity rom;

	RomContextListener(RomListFragment2 listFragment, SelectDialog dialog, RomEntity rom) {
		this.listFragment = listFragment;
		this.dialog = dialog;
		this.rom = rom;
	}

	@Override
	public final void onItemSelected(int index) {
		// The dialog is dismissed only while the fragment is resumed; the chosen action runs
		// either way.
		if (listFragment.isResumed()) dialog.dismiss();
		if (index == 0) { // 删除
			// getInstance is called with the activity before each static RomStore call; its result
			// is not kept.
			RomStore.getInstance(listFragment.getActivity());
			// Deletes only the stored row, while index 6 goes through EmulatorLauncher.deleteRom;
			// both then drop the rom from the list and refresh the adapter.
			RomStore.deleteRom(rom);

			listFragment.roms.remove(rom);
			listFragment.romAdapter.notifyDataSetChanged();

		} else if (index == 1) { // 简介
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("title", rom.name);
			Uri uri = Uri.parse(UriBuilder.build("nesdetail", params));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The rom itself travels as an extra beside the URI, which carries only the title.
			intent.putExtra("rom", rom);
			listFragment.startActivity(intent);
		} else if (index == 2) { // 手动运行
			try {
				EmulatorLauncher.openFileInNes(rom.fname, listFragment.asBaseFragment());
				// openFileInNes runs first, so if it throws the flag stays unchanged. A later tap
				// sends flag 1, like any flag other than 2 to 4, to openFileInNes.
				rom.flag = 1;
				RomStore.getInstance(listFragment.getActivity());
				RomStore.updateFlag(rom);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (index == 3) { // 默认运行
			try {
				// Flags 2, 3 and 4 are stored only when the launcher returns true. A later tap
				// then reuses launchNes, launchNesEmuzaal and launchNesEmu respectively.
				if (EmulatorLauncher.launchNes(rom, listFragment.asBaseFragment())) {
					rom.flag = 2;
					RomStore.getInstance(listFragment.getActivity());
					RomStore.updateFlag(rom);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (index == 4) { // 还原记录
			try {
				if (EmulatorLauncher.launchNesEmuzaal(rom, listFragment.asBaseFragment())) {
					rom.flag = 3;
					RomStore.getInstance(listFragment.getActivity());
					RomStore.updateFlag(rom);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (index == 5) { // 继续我的记录
			try {
				if (EmulatorLauncher.launchNesEmu(rom, listFragment.asBaseFragment())) {
					rom.flag = 4;
					RomStore.getInstance(listFragment.getActivity());
					RomStore.updateFlag(rom);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (index == 6) { // 删除游戏
			EmulatorLauncher.deleteRom(rom, listFragment.asBaseFragment());
			listFragment.roms.remove(rom);
			listFragment.romAdapter.notifyDataSetChanged();
		}
	}
}
