/*
 * Adds the masterimage group's one activity route to ARouter's route map.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.masterimage.ImageMasterDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$masterimage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Differs from /masterextra/masterimagedetail only by group, and that route resolves to
    // ImageMasterExtraActivity instead.
    atlas.put("/masterimage/masterimagedetail", RouteMeta.build(RouteType.ACTIVITY, ImageMasterDetailActivity.class, "/masterimage/masterimagedetail", "masterimage", null, -1, Integer.MIN_VALUE));
  }
}
