/*
 * ARouter copies this entry at startup, and the medicine group table is loaded only when a
 * "/medicine/…" path is first opened.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the medicine module: registers its one group, "medicine", so the activity routes
 * in ARouter$$Group$$medicine can be found.
 */
public class ARouter$$Root$$medicine implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("medicine", ARouter$$Group$$medicine.class);
  }
}
