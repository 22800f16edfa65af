/*
 * Handles an HTTP reply for a fragment by parsing it into a status message, then either calls
 * onSuccess or shows a toast. A result code of 1 counts as success and any other code toasts the
 * server's msg. A failed request or an unparseable reply toasts the nodata string instead, and no
 * toast is shown once the fragment is no longer alive.
 */
package com.lin.request.callback;

import android.widget.Toast;

import com.lin.R;
import com.lin.entity.BaseMsgEntity;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.Request;
import com.lin.http.base.RequestListener;
import com.lin.http.base.Response;
import com.lin.ui2.BaseFragment;
import com.lin.util.GsonUtils;

public abstract class BaseRequestCallback implements RequestListener {

	private String failMessage;
	private BaseFragment host;

	public BaseRequestCallback(BaseFragment host) {
		this.host = host;
		// The string is read once here, so the host fragment must be attached when the callback is
		// built.
		failMessage = host.getString(R.string.nodata);

	}

	@Override
	public void onRequestStart(Request request) {

	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		showToast(new BaseMsgEntity(0, failMessage, null));
	}

	@Override
	public void onRequestProgress(Request request, int total, int progress) {

	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		HttpResponse2 httpResponse = (HttpResponse2) response;
		// A null result is ignored: there is no success call and no toast.
		if (httpResponse.result() != null) {
			try {
				BaseMsgEntity entity = GsonUtils.getGson().fromJson(
						httpResponse.result().toString(), BaseMsgEntity.class);
				if (entity.result == 1) {
					onSuccess();
				} else {
					showToast(new BaseMsgEntity(0, entity.msg, null));
				}
			} catch (Exception e) {
				// A parse failure shows the fallback message, as a failed request does.
				showToast(new BaseMsgEntity(0, failMessage, null));
				e.printStackTrace();
			}
		}
	}

	private void showToast(final BaseMsgEntity entity) {
		if (GsonUtils.isFragmentAlive(host)) {
			Toast.makeText(host.getActivity(), entity.msg, 500).show();
		}
	}

	public abstract void onSuccess();

}
