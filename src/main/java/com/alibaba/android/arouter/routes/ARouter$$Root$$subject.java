/*
 * ARouter copies this entry at startup and loads the subject group table only when a "/subject/…"
 * path is first opened.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the topic module (subject): registers its one group, "subject", so the topic
 * screen in ARouter$$Group$$subject can be found.
 */
public class ARouter$$Root$$subject implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("subject", ARouter$$Group$$subject.class);
  }
}
