/*
 * A list row typed BODY; its public fields are filled directly by callers, and pictures stays null
 * until assigned.
 */
package cn.britenor.kernel.newsdetail.bean;

import cn.britenor.kernel.provider.model.PictureBean;

import java.util.ArrayList;

public class NewsDetailBody extends NewsDetailItem {

    public int appStyle;
    public int contentType;
    public String data;
    public String path;
    public String message;
    public int isFollow;
    public ArrayList<PictureBean> pictures;

    public NewsDetailBody() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.BODY);
    }
}
