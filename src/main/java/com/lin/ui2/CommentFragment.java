/*
 * Screen for one ROM: a pull-to-load comment list with a header icon, plus a footer holding the
 * upvote count, downloaded/not-downloaded labels and the download controls. loadData reads the ROM
 * from the activity intent. BaseFragment runs loadData before LoaderListFragment builds the
 * comment loader, so rom is set when createLoader reads its id. Comments are posted through
 * CommentDialog, and upvotes are refused once the ROM id is in GlobalState.sentIds. The fragment
 * is the RequestListener for downloads started by a subclass's startDownload, and its progress and
 * finish callbacks drive the footer.
 */
package com.lin.ui2;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lin.R;
import com.lin.app.MApplication;
import com.lin.data.BaseListLoaderData;
import com.lin.data.CommentLoaderManager;
import com.lin.data.LoaderModel;
import com.lin.db.RomStore;
import com.lin.entity.Comment;
import com.lin.entity.RomEntity;
import com.lin.http.base.Request;
import com.lin.http.base.RequestListener;
import com.lin.http.base.Response;
import com.lin.http.base.HttpRequest2;
import com.lin.http.download.request.ApiRequest;
import com.lin.http.util.ConnectivityUtil;
import com.lin.pull.PullListLayout;
import com.lin.tools.RequestFactory;
import com.lin.util.EmulatorLauncher;
import com.lin.util.GlobalState;
import com.lin.util.GsonUtils;
import com.lin.view.MNetImageView;

import java.io.File;
import java.util.HashMap;

public abstract class CommentFragment extends LoaderListFragment<Comment>
		implements View.OnClickListener, CommentSubmitListener, RequestListener {

	/**
	 * Read from the intent extra "rom". Its fname is non-null once a downloaded file is known, and
	 * both startDownload and the footer labels depend on that.
	 */
	protected RomEntity rom;
	private CommentDialog commentDialog;
	protected ApiRequest downloadTask;
	private HttpRequest2 upvoteTask, submitTask;
	private RelativeLayout downloadingLayout, readyLayout;
	protected ProgressBar progressBar;
	private TextView downloadedLabel;
	private TextView notDownloadedLabel;
	/**
	 * True from the start of a download until it finishes, fails or is cancelled;
	 * RomDownloadFragment's startDownload ignores taps while it is set.
	 */
	protected boolean downloading = false;
	/**
	 * Target file of the current download; onRequestFinish checks this file, so it must be set
	 * before the download starts.
	 */
	protected String downloadPath;
	protected TextView upCountView;
	private MNetImageView iconView;
	private PullListLayout pullLayout;


	@Override
	public final View createView(LayoutInflater inflater) {
		View listLayout = inflater.inflate(2130903105, null);
		pullLayout = (PullListLayout) listLayout.findViewById(R.dimen.hint_pressed_alpha_material_dark);

		View header = inflater.inflate(2130903106, null);
		iconView = (MNetImageView) header.findViewById(2131165335);
		// The header scrolls with the comments as a list header; the footer sits below via
		// addBottomView.
		pullLayout.getListView().addHeaderView(header);

		View footer = inflater.inflate(2130903073, null);
		downloadingLayout = (RelativeLayout) footer.findViewById(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
		readyLayout = (RelativeLayout) footer.findViewById(R.dimen.item_touch_helper_swipe_escape_max_velocity);
		upCountView = (TextView) footer.findViewById(R.dimen.notification_large_icon_height);
		progressBar = (ProgressBar) footer.findViewById(R.dimen.hint_pressed_alpha_material_light);
		pullLayout.addBottomView(footer);
		downloadedLabel = (TextView) footer.findViewById(R.dimen.notification_action_icon_size);
		notDownloadedLabel = (TextView) footer.findViewById(R.dimen.item_touch_helper_swipe_escape_velocity);
		return listLayout;
	}

	@Override
	public final void initView(View layout) {
		layout.findViewById(R.dimen.notification_action_text_size).setOnClickListener(this);
		layout.findViewById(R.dimen.item_touch_helper_swipe_escape_max_velocity).setOnClickListener(this);
		layout.findViewById(R.dimen.notification_big_circle_margin).setOnClickListener(this);
		layout.findViewById(R.dimen.item_touch_helper_max_drag_scroll_per_frame).setOnClickListener(this);

		// The ad container is optional: if it is missing the setup is skipped, and any exception
		// is only logged so the screen still builds.
		try {
			if (layout.findViewById(R.dimen.abc_text_size_display_3_material) != null) {
				EmulatorLauncher.addAdView((RelativeLayout) layout.findViewById(R.dimen.abc_text_size_display_3_material), getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void loadData() {
		// Assumes the intent carries a RomEntity under "rom"; without it rom is null and rom.id
		// throws.
		rom = (RomEntity) getActivity().getIntent().getSerializableExtra("rom");
		RomStore.getInstance(getActivity());
		// A stored entry means the ROM was downloaded before. Its file name is copied onto rom so
		// startDownload launches it instead of downloading again.
		RomEntity localRom = RomStore.getRomById(rom.id);

		// The count label keeps its laid-out text when rom.up is zero or less.
		if (isAdded() && rom.up > 0)
			upCountView.setText(MApplication.getInstance().getString(2131493071) + rom.up);


		if (localRom != null) {
			rom.fname = localRom.fname;
			downloadedLabel.setVisibility(View.VISIBLE);
			notDownloadedLabel.setVisibility(View.GONE);
		} else {
			downloadedLabel.setVisibility(View.GONE);
			notDownloadedLabel.setVisibility(View.VISIBLE);
		}

		// micon takes precedence; icon is used only when micon is null or empty.
		if (!TextUtils.isEmpty(rom.micon)) {
			iconView.loadImage(rom.micon, true);
		} else {
			iconView.loadImage(rom.icon, true);
		}
	}

	@Override
	public final BaseListLoaderData<Comment> createLoader() {
		// Page 1, size 5. createModel returns a restored model instead when one was saved, and the
		// parameters below are applied to it again.
		LoaderModel<Comment> model = createModel(1, 5, ConnectivityUtil.server + "?m=index");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "12");
		map.put("romId", rom.id + "");
		// The cache key is per ROM; for example, id 42 gives comment_42.
		model.cacheKey = "comment_" + rom.id;
		model.cacheMax = 1;
		model.params.putAll(map);
		model.isShowLoading = false;
		return new CommentLoaderManager(this, model);
	}

	@Override
	public final PullListLayout getListLayout() {
		return pullLayout;	}

	@Override
	public final String getTitle() {
		// The title is null when the intent data has no "title" parameter, and the action bar
		// title is then left unchanged.
		return getQueryParam("title");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(2131689480, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 2131165391) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// The same formatted text fills the subject, the text and several extra keys.
			String shareBody = String.format(getString(2131493106), rom.name);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sharingIntent.putExtra("text", shareBody);
			sharingIntent.putExtra("sms_body", shareBody);
			sharingIntent.putExtra("title", shareBody);

			// Until an icon is shown there may be no bitmap to send; the text goes alone then.
			String path = iconView.getDrawable() instanceof BitmapDrawable ? RequestFactory.saveBitmap(
					((BitmapDrawable) iconView.getDrawable()).getBitmap(), "cacheImage") : null;

			// When the icon bitmap could be saved, the share becomes an image share with the file
			// attached; otherwise it stays text/plain.
			if (!TextUtils.isEmpty(path)) {
				sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				sharingIntent.setType("image/*");
			}

			startActivity(sharingIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void submitComment(String text) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "13");
		params.put("content", text);
		// The commenter name sent is the device model, which is also what CommentSubmitCallback
		// shows locally.
		params.put("nName", Build.MODEL);
		params.put("romId", rom.id + "");
		submitTask = RequestFactory.createRequest(ConnectivityUtil.server + "?m=index",
				params, null);
		// The text is handed to the callback so a successful post can be listed without reloading.
		MApplication.getInstance().getApiService().execute(submitTask, new CommentSubmitCallback(this, this, text));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (downloadTask != null) {
			MApplication.getInstance().getDownloadService().cancel(downloadTask);
		}

		if (upvoteTask != null) {
			MApplication.getInstance().getApiService().cancel(upvoteTask);
		}

		if (submitTask != null) {
			MApplication.getInstance().getApiService().cancel(submitTask);
		}


	}

	/**
	 * Mode 1 shows the downloading layout with progress reset to 0; any other value shows the
	 * ready layout and hides the bar.
	 */
	public final void setLoadingState(int mode) {
		if (mode == 1) {
			downloadingLayout.setVisibility(View.VISIBLE);
			readyLayout.setVisibility(View.GONE);
			progressBar.setProgress(0);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			downloadingLayout.setVisibility(View.GONE);
			readyLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}


	public abstract void startDownload();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.dimen.notification_action_text_size:
			// One dialog is kept and reused, so its listener is set only once.
			if (commentDialog == null) {
				commentDialog = new CommentDialog();
				commentDialog.setSubmitListener(this);
			}
			commentDialog.show(getActivity().getSupportFragmentManager(), "comment");
			break;

		case R.dimen.item_touch_helper_swipe_escape_max_velocity:
			startDownload();
			break;

		case R.dimen.item_touch_helper_max_drag_scroll_per_frame:
			// Cancelling also clears fname, so the next tap on the ready layout starts a download
			// again.
			if (downloadTask != null) {
				MApplication.getInstance().getDownloadService().cancel(downloadTask);
			}
			downloading = false;
			rom.fname = null;
			progressBar.setVisibility(View.GONE);
			setLoadingState(0);
			break;

		case R.dimen.notification_big_circle_margin:
			// Once an upvote has succeeded, the id is in sentIds and any further tap only shows a
			// toast.
			if (GlobalState.sentIds.contains(rom.id + "")) {
				if (GsonUtils.isFragmentAlive(this))
					Toast.makeText(getActivity(), 2131493099, 500).show();

				break;
			}

			// An earlier upvote request still held here is cancelled before a new one is sent.
			if (upvoteTask != null) {
				MApplication.getInstance().getApiService().cancel(upvoteTask);
			}

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "11");
			params.put("romId", rom.id + "");
			upvoteTask = RequestFactory.createRequest(ConnectivityUtil.server + "?m=index",
					params, null);
			MApplication.getInstance().getApiService().execute(upvoteTask, new UpvoteCallback(this, this));
			break;
		}
	}

	@Override
	public void onRequestStart(Request request) {}

	@Override
	public void onRequestProgress(Request request, int written, int total) {
		// The percent is written * 100 / total; for example, 512 of 2048 gives 25. A total of zero
		// or less leaves the bar unchanged.
		if (total > 0) {
			progressBar.setProgress(written * 100 / total);
		}
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		setLoadingState(0);
		File file = new File(downloadPath);

		try {
			// a file of 1 KB or less counts as a failed download
			if (!file.exists() || file.length() <= 1024) {
				downloading = false;
				rom.fname = null;
				if (GsonUtils.isFragmentAlive(this))
					Toast.makeText(getActivity(), 2131493111, 500).show();
			} else {
				// Success records the file on rom, stores the ROM in RomStore and sets
				// GlobalState.romsChanged.
				rom.fname = downloadPath;
				GlobalState.romsChanged = true;
				RomStore.getInstance(getActivity());
				RomStore.addRom(rom);
				downloadedLabel.setVisibility(View.VISIBLE);
				notDownloadedLabel.setVisibility(View.GONE);

				downloading = false;
			}
		} catch (Exception e) {
			downloading = false;
			rom.fname = null;
			if (GsonUtils.isFragmentAlive(this))
				Toast.makeText(getActivity(), 2131493111, 500).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		// A failed request resets the same state as a failed finish.
		setLoadingState(0);
		downloading = false;
		rom.fname = null;
		if (GsonUtils.isFragmentAlive(this))
			Toast.makeText(getActivity(), 2131493111, 500).show();
	}

}
