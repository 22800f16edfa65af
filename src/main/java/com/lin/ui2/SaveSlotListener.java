/*
 * Handles the long-press dialog of LocalRomFragment for one rom. Choice 0 deletes that rom's ten
 * save state files, slots 0 to 9, which StateSlotsActivity names from the same native-prefixed
 * name the tap copy uses; other choices do nothing.
 */
package com.lin.ui2;

import com.androidemu.leo.StateSlotsActivity;
import com.lin.entity.RomEntity;
import com.lin.ui.ItemSelectedListener;
import com.lin.ui.SelectDialog;
import com.lin.util.RomDirectories;

import java.io.File;

final class SaveSlotListener implements ItemSelectedListener {
	private final RomEntity rom;
	private LocalRomFragment fragment;
	private final SelectDialog dialog;

	SaveSlotListener(LocalRomFragment localRomFragment, SelectDialog dialog,
			RomEntity rom) {
		this.fragment = localRomFragment;
		this.dialog = dialog;
		this.rom = rom;
	}

	@Override
	public final void onItemSelected(final int index) {
		// The dialog is dismissed only while the fragment is resumed; the deletion runs either
		// way.
		if (fragment.isResumed())
			dialog.dismiss();
		try {
			switch (index) {
			case 0:
				File[] slots = new File[10];
				for (int i = 0; i < slots.length; i++) {
					slots[i] = new File(RomDirectories.romDir,
							StateSlotsActivity.getSlotFileName("native" + rom.fname, i));
					if (slots[i].exists())
						slots[i].delete();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
