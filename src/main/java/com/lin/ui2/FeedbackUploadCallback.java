/*
 * Turns the feedback upload's response into a toast for the feedback screen, or a request-failed
 * toast when the request fails.
 */
package com.lin.ui2;

import android.widget.Toast;

import com.lin.R;
import com.lin.entity.BaseMsgEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.base.HttpResponse2;
import com.lin.request.callback.DefaultRequestCallback;
import com.lin.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackUploadCallback extends DefaultRequestCallback {

	private FeedbackFragment feedback;

	FeedbackUploadCallback(FeedbackFragment feedback) {
		this.feedback = feedback;
	}

	@Override
	public final void onRequestFinish(HttpRequest2 request, HttpResponse2 response) {
		super.onRequestFinish(request, response);
		// A null result shows nothing. A missing or non-integer result field throws JSONException,
		// which is only printed, so no toast appears.
		if (response.result() != null) {
			try {
				JSONObject object = new JSONObject(response.result().toString());
				if (object.getInt("result") == 1) {
					BaseMsgEntity<String> data = GsonUtils.getGson().fromJson(response.result().toString(), BaseMsgEntity.class);
					// On success the toast shows the data field in place of msg.
					data.msg = data.data;
					showMessage(data);
				} else {
					BaseMsgEntity data = GsonUtils.getGson().fromJson(response.result().toString(), BaseMsgEntity.class);
					showMessage(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onRequestFailed(HttpRequest2 request, HttpResponse2 response) {
		super.onRequestFailed(request, response);
		// getString needs the fragment to be attached; the catch keeps a detached fragment from
		// crashing the callback, since the screen closes on submit.
		try {
			showMessage(new BaseMsgEntity(-1, feedback.getString(R.string.request_failed), null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMessage(BaseMsgEntity data) {
		// Toasts are skipped once the activity is gone.
		if (GsonUtils.isActivityAlive(feedback.getActivity()))
			Toast.makeText(feedback.getActivity(), data.msg, 500).show();
	}

}
