/*
 * The key keeps its capital N, and map lookup is case-sensitive, so "reactnative" as a path
 * segment would not find this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the React Native module: registers its one group under the key "reactNative", the
 * group ARouter takes from the path "/reactNative/main", so the host screen in
 * ARouter$$Group$$reactNative can be found.
 */
public class ARouter$$Root$$reactnative implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("reactNative", ARouter$$Group$$reactNative.class);
  }
}
