/*
 * Registers two activity routes under the home group into ARouter's route map: the academic list
 * screen and the search screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.daily.ui.activity.AcademicListActivity;
import com.jd.healthy.daily.ui.activity.SearchActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key's academicActivity becomes academicactivity in the stored path; the group is the
    // first path segment, home.
    atlas.put("/home/academicActivity", RouteMeta.build(RouteType.ACTIVITY, AcademicListActivity.class, "/home/academicactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/searchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/home/searchactivity", "home", null, -1, Integer.MIN_VALUE));
  }
}
