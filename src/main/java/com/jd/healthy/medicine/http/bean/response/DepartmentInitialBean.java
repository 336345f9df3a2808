/*
 * Serializable row for the department list: an id, a name, an initial and an isSelect flag that
 * the adapter reads when it binds the row.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;

public class DepartmentInitialBean implements Serializable {
    public int departId;
    public String departName;
    public String initial;
    public boolean isSelect;
}
