/*
 * Detail screen for one RomEntity passed in the launching Intent under "rom": a header shows its
 * icon and value, a paged comment list comes from the server, and a footer drives the file
 * download. createLoader builds a ToolCommentLoaderManager whose header callback, onHeaderFinish,
 * fills the header and stores the download URL in romEntity.dUrl, which the download click depends
 * on. Comments are posted through submitComment with a CommentPostCallback, while the download
 * reports progress and completion through the RequestListener methods. Both requests are kept in
 * fields so that onDestroy can cancel them.
 */
package com.lin.ui2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lin.R;
import com.lin.ad.AdFallbackView;
import com.lin.app.MApplication;
import com.lin.data.BaseListLoaderData;
import com.lin.data.LoaderModel;
import com.lin.data.ToolCommentLoaderManager;
import com.lin.data.ToolCommentLoaderManager.HeaderListener;
import com.lin.entity.Comment;
import com.lin.entity.RomEntity;
import com.lin.entity.SdataEntity;
import com.lin.http.base.Request;
import com.lin.http.base.RequestListener;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.Response;
import com.lin.http.download.request.ApiRequest;
import com.lin.http.download.request.FileRequest;
import com.lin.http.base.HttpRequest2;
import com.lin.http.util.ConnectivityUtil;
import com.lin.http.util.UrlHasher;
import com.lin.pull.PullListLayout;
import com.lin.tools.RequestFactory;
import com.lin.util.GlobalState;
import com.lin.util.RomDirectories;
import com.lin.view.MNetImageView;

import java.io.File;
import java.util.HashMap;

public class RomDetailFragment extends LoaderListFragment<Comment> implements
		OnClickListener, HeaderListener, CommentSubmitListener, RequestListener {

	private PullListLayout listLayout;
	private MNetImageView iconImage;
	private TextView valueText;

	private ProgressBar progressBar;
	protected TextView downloadButton;
	protected TextView actionButton;

	protected RomEntity romEntity;

	/**
	 * The header goes onto the list view and the action footer onto the pull layout's bottom; the
	 * progress bar and both buttons come from that footer, and onClick and the download callbacks
	 * toggle their visibility.
	 */
	@Override
	public View createView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.fragment_rom_detail, null);
		listLayout = (PullListLayout) contentView
				.findViewById(R.id.pull_list_view);
		View headerView = inflater
				.inflate(R.layout.list_header_rom_detail, null);
		iconImage = (MNetImageView) headerView.findViewById(R.id.image_icon);
		listLayout.getListView().addHeaderView(headerView);
		valueText = (TextView) headerView.findViewById(R.id.text_value);

		View footerView = inflater.inflate(R.layout.layout_detail_action, null);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
		listLayout.addBottomView(footerView);
		downloadButton = (TextView) footerView.findViewById(R.id.text_download);
		actionButton = (TextView) footerView.findViewById(R.id.text_action);
		return contentView;
	}

	@Override
	public void initView(View contentView) {
		// Both the comment trigger and the whole download area route into onClick.
		contentView.findViewById(R.id.text_comment).setOnClickListener(this);
		contentView.findViewById(R.id.layout_download).setOnClickListener(this);

		// The ad slot is optional in the layout; the lookup, the cast and the ad creation are
		// wrapped so that a failure is only logged.
		try {
			if (contentView.findViewById(R.id.adviewfrommaticlogo) != null)
				((RelativeLayout) contentView
						.findViewById(R.id.adviewfrommaticlogo))
						.addView(new AdFallbackView().create(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {
		// createLoader, submitComment, onClick and the share menu all dereference romEntity, so
		// this must have run before any of them or they throw.
		romEntity = (RomEntity) getActivity().getIntent().getSerializableExtra(
				"rom");
	}

	/**
	 * Holds the latest comment post only so that onDestroy can cancel it; each new submit
	 * overwrites it.
	 */
	private HttpRequest2 requestTask;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels whichever download and comment request were started most recently.
		if (downloadTask != null) {
			MApplication.getInstance().getDownloadService().cancel(downloadTask);
		}
		if (requestTask != null) {
			MApplication.getInstance().getApiService().cancel(requestTask);
		}
	}

	@Override
	public void onHeaderFinish(SdataEntity entity) {
		// A null header result leaves the header blank and dUrl unchanged; if dUrl is empty, the
		// download tap then shows the missing-link toast.
		if (entity == null) {
			return;
		}
		iconImage.loadImage(entity.info, true);
		valueText.setText(entity.svalue);
		// The header entity's msg field supplies the download URL.
		romEntity.dUrl = entity.msg;
	}

	/**
	 * The current download and its target file; apkPath is copied into romEntity.fname when the
	 * download finishes.
	 */
	private ApiRequest downloadTask;
	private String apkPath;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_comment:
			if (commentDialog == null) {
				commentDialog = new CommentDialog();
				commentDialog.setSubmitListener(this);
			}
			commentDialog
					.show(getActivity().getSupportFragmentManager(), "comment");
			break;
		case R.id.layout_download:
			// A visible actionButton means no download has completed, so the tap starts one;
			// onDownloadFinish hides this button, which switches later taps to the branch below.
			if (actionButton.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(romEntity.dUrl)) {
					Toast.makeText(getActivity(), R.string.error_download_link, 500)
							.show();
					break;
				}
				// A repeated tap cancels the running download before starting a fresh one to the
				// same path.
				if (downloadTask != null) {
					MApplication.getInstance().getDownloadService().cancel(downloadTask);
				}
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, String> args = new HashMap<String, String>();
				// The file name is the hash of the URL plus .apk inside the ROM cache directory,
				// so the same URL always maps to the same file.
				apkPath = RomDirectories.cacheDir + File.separator
						+ UrlHasher.getInstance().hash(romEntity.dUrl) + ".apk";
				downloadTask = ApiRequest.get(romEntity.dUrl, args);
				downloadTask.setFilePath(apkPath);
				MApplication.getInstance().getDownloadService().execute(downloadTask, this);
				break;
			}
			// Download already finished: the button closes the screen
			if (progressBar.getVisibility() == View.GONE) {
				getActivity().finish();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public BaseListLoaderData<Comment> createLoader() {
		// Requests page 1 with 5 comments per page; type 14, together with romId and key (the ROM
		// name), selects this ROM's comments.
		LoaderModel<Comment> model = createModel(1, 5,
				ConnectivityUtil.server + "?m=index");
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("type", "14");
		maps.put("romId", String.valueOf(romEntity.id));
		maps.put("key", romEntity.name);
		model.params.putAll(maps);
		model.isShowEmpty = false;
		ToolCommentLoaderManager loaderData = new ToolCommentLoaderManager(this,
				model);
		// Registers this fragment for the header callback that supplies the icon, the value and
		// the download URL.
		loaderData.setOnHeaderListener(this);
		return loaderData;
	}

	@Override
	public PullListLayout getListLayout() {
		return listLayout;
	}

	@Override
	public String getTitle() {
		return getQueryParam("title");
	}

	private CommentDialog commentDialog;

	@Override
	public void submitComment(String content) {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("type", "13");
		args.put("content", content);
		args.put("nName", Build.MODEL);
		args.put("romId", String.valueOf(romEntity.id));
		requestTask = RequestFactory.createRequest(
				ConnectivityUtil.server + "?m=index", args, null);
		MApplication.getInstance().getApiService().execute(requestTask,
				new CommentPostCallback(this, this, content));
	}

	/**
	 * Reached through onRequestFinish. It records the saved file path on the entity, sets
	 * GlobalState.romsChanged, and swaps the action button for the download button, so the next
	 * tap on the download area finishes the activity.
	 */
	public void onDownloadFinish(FileRequest request,
			HttpResponse2 response) {
		progressBar.setVisibility(View.GONE);
		romEntity.fname = apkPath;
		GlobalState.romsChanged = true;
		downloadButton.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.GONE);
	}

	@Override
	public void onRequestProgress(Request request, int written, int total) {
		// Skips the update when total is zero or unknown; for example, 300 written of 1200 gives
		// 300 * 100 / 1200 = 25 percent.
		if (total > 0)
			progressBar.setProgress(written * 100 / total);
	}

	@Override
	public void onRequestStart(Request request) {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_rom_detail, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_share) {
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String text = String.format(getString(R.string.share_text),
						romEntity.name);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, text);
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				shareIntent.putExtra("text", text);
				shareIntent.putExtra("sms_body", text);
				shareIntent.putExtra("title", text);
				Bitmap bitmap = ((BitmapDrawable) iconImage.getDrawable())
						.getBitmap();
				String path = RequestFactory.saveBitmap(bitmap, "cacheImage");
				if (!TextUtils.isEmpty(path)) {
					shareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(path)));
					shareIntent.setType("image/*");
				}
				startActivity(shareIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		// Hides the progress bar but leaves the action button visible, so tapping the download
		// area starts the download again.
		progressBar.setVisibility(View.GONE);
		Toast.makeText(getActivity(), R.string.download_failed, 500).show();
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		// Every request finishing here is treated as the file download, because the comment post
		// reports to its own CommentPostCallback.
		onDownloadFinish((FileRequest) request, (HttpResponse2) response);
	}
}
