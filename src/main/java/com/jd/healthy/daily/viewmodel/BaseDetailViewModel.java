/*
 * Holds two observable slots shared by detail screens: a plain comment string, and a pair of an
 * integer with a CommentContent. Nothing here posts values; callers get the MutableLiveData
 * through the getters and both set and observe them.
 */
package com.jd.healthy.daily.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

public class BaseDetailViewModel extends BaseViewModel {
    public MutableLiveData<String> getCommentInfoLiveData() {
        return commentInfo;
    }

    private MutableLiveData<String> commentInfo = new MutableLiveData<>();
    private MutableLiveData<Pair<Integer, CommentContent>> comment = new MutableLiveData<>();

    public MutableLiveData<Pair<Integer, CommentContent>> getCommentLiveData() {
        return comment;
    }


    /**
     * Holds comment text together with the id of its target; the constructor checks neither field,
     * so either may be null.
     */
    public static class CommentContent{
        public final String targetId;
        public final String commentContent;

        public CommentContent(String targetId, String commentContent) {
            this.targetId = targetId;
            this.commentContent = commentContent;
        }
    }

}
