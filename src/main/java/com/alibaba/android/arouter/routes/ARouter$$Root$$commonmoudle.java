/*
 * ARouter copies this entry into its group index at startup and loads the group table only when
 * one of its paths is first opened.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the common module: registers its one group, "commonmoudle", so the login and web
 * routes in ARouter$$Group$$commonmoudle can be found.
 */
public class ARouter$$Root$$commonmoudle implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("commonmoudle", ARouter$$Group$$commonmoudle.class);
  }
}
