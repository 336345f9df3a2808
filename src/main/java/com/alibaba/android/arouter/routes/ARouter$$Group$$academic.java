/*
 * Adds the academic group's one route, an activity destination, to the route map that ARouter
 * passes into loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.daily.ui.activity.AcademicDetailActivity;

import java.util.Map;

public class ARouter$$Group$$academic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capital D while the stored path is lowercased, so lookups must match the
    // key exactly.
    atlas.put("/academic/academicDetail", RouteMeta.build(RouteType.ACTIVITY, AcademicDetailActivity.class, "/academic/academicdetail", "academic", null, -1, Integer.MIN_VALUE));
  }
}
