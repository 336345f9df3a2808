/*
 * Registers the im group's two entries as PROVIDER routes, so ARouter treats these destinations as
 * service objects rather than screens when a path resolves to them.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.message.service.ChatRoomServiceImp;
import cn.britenor.kernel.message.service.SingleMessageServiceImp;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // In RouteMeta.build's argument order, null fills the parameter-type map, -1 the priority and
    // Integer.MIN_VALUE the extra field.
    atlas.put("/im/ChatRoomServiceImp", RouteMeta.build(RouteType.PROVIDER, ChatRoomServiceImp.class, "/im/chatroomserviceimp", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/SingleMessageServiceImp", RouteMeta.build(RouteType.PROVIDER, SingleMessageServiceImp.class, "/im/singlemessageserviceimp", "im", null, -1, Integer.MIN_VALUE));
  }
}
