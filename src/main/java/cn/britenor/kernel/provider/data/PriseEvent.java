/*
 * Carries an article id and a praise status, built with chained setters.
 */
package cn.britenor.kernel.provider.data;

public class PriseEvent {

    private String articelId;
    private int status;// 1点赞  0取消

    /**
     * Only status 1 counts as praised; 0 and any other value read as not praised.
     */
    public boolean isPrised(){
        return status==1;
    }

    public PriseEvent setArticelId(String articelId) {
        this.articelId = articelId;
        return this;
    }

    public PriseEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getArticelId() {
        return articelId == null ? "" : articelId;
    }
}
