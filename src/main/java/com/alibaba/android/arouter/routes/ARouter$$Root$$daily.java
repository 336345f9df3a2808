/*
 * ARouter selects an entry by the first segment of a path, so "/news/…" resolves through the
 * "news" key; a key registered again by another root would replace the class put here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the app module (daily): registers the groups "home" (search, academic list),
 * "news" (main tabs, channels, article) and "academic" (academic article). The live, livemoudle
 * and media groups are registered by ARouter$$Root$$live.
 */
public class ARouter$$Root$$daily implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("academic", ARouter$$Group$$academic.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("news", ARouter$$Group$$news.class);
  }
}
