/*
 * Handles the long-press menu of a rom with ptype 2. It can delete the rom from the store and the
 * grid, open its detail screen, or hand the file to another app.
 */
package com.lin.ui2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.lin.R;
import com.lin.db.RomStore;
import com.lin.entity.RomEntity;
import com.lin.ui.ItemSelectedListener;
import com.lin.ui.SelectDialog;
import com.lin.util.UriBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RomInstallMenuListener implements ItemSelectedListener {
	private RomListFragment2 listFragment;
	private final SelectDialog dialog;
	private final RomEntity rom;

	RomInstallMenuListener(RomListFragment2 listFragment, SelectDialog dialog, RomEntity rom) {
		this.listFragment = listFragment;
		this.dialog = dialog;
		this.rom = rom;
	}

	@Override
	public final void onItemSelected(int index) {
		// The dialog is dismissed only while the fragment is resumed, but the selected action
		// still runs.
		if (listFragment.isResumed()) dialog.dismiss();
		if (index == 0) { // 删除
			RomStore.getInstance(listFragment.getActivity());
			RomStore.deleteRom(rom);
			// The adapter reads the shared roms list, so it must be notified after the removal.
			listFragment.roms.remove(rom);
			listFragment.romAdapter.notifyDataSetChanged();

		} else if (index == 1) { // 简介
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("title", rom.name);
			Uri uri = Uri.parse(UriBuilder.build("nesdetail", params));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra("rom", rom);
			listFragment.startActivity(intent);
		} else if (index == 2) { // 用其他应用打开
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The path in fname becomes a file URI typed as a GBA rom, so only apps registered for
			// that type match.
			intent.setDataAndType(Uri.fromFile(new File(rom.fname)), "application/x-gba-rom");
			List<ResolveInfo> resolves = listFragment.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			// Checking for a matching activity first avoids ActivityNotFoundException; with none,
			// a toast is shown instead.
			if (resolves.size() > 0) {
				listFragment.startActivity(intent);
			} else {
				Toast.makeText(listFragment.getActivity(), R.string.install_toast_msg, 500).show();
			}
		}
	}
}
