/*
 * Shows one talk and its comments, and lets the user post a comment. loadData takes the talk from
 * the activity intent's talk extra, and its icon and text fill a header row above the comment
 * list; createLoader and getTitle both read that talk. The comment menu item opens a reused
 * CommentDialog, whose submit calls submitComment to send a type 33 request. CommentSendCallback
 * then adds the comment locally and marks the talk as commented.
 */
package com.lin.ui2;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lin.R;
import com.lin.app.MApplication;
import com.lin.data.BaseListLoaderData;
import com.lin.data.CommentLoaderManager;
import com.lin.data.LoaderModel;
import com.lin.entity.Comment;
import com.lin.entity.TalkEntity;
import com.lin.http.base.HttpRequest2;
import com.lin.http.util.ConnectivityUtil;
import com.lin.pull.PullListLayout;
import com.lin.tools.RequestFactory;
import com.lin.util.GlobalState;
import com.lin.util.GsonUtils;
import com.lin.util.UriBuilder;
import com.lin.view.MNetImageView;

import java.util.HashMap;
import java.util.Map;

public class TalkDetailFragment extends AdBaseFragment<Comment> implements
        View.OnClickListener, CommentSubmitListener {
    /**
     * Package-private so CommentSendCallback can read the talk id; it stays null until loadData
     * runs.
     */
    TalkEntity talk;

    private MNetImageView iconView;

    private TextView contentView;

    private PullListLayout listLayout;

    /**
     * Created on first use and then reused, so later openings keep the same submit listener.
     */
    private CommentDialog commentDialog;

    /**
     * Only the latest send is kept: each submit replaces it, and onDestroy cancels that one.
     */
    private HttpRequest2 sendTask;

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_talk_detail, null);
        listLayout = (PullListLayout) view.findViewById(R.id.list_layout);

        View headView = inflater.inflate(R.layout.fragment_talk_head, null);
        iconView = (MNetImageView) headView.findViewById(R.id.icon);
        contentView = (TextView) headView.findViewById(R.id.content);
        // The header becomes the first row of the list and scrolls with the comments.
        listLayout.getListView().addHeaderView(headView);
        return view;
    }

    @Override
    public final void initView(View view) {
        iconView.setOnClickListener(this);
        try {
            // The ad layout is optional: the ad is added only when the layout contains it, and any
            // error while adding it is printed and ignored.
            if (view.findViewById(R.id.adLayout) != null) {
                // 添加广告
                addAdView((RelativeLayout) view.findViewById(R.id.adLayout));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void loadData() {
        talk = (TalkEntity) getActivity().getIntent().getSerializableExtra(
                "talk");
        // TextUtils.isEmpty covers both a null and an empty icon, hiding the image view in either
        // case.
        if (TextUtils.isEmpty(talk.icon)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.loadImage(talk.icon, true);
        }
        contentView.setText(talk.content);
    }

    @Override
    public final String getTitle() {
        return talk.niceName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                Map<String, Object> params = new HashMap<String, Object>();
                // Appending an empty string makes each value a String; a null field becomes the
                // text null.
                params.put("url", talk.micon + "");
                params.put("sicon", talk.icon + "");
                openUrl(UriBuilder.build("image_big",
                        params));
                break;
        }
    }

    @Override
    public final BaseListLoaderData<Comment> createLoader() {
        // Comments come five per page, queried with type 32 and the talk id as romId.
        LoaderModel<Comment> loaderModel = createModel(1, 5, ConnectivityUtil.server + "?m=index");
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "32");
        params.put("romId", talk.id + "");
        loaderModel.params.putAll(params);
        loaderModel.isShowLoading = false;
        return new CommentLoaderManager(this, loaderModel);
    }

    @Override
    public final PullListLayout getListLayout() {
        return listLayout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_talk_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasItem = true;
        int itemID = item.getItemId();
        if (itemID == R.id.comment) {
            if (commentDialog == null) {
                commentDialog = new CommentDialog();
                commentDialog.setSubmitListener(this);
            }
            commentDialog.show(getActivity().getSupportFragmentManager(),
                    "comment");
        } else {
            hasItem = super.onOptionsItemSelected(item);
        }
        return hasItem;
    }

    @Override
    public final void submitComment(String comment) {
        // A talk id already present in GlobalState.sentIds blocks any further comment on it.
        if (GlobalState.sentIds.contains("talk" + talk.id)) {//说过了
            if (GsonUtils.isFragmentAlive(this)) {
                Toast.makeText(getActivity(), R.string.has_talk,
                        500).show();
            }
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", "33");
            params.put("content", comment);
            // The device model is sent as the author name; CommentSendCallback uses the same value
            // for the local row.
            params.put("nName", Build.MODEL);
            params.put("romId", talk.id + "");
            sendTask = RequestFactory.createRequest(ConnectivityUtil.server + "?m=index", params, null);
            // This fragment is passed twice, once as the owner and once as the base fragment for
            // the callback.
            MApplication.getInstance().getApiService().execute(sendTask, new CommentSendCallback(this,
                    this, comment));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sendTask is null when no comment was sent.
        if (sendTask != null) {
            MApplication.getInstance().getApiService().cancel(sendTask);
        }
    }
}
