/*
 * Serializable category item with an id, a name and a selection flag. Only the flag has a setter,
 * so a list can toggle selection without rebuilding its items.
 */
package cn.britenor.http.bean;

import java.io.Serializable;

/**
 * 服务号分类：更多服务号页面左侧的一项，check 为当前选中
 */
public class MoreTypeBean implements Serializable {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
