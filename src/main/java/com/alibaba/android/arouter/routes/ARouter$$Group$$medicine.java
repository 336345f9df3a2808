/*
 * Registers six activity routes for the medicine group into ARouter's route map, covering disease
 * checking, disease detail and medicine search screens. Each call builds one RouteMeta and puts it
 * under its mixed-case path; nothing else is read or changed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jd.healthy.medicine.ui.activity.CheckDiseaseActivity;
import com.jd.healthy.medicine.ui.activity.CheckDiseaseArticleListActivity;
import com.jd.healthy.medicine.ui.activity.CheckDiseaseDetailActivity;
import com.jd.healthy.medicine.ui.activity.DiseaseDetailActivity;
import com.jd.healthy.medicine.ui.activity.SearchDiseaseMedicineActivity;
import com.jd.healthy.medicine.ui.activity.SearchMedicineActivity;

import java.util.Map;

public class ARouter$$Group$$medicine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only this key starts with a capital C; the others in this group use lower camel case, so a
    // caller must match each key's case exactly.
    atlas.put("/medicine/CheckDiseaseActivity", RouteMeta.build(RouteType.ACTIVITY, CheckDiseaseActivity.class, "/medicine/checkdiseaseactivity", "medicine", null, -1, Integer.MIN_VALUE));
    atlas.put("/medicine/checkDiseaseArticleListActivity", RouteMeta.build(RouteType.ACTIVITY, CheckDiseaseArticleListActivity.class, "/medicine/checkdiseasearticlelistactivity", "medicine", null, -1, Integer.MIN_VALUE));
    atlas.put("/medicine/checkDiseaseDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CheckDiseaseDetailActivity.class, "/medicine/checkdiseasedetailactivity", "medicine", null, -1, Integer.MIN_VALUE));
    atlas.put("/medicine/diseaseDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DiseaseDetailActivity.class, "/medicine/diseasedetailactivity", "medicine", null, -1, Integer.MIN_VALUE));
    // Stored paths are the keys lowercased, e.g. /medicine/searchDiseaseMedicineActivity becomes
    // /medicine/searchdiseasemedicineactivity.
    atlas.put("/medicine/searchDiseaseMedicineActivity", RouteMeta.build(RouteType.ACTIVITY, SearchDiseaseMedicineActivity.class, "/medicine/searchdiseasemedicineactivity", "medicine", null, -1, Integer.MIN_VALUE));
    atlas.put("/medicine/searchMedicineActivity", RouteMeta.build(RouteType.ACTIVITY, SearchMedicineActivity.class, "/medicine/searchmedicineactivity", "medicine", null, -1, Integer.MIN_VALUE));
  }
}
