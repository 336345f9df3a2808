/*
 * Adds the livemoudle group's two activity routes to the map given to loadInto, one for live
 * detail and one for the prevue list.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.daily.ui.activity.LiveDetailActivity;
import com.jd.healthy.daily.ui.activity.LivePrevueListActivity;

import java.util.Map;

public class ARouter$$Group$$livemoudle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group livemoudle is the first path segment; the key keeps liveDetailActivity's capitals, but
    // the stored path lowercases them.
    atlas.put("/livemoudle/liveDetailActivity", RouteMeta.build(RouteType.ACTIVITY, LiveDetailActivity.class, "/livemoudle/livedetailactivity", "livemoudle", null, -1, Integer.MIN_VALUE));
    atlas.put("/livemoudle/livePrevueListActivity", RouteMeta.build(RouteType.ACTIVITY, LivePrevueListActivity.class, "/livemoudle/liveprevuelistactivity", "livemoudle", null, -1, Integer.MIN_VALUE));
  }
}
