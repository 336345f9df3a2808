/*
 * Receives whether a comment posted through onAppraiseComment succeeded.
 */
package cn.britenor.kernel.newsdetail.callback;

public interface OnAppraiseCommentResultCallback {
    void onAppraiseResult(boolean success);
}
