/*
 * Holds one user's profile: handle, name, avatar, fan count and doctor details, each behind a
 * getter and setter. The follow state is kept as the raw int and is also exposed as a boolean
 * through isFollow().
 */
package cn.britenor.kernel.provider.model;

import java.io.Serializable;

public class HaoUserVoBean implements Serializable {
    // 账号
    private String haoId;
    // 昵称
    private String name;
    // 祝福语
    private String wishes;
    // 头像
    private String avatar;
    //粉丝量
    private String fanCount;
    /**
     * A String here, whereas ArticleBean stores publishDt as a long.
     */
    private String  publishDt;



    // 科室
    private String doctorDepartment;
    // 职位（职称）
    private String doctorTitle;
    // 就职医院名称
    private String doctorHospital;



    /**
     * The raw follow code. getIsFollow returns it unchanged, and isFollow() reduces it to a
     * boolean.
     */
    private int isFollow;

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

    public int getIsFollow() {
        return isFollow;
    }
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
    /**
     * True only for 1. Values such as 0 or 2 all read as not followed.
     */
    public boolean isFollow(){
        return isFollow == 1;
    }

    public String getFanCount() {
        return fanCount;
    }

    public void setFanCount(String fanCount) {
        this.fanCount = fanCount;
    }

    public String getPublishDt() {
        return publishDt;
    }

    public void setPublishDt(String publishDt) {
        this.publishDt = publishDt;
    }
}
