/*
 * Adds the h5 group's single activity route to the map ARouter hands to loadInto.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.web.H5DetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$h5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Stored path and group are lowercase, unlike the mixed-case key used for the put.
    atlas.put("/h5/H5DetailActivity", RouteMeta.build(RouteType.ACTIVITY, H5DetailActivity.class, "/h5/h5detailactivity", "h5", null, -1, Integer.MIN_VALUE));
  }
}
