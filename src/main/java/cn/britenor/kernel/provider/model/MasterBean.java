/*
 * Extends the content item with one user profile, a list of profiles, and two 0/1 flags read as
 * booleans.
 */
package cn.britenor.kernel.provider.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class  MasterBean extends ArticleBean {
    private HaoUserVoBean  haoUserVo;

    /**
     * Creates the list lazily and stores it, so items a caller adds remain on the bean.
     * getAbridgePictures does not store its empty list.
     */
    public List<HaoUserVoBean> getHaoUserVos() {
        if (haoUserVos == null) {
            haoUserVos = new ArrayList<>();
        }
        return haoUserVos;
    }

    public void setHaoUserVos(List<HaoUserVoBean> haoUserVos) {
        this.haoUserVos = haoUserVos;
    }

    private List<HaoUserVoBean> haoUserVos;

    public HaoUserVoBean getHaoUserVo() {
        return haoUserVo;
    }

    public void setHaoUserVo(HaoUserVoBean haoUserVo) {
        this.haoUserVo = haoUserVo;
    }

    /**
     * Gson fills this field from the JSON key "appriseType". isBlessing is true only when the
     * value is 1.
     */
    @SerializedName("appriseType")
    private int blessing;

    private int broadcastTxt;

    /**
     * True only when the value is 1.
     */
    public boolean isBroadcastTxt() {
        return broadcastTxt == 1;

    }

    public boolean isBlessing(){
        return blessing == 1;
    }
}
