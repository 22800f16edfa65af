/*
 * Collects a feedback text and an optional photo and uploads them as one multipart request.
 * createView caches the input and preview views. The capture button builds an ImagePicker on first
 * use, whose FeedbackImageListener fills imagePath and the preview; the clear button undoes that.
 * The submit menu item checks the length, builds the body and headers, hands the request to the
 * API service with a FeedbackUploadCallback and closes the activity at once. Pressing back with a
 * draft asks for confirmation through FeedbackConfirmListener.
 */
package com.lin.ui2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lin.R;
import com.lin.app.MApplication;
import com.lin.http.cache.request.CacheRequest;
import com.lin.http.util.ConnectivityUtil;
import com.lin.tools.RequestFactory;
import com.lin.ui.ImagePicker;
import com.lin.ui.MessageDialog;
import com.lin.util.DeviceInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * 反馈记录
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Created on the first capture tap and then reused; it stays null until then, so activity
	 * results are forwarded only once a picker exists.
	 */
	private ImagePicker photoPicker;
	private EditText contentInput;
	/**
	 * Package-private so FeedbackImageListener can set the preview bitmap and show the clear
	 * button.
	 */
	ImageView imagePreview;
	ImageView clearButton;
	/**
	 * Path of the chosen image, set by FeedbackImageListener; null means no photo, and both the
	 * upload and the back check test for that.
	 */
	String imagePath;

	@Override
	public final View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_feedback, null);
		contentInput = (EditText) view.findViewById(R.id.input_area);
		imagePreview = (ImageView) view.findViewById(R.id.preview);
		clearButton = (ImageView) view.findViewById(R.id.clear_button);
		return view;
	}

	@Override
	public final void initView(View view) {
		view.findViewById(R.id.capture_button).setOnClickListener(this);
		view.findViewById(R.id.clear_button).setOnClickListener(this);
	}

	@Override
	public final void loadData() {

	}

	@Override
	public final String getTitle() {
		return getString(R.string.menu_feedback);
	}

	/*** Click Event **/

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.capture_button:
			if (photoPicker == null) {
				photoPicker = new ImagePicker(this);
				photoPicker.setListener(new FeedbackImageListener(this));
			}
			photoPicker.showPicker();
			break;
		case R.id.clear_button:
			imagePath = null;
			// Restores the placeholder image and hides the clear button until another image is
			// picked.
			imagePreview.setImageResource(R.drawable.notification_template_icon_bg);
			clearButton.setVisibility(View.GONE);
			break;
		}
	}

	// 图片选择结果交给选择器处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (photoPicker != null) {
			photoPicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	// fragmentActivity使用菜单

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.feedback_fragment_option, menu);

	}

	// 菜单项选择: 提交反馈

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.submit_button) {
			String content = contentInput.getText().toString().trim();
			// Length is counted after trimming, and the accepted range is 14 to 1000 inclusive: 13
			// characters is too short, while 1000 is sent.
			if (content.length() < 14) {
				Toast.makeText(this.getActivity(), getString(R.string.feedback_too_short), 500).show();
			} else if (content.length() > 1000) {
				Toast.makeText(this.getActivity(), getString(R.string.feedback_too_long), 500).show();
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				// 类型
				params.put("type", "101");
				// 手机型号
				params.put("niceName", android.os.Build.MODEL);
				// 内容
				params.put("content", content);
				// 设备IMEI
				params.put("imei", DeviceInfo.getDeviceIdOrMac(getActivity()));
				String origin = this.imagePath;

				CacheRequest request = null;
				try {
					// The random UUID is the multipart boundary and must be the same in the body
					// and in the Content-Type header below.
					String uuid = UUID.randomUUID().toString();
					InputStream in = null;

					if (origin != null) {
						// The suffix is the text after the last dot, so a path ending in photo.jpg
						// gives jpg; with no dot, lastIndexOf gives -1 and the whole path is used.
						params.put("suffix", origin.substring(origin.lastIndexOf(".") + 1));
						in = RequestFactory.buildMultipart(params, origin, "photo", uuid);
					} else {
						in = RequestFactory.buildMultipart(params, null, null, uuid);
					}
					// 配置
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Connection", "keep-alive");
					headers.put("Charsert", "UTF-8");
					headers.put("Content-Type", "multipart/form-data" + "; boundary=" + uuid);
					request = RequestFactory.createRequest(ConnectivityUtil.server + "?m=saveImage", in, headers);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this.getActivity(), getString(R.string.request_failed), 500).show();
				}
				// Request stays null if building the body threw; then nothing is sent, the user is
				// told and the screen stays open.
				if (request != null) {
					MApplication.getApiService().execute(request, new FeedbackUploadCallback(this));
					// The activity closes as soon as the request is queued, so the callback shows
					// its result only if the activity is still alive.
					this.getActivity().finish(); // 在这里就可以回退了
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean handleBackKey() {
		// More than two non-blank characters or a chosen image counts as a draft: typing ok alone
		// lets back proceed, while any photo opens the confirm dialog.
		if (contentInput.getText().toString().trim().length() > 2 || imagePath != null) {
			MessageDialog dialog = new MessageDialog();
			dialog.setMessage(getString(R.string.feedback_confirm_cancel), null);
			dialog.setListener(new FeedbackConfirmListener(this));
			dialog.show(getFragmentManager(), "CustomConfirmDialog");
			// Returning true consumes the back key; the screen then closes only if the dialog is
			// confirmed.
			return true;
		}
		return false;
	}

}
