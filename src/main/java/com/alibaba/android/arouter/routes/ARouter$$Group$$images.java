/*
 * Puts the images group's one activity route into the map that loadInto receives.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.images.ImageDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$images implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path are identical here since the path is already all lowercase.
    atlas.put("/images/imagesdetail", RouteMeta.build(RouteType.ACTIVITY, ImageDetailActivity.class, "/images/imagesdetail", "images", null, -1, Integer.MIN_VALUE));
  }
}
