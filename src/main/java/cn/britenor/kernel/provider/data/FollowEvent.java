/*
 * Carries a follow or unfollow of one account. setHaoId returns the same object, so both values
 * can be set in one expression, as in new FollowEvent(1).setHaoId(id).
 */
package cn.britenor.kernel.provider.data;

/**
 * Follow-state change for one health account, built with chained setters.
 */
public class FollowEvent {

    private int followed;// 1关注  0取消
    private String haoId;

    public FollowEvent(int followed) {
        this.followed = followed;
    }

    public FollowEvent setHaoId(String haoId) {
        this.haoId = haoId;
        return this;
    }

    public int getFollowed() {
        return followed;
    }

    public String getHaoId() {
        return haoId;
    }
}
