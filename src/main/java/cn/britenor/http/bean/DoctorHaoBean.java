/*
 * A serializable holder for one Hao account's profile: name, avatar, wishes, department, title and
 * hospital text, plus fan, content and praise counts, a follow flag and a local check flag. Its
 * setters store values unchanged. The follow flag and the share URL and attestation getters turn
 * raw values into a boolean or a non-null string, so callers never see null there.
 */
package cn.britenor.http.bean;

import java.io.Serializable;

public class DoctorHaoBean implements Serializable {

    private String haoId;
    private String name;
    private String wishes;
    private String avatar;
    private String doctorDepartment;
    private String doctorTitle;
    private String doctorHospital;
    private int fanCount;
    /**
     * The follow state is kept as the raw int and only turned into a boolean by IsFollow().
     */
    private int isFollow;
    /**
     * Kept as a String here, unlike the long publish time on DoctorHaoContentBean.
     */
    private String publishDt;
    /**
     * A boolean the class itself never sets from any other field, so it holds only what setCheck()
     * last stored.
     */
    private boolean check;
    private int contentCount;
    private int praiseCount;
    private String shareUrl;
    private String attestation;


    public String getHaoId() {
        return haoId;
    }

    public void setHaoId(String haoId) {
        this.haoId = haoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWishes() {
        return wishes;
    }

    public void setWishes(String wishes) {
        this.wishes = wishes;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }


    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    /**
     * Only the value 1 counts as followed: 0, 2 or -1 all give false.
     */
    public boolean IsFollow() {
        return isFollow == 1;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getPublishDt() {
        return publishDt;
    }

    public void setPublishDt(String publishDt) {
        this.publishDt = publishDt;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * A null URL comes back as "", so callers can test isEmpty() or concatenate without a null
     * check; the field itself stays null.
     */
    public String getShareUrl() {
        return null == shareUrl ? "" : shareUrl;
    }

    /**
     * Same null-to-"" rule as getShareUrl(); setAttestation(null) still reads back as "".
     */
    public String getAttestation() {
        return null == attestation ? "" : attestation;
    }

    public void setAttestation(String attestation) {
        this.attestation = attestation;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
