/*
 * Sends follow and unfollow requests for an id and relays their results. attention(type, id)
 * chooses AttentionRequest or UnAttentionRequest. Each reply reaches the registered
 * AttentionListener as success, with the status as text and the id as data, or as fail, with the
 * exception message. Follow status 0 or 1 and unfollow status 0 are also posted on the default
 * EventBus as a HomeAttentionStatusBean.
 */
package cn.britenor.kernel.common.widget.attention;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AttentionNetUtil {

    private final int ATTENTION_KEY = 100;
    private final int CANCEL_ATTENTION_KEY = 101;

    private String userId = "0";
    /**
     * Holds the id of the latest request; the callbacks use their captured govId parameter instead
     * of this field.
     */
    private String govId;
    private AttentionListener attentionListener;

    public void setAttentionListener(AttentionListener listener) {
        attentionListener = listener;
    }

    public void attention(int type, String govId) {
        // Only 0 means follow; every other value, not just 1, sends an unfollow.
        if (type == 0) {  // 关注
            attention(govId);
        } else { // 取消关注
            cancelAttention(govId);
        }
    }

    private void attention(String govId) {
        this.govId = govId;
        AttentionRequest attentionRequest = new AttentionRequest(govId);
        attentionRequest.listen(new Callback() {


            @Override
            public void onResponse(Response result) {
                // Both branches report to the listener; the event is posted for 0 (followed) and 1
                // (already followed) only.
                if (result.status == 0) {
                    if (attentionListener != null) {
                        attentionListener.success(AttentionType.attention, String.valueOf(result.status), result.msg, govId);
                    }
                    notifyAttentionStatus(govId, true);
                } else {
                    if (attentionListener != null) {
                        attentionListener.success(AttentionType.attention, String.valueOf(result.status), result.msg, govId);
                    }
                    if (result.status == 1) {
                        notifyAttentionStatus(govId, true);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // getMessage() may be null, and it is passed on unchanged.
                if (attentionListener != null) {
                    attentionListener.fail(AttentionType.attention, e.getMessage());
                }
            }
        });
    }

    private void cancelAttention(String govId) {
        this.govId = govId;
        UnAttentionRequest unAttentionRequest = new UnAttentionRequest(govId);
        unAttentionRequest.listen(new Callback() {

            @Override
            public void onResponse(Response result) {
                // Only status 0 posts the unfollowed event. Other statuses are still reported as
                // success with their code, and the listener decides what they mean.
                if (result.status == 0) {
                    if (attentionListener != null) {
                        attentionListener.success(AttentionType.cancelAttention, String.valueOf(result.status), result.msg, govId);
                    }
                    notifyAttentionStatus(govId, false);
                } else {
                    if (attentionListener != null) {
                        attentionListener.success(AttentionType.cancelAttention, String.valueOf(result.status), result.msg, govId);
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                if (attentionListener != null) {
                    attentionListener.fail(AttentionType.cancelAttention, e.getMessage());
                }
            }
        });
    }

    /**
     * Subscribers registered on the default EventBus receive this id and its new state.
     */
    private void notifyAttentionStatus(String govId, boolean isAttention) {
        HomeAttentionStatusBean homeAttentionStatusBean = new HomeAttentionStatusBean(govId,isAttention);
        EventBus.getDefault().post(homeAttentionStatusBean);
    }

    /**
     * Event payload: either one id with its state, or, from the no-argument constructor,
     * isNotifyAll set with no id.
     */
    public static class HomeAttentionStatusBean {
        public String govId;
        public boolean isAttention;
        public boolean isNotifyAll = false;

        public HomeAttentionStatusBean() {
            isNotifyAll = true;
        }

        public HomeAttentionStatusBean(String govId,boolean isAttention) {
            this.govId = govId;
            this.isAttention = isAttention;
        }
    }
}
