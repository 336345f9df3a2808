/*
 * Registers the mastervideo group's only activity route into the map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.mastervideo.MasterVideoDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$mastervideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Its final segment matches /masterextra/mastervideodetail, which resolves to
    // VideoMasterExtraActivity; the group keeps them apart.
    atlas.put("/mastervideo/mastervideodetail", RouteMeta.build(RouteType.ACTIVITY, MasterVideoDetailActivity.class, "/mastervideo/mastervideodetail", "mastervideo", null, -1, Integer.MIN_VALUE));
  }
}
