/*
 * Holds one subscription feed page: a raw isFollow int, DoctorHaoBean accounts,
 * DoctorHaoContentBean records, a notice message, and firstId and lastId for the two ends of the
 * page. Its list and string getters never return null; a null value comes back as an empty list or
 * "".
 */
package cn.britenor.http.bean;

import java.util.ArrayList;
import java.util.List;

public class SubscribHomeBean {
    /**
     * Exposed as the raw int through getIsFollow(), unlike DoctorHaoBean, which only offers a
     * boolean that is true for 1.
     */
    private int isFollow;
    private List<DoctorHaoBean> haoUserVos;
    private List<DoctorHaoContentBean> records;
    private String lastId;
    private String firstId;
    private String noticeMsg;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * A null list gives a new ArrayList on each call without storing it; getRecords() behaves the
     * same way.
     */
    public List<DoctorHaoBean> getHaoUserVos() {
        return null == haoUserVos ? new ArrayList<DoctorHaoBean>() : haoUserVos;
    }

    public void setHaoUserVos(List<DoctorHaoBean> haoUserVos) {
        this.haoUserVos = haoUserVos;
    }

    /**
     * A null id reads back as "", so a caller cannot tell an unset id from an empty one;
     * getFirstId() follows the same rule.
     */
    public String getLastId() {
        return lastId == null ? "" : lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getNoticeMsg() {
        return noticeMsg == null ? "" : noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public String getFirstId() {
        return firstId == null ? "" : firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public List<DoctorHaoContentBean> getRecords() {
        return null == records ? new ArrayList<DoctorHaoContentBean>() : records;
    }

    public void setRecords(List<DoctorHaoContentBean> records) {
        this.records = records;
    }
}
