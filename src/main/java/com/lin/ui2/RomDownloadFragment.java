/*
 * Download side of the ROM screen. A tap on the ready layout either launches the downloaded file
 * or downloads the ROM, asking for a source first when dUrl lists several. Downloads are saved as
 * a zip under RomDirectories.gbaDir and reported to CommentFragment's request callbacks.
 */
package com.lin.ui2;

import android.view.View;

import com.lin.app.MApplication;
import com.lin.http.base.RequestListener;
import com.lin.http.download.request.ApiRequest;
import com.lin.http.util.UrlHasher;
import com.lin.ui.SelectDialog;
import com.lin.util.EmulatorLauncher;
import com.lin.util.RomDirectories;

import java.io.File;
import java.util.HashMap;

public class RomDownloadFragment extends CommentFragment implements
		View.OnClickListener, CommentSubmitListener, RequestListener {

	private void downloadFile(String url, HashMap<String, String> headers) {
		if (url == null)
			return;

		// Only one download runs per fragment; an earlier one is cancelled first.
		if (downloadTask != null) {
			MApplication.getInstance().getDownloadService().cancel(downloadTask);
		}

		setLoadingState(1);
		downloading = true;
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
		// The file name hashes the whole dUrl, not the chosen source, so every source of one ROM
		// writes to the same path.
		downloadPath = RomDirectories.gbaDir
						       + File.separator
						       + UrlHasher.getInstance().hash(rom.dUrl)
						       + ".zip";
		downloadTask = ApiRequest.get(url, headers);
		downloadTask.setFilePath(downloadPath);
		MApplication.getInstance().getDownloadService().execute(downloadTask, this);
	}

	@Override
	public final void startDownload() {
		if (rom.fname == null && !downloading) {
			SelectDialog dialog = new SelectDialog();
			// dUrl may list several sources separated by commas; for example, "a,b" gives the
			// options Source1 and Source2.
			String[] urls = rom.dUrl.split(",");

			if (urls.length > 1) {
				final String[] options = new String[urls.length];
				for (int i = 0; i < urls.length; i++) {
					options[i] = "Source" + (i + 1);
				}
				dialog.setItems(options, null);
				dialog.setListener(new RomSourceChoiceListener(this, urls));
				dialog.show(getActivity().getSupportFragmentManager(),
						"download_source");
				return;
			}
			downloadUrl(urls[0]);
		} else if (progressBar.getVisibility() == View.GONE && rom.fname != null) {
			EmulatorLauncher.launchGba(rom, this);
		}
	}

	public final void downloadUrl(String url) {
		HashMap<String, String> headers = new HashMap<String, String>();

		// dtype 1 adds a User-Agent header; other types send no headers.
		if (rom.dtype == 1) {
			headers.put("User-Agent", "xjappstore");
			downloadFile(url, headers);
		} else {
			downloadFile(url, headers);
		}
	}
}
