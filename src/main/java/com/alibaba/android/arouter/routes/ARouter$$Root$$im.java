/*
 * ARouter copies this entry into its index at startup and loads the group table only on the first
 * lookup of an "im" path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the IM module: registers its one group, "im", so the service routes in
 * ARouter$$Group$$im can be found.
 */
public class ARouter$$Root$$im implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("im", ARouter$$Group$$im.class);
  }
}
