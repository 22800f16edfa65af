/*
 * Rom detail page for an item that is an Android package: romEntity.info is checked as an
 * installed package name to choose which of two buttons shows, and a finished download is handed
 * to the system package installer.
 */
package com.lin.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lin.R;
import com.lin.http.base.HttpResponse2;
import com.lin.http.download.request.FileRequest;
import com.lin.util.EmulatorLauncher;
import com.lin.util.GlobalState;

import java.io.File;

public class ApkInstallFragment extends RomDetailFragment {

	@Override
	public final void loadData() {
		super.loadData();
		// If the package is installed, downloadButton shows and actionButton hides; if not, the
		// reverse.
		if (EmulatorLauncher.isPackageInstalled(getActivity(),
				romEntity.info)) {
			downloadButton.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.GONE);
		} else {
			downloadButton.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onDownloadFinish(FileRequest request,
			HttpResponse2 response) {
		super.onDownloadFinish(request, response);
		try {
			// The installer is opened on the file at romEntity.fname; if no activity takes the
			// intent, the exception is only logged.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(
					romEntity.fname)),
					"application/vnd.android.package-archive");
			this.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// While GlobalState.baiduCheck is 1, a tap on the download layout only shows a message and
		// never reaches the parent's handler.
		if (v.getId() == R.id.layout_download
				&& GlobalState.baiduCheck == 1) {
			Toast.makeText(getActivity(), getString(2131493096),
					500).show();
		} else
			super.onClick(v);
	}

}
