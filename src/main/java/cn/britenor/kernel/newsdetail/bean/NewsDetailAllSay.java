/*
 * A list row typed ALL_SAY that wraps a list of AllSayBean entries.
 */
package cn.britenor.kernel.newsdetail.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAllSay extends NewsDetailItem {

    private List<AllSayBean> allSayBeans;

    /**
     * When unset, this returns a new empty list that is not stored, so items added to it are lost;
     * use setAllSayBeans to keep a list.
     */
    public List<AllSayBean> getAllSayBeans() {
        return allSayBeans == null ? new ArrayList<>() : allSayBeans;
    }

    public void setAllSayBeans(List<AllSayBean> allSayBeans) {
        this.allSayBeans = allSayBeans;
    }

    public NewsDetailAllSay() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.ALL_SAY);
    }
}
