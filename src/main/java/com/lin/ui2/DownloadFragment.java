/*
 * Starts ROM downloads and, once a file name exists, offers ways to open the file. startDownload
 * shows a source dialog, downloads the single source directly, or shows a launch-type dialog
 * handled by MonitTypeChoiceListener. download adds any header and calls the private
 * startDownload. That method cancels an earlier task and runs a new one through the download
 * service, with this fragment as listener.
 */
package com.lin.ui2;

import android.view.View;

import com.lin.R;
import com.lin.app.MApplication;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.RequestListener;
import com.lin.http.download.request.ApiRequest;
import com.lin.http.download.request.FileRequest;
import com.lin.http.util.UrlHasher;
import com.lin.ui.SelectDialog;
import com.lin.util.RomDirectories;

import java.io.File;
import java.util.HashMap;

public class DownloadFragment extends CommentFragment implements
        View.OnClickListener, CommentSubmitListener,
        RequestListener {

    /**
     * 开始下载
     */
    @Override
    public final void startDownload() {
        // If a download is running while fname is still null, neither branch applies and the call
        // does nothing.
        if (rom.fname == null && !downloading) {
            final SelectDialog dialog = new SelectDialog();
            // Example: dUrl "a,b" gives Source1 and Source2, and picking Source2 downloads b. A
            // dUrl without commas goes straight to download.
            final String[] split = rom.dUrl.split(",");
            if (split.length > 1) {
                String[] items = new String[split.length];
                for (int i = 0; i < split.length; i++) {
                    items[i] = "Source" + (i + 1);
                }
                dialog.setItems(items, null);// 设置源
                dialog.setListener(new SourceChoiceListener(this, split));
                dialog.show(getActivity().getSupportFragmentManager(),
                        "download_source");
            } else {
                download(split[0]);
            }
        } else if (progressBar.getVisibility() == View.GONE
                && rom.fname != null) {
            SelectDialog choiceDialog = new SelectDialog();
            choiceDialog.setItems(getResources()
                    .getStringArray(R.array.monit_type), null);
            choiceDialog.setListener(new MonitTypeChoiceListener(this));
            choiceDialog.show(getActivity().getSupportFragmentManager(),
                    "monit_type");
        }
    }

    /**
     * 从下载源开始下载
     */
    public final void download(String url) {
        final HashMap<String, String> header = new HashMap<String, String>();
        // Only dtype 1 sends a User-Agent header; other types send an empty header map.
        if (rom.dtype == 1) {
            header.put("User-Agent", "xjappstore");
            startDownload(url, header);
        } else {
            startDownload(url, header);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(String url, HashMap<String, String> header) {
        if (url != null) {
            if (downloadTask != null) {
                MApplication.getInstance().getDownloadService().cancel(downloadTask);
            }
            setLoadingState(1);
            downloading = true;
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            // The name hashes the whole dUrl, not the chosen source, so every source of one rom
            // writes to the same file.
            downloadPath = RomDirectories.romDir + File.separator
                    + UrlHasher.getInstance().hash(rom.dUrl) + ".zip";
            downloadTask = ApiRequest.get(url, header);
            downloadTask.setFilePath(downloadPath);
            MApplication.getInstance().getDownloadService().execute(downloadTask, this);
        }
    }
}
