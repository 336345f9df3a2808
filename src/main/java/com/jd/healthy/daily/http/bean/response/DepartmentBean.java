/*
 * Serializable department node; subDepartList holds children of the same type, so departments form
 * a tree.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean implements Serializable {

    public int departLevel;
    public String departName;
    public String diseaseDesc;
    public int hot;
    public long id;
    public int visibleStatus;
    public List<DepartmentBean> subDepartList;
    public String iconUrl;

}
