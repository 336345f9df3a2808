/*
 * Puts the newsvideo group's single activity route, a video detail screen, into ARouter's route
 * map.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.newsvideo.NewsVideoDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$newsvideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Already lowercase, so the key and stored path match.
    atlas.put("/newsvideo/videodetail", RouteMeta.build(RouteType.ACTIVITY, NewsVideoDetailActivity.class, "/newsvideo/videodetail", "newsvideo", null, -1, Integer.MIN_VALUE));
  }
}
