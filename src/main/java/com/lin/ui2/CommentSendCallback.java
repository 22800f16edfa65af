/*
 * Turns a successful comment post into a local list entry. TalkDetailFragment.submitComment
 * creates one instance per send. onSuccess then appends a Comment holding the sent text to that
 * fragment's comment loader and records the talk id in GlobalState.sentIds.
 */
package com.lin.ui2;

import android.os.Build;

import com.lin.entity.Comment;
import com.lin.request.callback.BaseRequestCallback;
import com.lin.util.GlobalState;

/**
 * 评论请求的回调
 *
 */
final class CommentSendCallback extends BaseRequestCallback {
    /**
     * The text exactly as passed to submitComment, the same value sent as the content parameter.
     */
    private final String content;

    private TalkDetailFragment owner;

    /**
     * submitComment passes the same fragment twice: once typed as TalkDetailFragment for the
     * loader and talk id, and once to the base callback.
     */
    CommentSendCallback(TalkDetailFragment fragment,
                        BaseFragment baseFragment, String content) {
        super(baseFragment);
        this.owner = fragment;
        this.content = content;
    }

    @Override
    public final void onSuccess() {
        // 本地提交一条评论
        Comment comment = new Comment();
        comment.content = content;
        // This matches the nName parameter sent with the request, so the local row shows the same
        // author name the server received.
        comment.niceName = Build.MODEL;
        // The page size grows by one for each comment added here, in step with the extra item
        // given to the loader.
        owner.getLoaderData().getLoaderModel().pageSize++;
        owner.getLoaderData().addItem(comment);
        // One comment per talk: submitComment refuses the next one.
        GlobalState.sentIds.add("talk" + owner.talk.id);
    }

}
