/*
 * Registers the detail group's routes, one fragment and one activity, into the map given to
 * loadInto, so that a path lookup yields the target class and its route type.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.newsdetail.news.NormalDetailActivity;
import cn.britenor.kernel.newsdetail.news.NormalImageViewerFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$detail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteType.FRAGMENT marks this destination as a fragment rather than an activity; the key's
    // camel case is lowercased in the stored path.
    atlas.put("/detail/imageViewerFragment", RouteMeta.build(RouteType.FRAGMENT, NormalImageViewerFragment.class, "/detail/imageviewerfragment", "detail", null, -1, Integer.MIN_VALUE));
    atlas.put("/detail/newsdetail", RouteMeta.build(RouteType.ACTIVITY, NormalDetailActivity.class, "/detail/newsdetail", "detail", null, -1, Integer.MIN_VALUE));
  }
}
