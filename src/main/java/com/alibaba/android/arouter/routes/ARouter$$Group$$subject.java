/*
 * Registers the subject group's single activity route into ARouter's route map.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.subject.ui.SubjectActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$subject implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps SubjectActivity's capitals; the stored path lowercases them to
    // subjectactivity.
    atlas.put("/subject/SubjectActivity", RouteMeta.build(RouteType.ACTIVITY, SubjectActivity.class, "/subject/subjectactivity", "subject", null, -1, Integer.MIN_VALUE));
  }
}
