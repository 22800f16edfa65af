/*
 * Opens a downloaded rom in the way picked from the monit_type dialog. Positions 0 and 1 launch
 * through two EmulatorLauncher methods and store flag 1 or 2 on the rom through RomStore. Position
 * 2 opens the zip without changing the flag. Any other position does nothing.
 */
package com.lin.ui2;

import com.lin.db.RomStore;
import com.lin.ui.ItemSelectedListener;
import com.lin.util.EmulatorLauncher;

final class MonitTypeChoiceListener implements ItemSelectedListener {
    private DownloadFragment owner;

    MonitTypeChoiceListener(DownloadFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        if (position == 0) {
            EmulatorLauncher.launchSnes(
                    owner.rom, owner);
            owner.rom.flag = 1;
            // getInstance runs with the current activity before every update.
            RomStore.getInstance(owner.getActivity());
            RomStore.updateFlag(owner.rom);
        } else if (position == 1) {
            EmulatorLauncher.launchSnes9x(
                    owner.rom, owner);
            owner.rom.flag = 2;
            RomStore.getInstance(owner.getActivity());
            RomStore.updateFlag(owner.rom);
        } else if (position == 2) {
            EmulatorLauncher.openZipRomWithFlags(
                    owner.rom, owner);
        }
    }
}
