/*
 * Adds the reactNative group's one activity route to the map given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.reactnative.activity.MainRNActivity;

import java.util.Map;

public class ARouter$$Group$$reactNative implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both the stored path and the group are lowercased to reactnative, while the key keeps
    // reactNative.
    atlas.put("/reactNative/main", RouteMeta.build(RouteType.ACTIVITY, MainRNActivity.class, "/reactnative/main", "reactnative", null, -1, Integer.MIN_VALUE));
  }
}
