/*
 * Downloads a rom file over HTTP for a detail page. If the rom is already present or downloading,
 * startDownload offers the emulator mode dialog; otherwise it lets the user pick among several
 * source URLs or downloads the single one. downloadUrl cancels any running task, builds the target
 * path and hands a new request to the app's download service, with this fragment as listener.
 */
package com.lin.ui2;

import android.text.TextUtils;
import android.view.View;

import com.lin.app.MApplication;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;
import com.lin.http.download.request.ApiRequest;
import com.lin.http.download.request.FileRequest;
import com.lin.http.util.UrlHasher;
import com.lin.ui.SelectDialog;
import com.lin.util.RomDirectories;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class SourceDownloadFragment extends CommentFragment implements
		View.OnClickListener, CommentSubmitListener,
		RequestListener {

	public final void downloadUrl(String downloadUrl) {
		if (downloadUrl == null)
			return;
		setLoadingState(1);
		if (downloadTask != null) {
			MApplication.getInstance().getDownloadService().cancel(downloadTask);
		}
		progressBar.setVisibility(View.VISIBLE);
		downloading = true;
		HashMap<String, String> headers = new HashMap<String, String>();
		// The name is the hash of the URL as passed in, before any rewriting below, so the same
		// source always maps to the same .nes file.
		downloadPath = RomDirectories.romDir
				+ File.separator
				+ UrlHasher.getInstance().hash(downloadUrl)
				+ ".nes";
		if (downloadUrl.contains("nesyouxi.net")) {
			// 特别处理
			headers.put("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
			headers.put("bdshare_firstime",
					System.currentTimeMillis() + "");
			headers.put("domain", "nesyouxi.net");
			headers.put("referer", "http://nesyouxi.net/nes/7542/");
			// For this one host the request also carries the extra headers above and a rewritten
			// URL.
			downloadUrl = fixDownloadUrl(downloadUrl);
		}
		downloadTask = ApiRequest.get(downloadUrl, headers);
		downloadTask.setFilePath(downloadPath);

		MApplication.getInstance().getDownloadService().execute(downloadTask, this);
	}

	/**
	 * Keeps everything up to five characters past the first "file" and everything from the last
	 * dot on, and escapes the part between. Spaces become %20, parentheses stay, and other
	 * characters are URL-encoded as UTF-8 after &amp; is turned back into &. For example,
	 * ...file=a b(1).nes gives ...file=a%20b(1).nes.
	 */
	private static String fixDownloadUrl(String url) {
		String fileName = url.substring(url.indexOf("file") + 5,
				url.lastIndexOf(".")).replace("&amp;", "&");
		StringBuffer sb = new StringBuffer(url.substring(0,
				url.indexOf("file") + 5));
		char[] chars = fileName.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '(' || chars[i] == ')')
				sb.append(chars[i]);
			else if (chars[i] == ' ')
				sb.append("%20");
			else {
				try {
					sb.append(URLEncoder.encode(chars[i] + "", "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		sb.append(url.substring(url.lastIndexOf(".")));
		return sb.toString();
	}

	@Override
	public final void startDownload() {
		if (rom.fname != null || downloading) {
			// The mode dialog appears only while no download progress is shown; either way nothing
			// new is downloaded.
			if (progressBar.getVisibility() == View.GONE) {
				SelectDialog dialog = new SelectDialog();
				dialog.setItems(getResources().getStringArray(
						2131623962), null);
				dialog.setListener(new NesMonitTypeChoiceListener(this));
				dialog.show(getActivity().getSupportFragmentManager(),
						"monit_type");
			}
			return;
		}
		SelectDialog dialog = new SelectDialog();
		if (!TextUtils.isEmpty(rom.oUrl)) {
			// For example, dUrl u1 and oUrl u2,u3 give items u1, u2, u3, labelled Source1 to
			// Source3; the chosen index picks the URL.
			String[] items = (rom.dUrl + "," + rom.oUrl).split(",");
			String[] options = new String[items.length];
			for (int i = 0; i < items.length; i++) {
				options[i] = "Source" + (i + 1);
			}
			dialog.setItems(options, null);
			dialog.setListener(new SourceSelectListener(this, items));
			dialog.show(getActivity().getSupportFragmentManager(),
					"download_source");
		} else {
			downloadUrl(rom.dUrl);
		}
	}
}
