/*
 * Each of the nine keys points to its own group table, so ARouter loads only the table for the
 * first path segment being opened, for example "images" for an image-viewer path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of the detail module (kerneldetail): registers its groups, so the article, gallery,
 * video, H5 and message-board screens and the image viewer in their group tables can be found.
 */
public class ARouter$$Root$$kerneldetail implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Keys must be unique across all root tables, because a later put under the same name replaces
    // an earlier one.
    routes.put("detail", ARouter$$Group$$detail.class);
    routes.put("h5", ARouter$$Group$$h5.class);
    routes.put("images", ARouter$$Group$$images.class);
    routes.put("master", ARouter$$Group$$master.class);
    routes.put("masterextra", ARouter$$Group$$masterextra.class);
    routes.put("masterimage", ARouter$$Group$$masterimage.class);
    routes.put("mastervideo", ARouter$$Group$$mastervideo.class);
    routes.put("message", ARouter$$Group$$message.class);
    routes.put("newsvideo", ARouter$$Group$$newsvideo.class);
  }
}
