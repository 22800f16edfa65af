/*
 * Launches the fragment's ROM with the chosen NES option and records in rom.flag which option was
 * used. Rows 1 to 3 store flags 2 to 4 only when their EmulatorLauncher call returns true. Row 0
 * always stores flag 1, and row 4 opens the zip without touching the flag. Each write calls
 * RomStore.getInstance with the activity before the static updateFlag.
 */
package com.lin.ui2;

import com.lin.db.RomStore;
import com.lin.ui.ItemSelectedListener;
import com.lin.util.EmulatorLauncher;

final class NesMonitTypeChoiceListener implements ItemSelectedListener {
	private SourceDownloadFragment fragment;

	NesMonitTypeChoiceListener(SourceDownloadFragment sourceDownloadFragment) {
		this.fragment = sourceDownloadFragment;
	}

	@Override
	public final void onItemSelected(int which) {
		if (which == 0) {
			EmulatorLauncher.openFileInNes(fragment.rom.fname, fragment);
			fragment.rom.flag = 1;
			RomStore.getInstance(fragment.getActivity());
			RomStore.updateFlag(fragment.rom);
		} else if (which == 1) {
			if (EmulatorLauncher.launchNes(fragment.rom,
					fragment)) {
				fragment.rom.flag = 2;
				RomStore.getInstance(fragment.getActivity());
				RomStore.updateFlag(fragment.rom);
			}
		} else if (which == 2) {
			if (EmulatorLauncher.launchNesEmuzaal(fragment.rom,
					fragment)) {
				fragment.rom.flag = 3;
				RomStore.getInstance(fragment.getActivity());
				RomStore.updateFlag(fragment.rom);
			}

		} else if (which == 3) {
			if (EmulatorLauncher.launchNesEmu(fragment.rom,
					fragment)) {
				fragment.rom.flag = 4;
				RomStore.getInstance(fragment.getActivity());
				RomStore.updateFlag(fragment.rom);
			}
		} else if (which == 4) {
			EmulatorLauncher.openZipRom(fragment.rom, fragment);
		}

	}
}
