/*
 * Live class lists: child classes and their parent classes.
 */
package com.jd.healthy.daily.http.bean.response;

import java.util.List;

public class LiveClassResponse {
    public List<LiveClass> classChildren;
    public List<LiveParentClass> classParent;
}
