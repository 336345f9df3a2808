/*
 * Base view model for detail screens that holds two live data channels: a comment count text, and
 * a pending comment paired with an integer. The getters hand out the same instances every time, so
 * the posting side and the observing side share state.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

public class BaseDetailViewModel extends BaseViewModel {
    /**
     * 更新评论个数
     */
    private MutableLiveData<String> commentInfo = new MutableLiveData<>();
    /**
     * 填写评论
     */
    private MutableLiveData<Pair<Integer, BaseDetailViewModel.CommentContent>> comment =
            new MutableLiveData<>();

    public MutableLiveData<String> getCommentInfoLiveData() {
        return commentInfo;
    }

    public BaseDetailViewModel() {

    }

    public MutableLiveData<Pair<Integer, BaseDetailViewModel.CommentContent>> getCommentLiveData() {
        return comment;
    }

    /**
     * Immutable value holding a target id and the comment text.
     */
    public static class CommentContent {
        public final String targetId;
        public final String commentContent;

        public CommentContent(String targetId, String commentContent) {
            this.targetId = targetId;
            this.commentContent = commentContent;
        }
    }
}
