/*
 * Adds the message group's single activity route to the map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.messageboard.MessageDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path segment messageboard resolves to MessageDetailActivity; key and stored path are
    // identical.
    atlas.put("/message/messageboard", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/message/messageboard", "message", null, -1, Integer.MIN_VALUE));
  }
}
