/*
 * Registers the news group's three activity routes into ARouter's route map: article detail,
 * channel edit and the main screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.daily.ui.activity.ArticalDetailActivity;
import com.jd.healthy.daily.ui.activity.ChannelEditActivity;
import com.jd.healthy.daily.ui.activity.MainActivity;

import java.util.Map;

public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only articalDetail and channelList have capitals, so their stored paths differ from their
    // keys; /news/main is the same in both.
    atlas.put("/news/articalDetail", RouteMeta.build(RouteType.ACTIVITY, ArticalDetailActivity.class, "/news/articaldetail", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/channelList", RouteMeta.build(RouteType.ACTIVITY, ChannelEditActivity.class, "/news/channellist", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/news/main", "news", null, -1, Integer.MIN_VALUE));
  }
}
