/*
 * Read-only holder for one content category, with a type key and a display name and only getters.
 */
package cn.britenor.http.bean;

/**
 * 号主首页的内容分类（文章、视频、图集...），type 即内容列表请求的 type
 */
public class DoctorHomeTypeBean {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
