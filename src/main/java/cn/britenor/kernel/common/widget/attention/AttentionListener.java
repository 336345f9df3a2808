/*
 * Receives follow or unfollow results, tagged with the AttentionType code.
 */
package cn.britenor.kernel.common.widget.attention;

public interface AttentionListener {
    public void success(int type, String status, String msg, Object data);
    public void fail(int type, String msg);

}
