/*
 * Registers the master group's single activity route into ARouter's route map.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.master.MasterDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$master implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same final segment masterdetail also appears in the masterextra group, but the different
    // group prefix keeps the keys distinct.
    atlas.put("/master/masterdetail", RouteMeta.build(RouteType.ACTIVITY, MasterDetailActivity.class, "/master/masterdetail", "master", null, -1, Integer.MIN_VALUE));
  }
}
