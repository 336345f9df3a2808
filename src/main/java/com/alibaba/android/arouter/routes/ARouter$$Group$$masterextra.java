/*
 * Puts three activity routes for the masterextra group into the route map: plain, image and video
 * extra screens, each reached by its own lowercase path.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.master.MasterExtraActivity;
import cn.britenor.kernel.newsdetail.masterimage.ImageMasterExtraActivity;
import cn.britenor.kernel.newsdetail.mastervideo.VideoMasterExtraActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$masterextra implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key shares its last segment with /master/masterdetail but resolves to
    // MasterExtraActivity; the group prefix decides which class a caller gets.
    atlas.put("/masterextra/masterdetail", RouteMeta.build(RouteType.ACTIVITY, MasterExtraActivity.class, "/masterextra/masterdetail", "masterextra", null, -1, Integer.MIN_VALUE));
    atlas.put("/masterextra/masterimagedetail", RouteMeta.build(RouteType.ACTIVITY, ImageMasterExtraActivity.class, "/masterextra/masterimagedetail", "masterextra", null, -1, Integer.MIN_VALUE));
    atlas.put("/masterextra/mastervideodetail", RouteMeta.build(RouteType.ACTIVITY, VideoMasterExtraActivity.class, "/masterextra/mastervideodetail", "masterextra", null, -1, Integer.MIN_VALUE));
  }
}
