/*
 * Supplies the doc group's four routes, one fragment and three activities, to ARouter's route map;
 * each put is independent, so their order does not matter unless two keys collide.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.ui.DoctorHaoFragment;
import cn.britenor.ui.DoctorNumHomeActivity;
import cn.britenor.ui.DoctorSearchActivity;
import cn.britenor.ui.SubCenterActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$doc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the class-style capitals, while the third build argument stores the same
    // path fully lowercased.
    atlas.put("/doc/DoctorHaoFragment", RouteMeta.build(RouteType.FRAGMENT, DoctorHaoFragment.class, "/doc/doctorhaofragment", "doc", null, -1, Integer.MIN_VALUE));
    atlas.put("/doc/DoctorNumHomeActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorNumHomeActivity.class, "/doc/doctornumhomeactivity", "doc", null, -1, Integer.MIN_VALUE));
    // The path says SearchNum but the destination is DoctorSearchActivity, so callers use this key
    // to reach that class.
    atlas.put("/doc/SearchNumActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorSearchActivity.class, "/doc/searchnumactivity", "doc", null, -1, Integer.MIN_VALUE));
    atlas.put("/doc/SubCenterActivity", RouteMeta.build(RouteType.ACTIVITY, SubCenterActivity.class, "/doc/subcenteractivity", "doc", null, -1, Integer.MIN_VALUE));
  }
}
