/*
 * The key "doc" must equal the first path segment of every route in that group table, since
 * ARouter looks the group up by it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the health-account module (doctorHao): registers its one group, "doc", so the
 * account tab fragment and screens in ARouter$$Group$$doc can be found.
 */
public class ARouter$$Root$$doctorHao implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("doc", ARouter$$Group$$doc.class);
  }
}
