/*
 * Walks the medicine browser in one test: the parent classes in the left list, the sub-classes in
 * the right list, the medicine list of a sub-class, and the React Native detail page that a
 * medicine opens. Each screen is built from the intent the previous screen started, read with
 * nextStarted, so every step sees exactly what the app put in that intent. The right column and
 * the medicine list fill in after setup, so the test waits for them before reading.
 */
package com.jd.healthy.medicine.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.medicine.MedicineTestCase;
import com.jd.healthy.reactnative.activity.MainRNActivity;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.ui.fragment.MedicineListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 寻好药: the medicine classes, a class's medicines, and a medicine's detail page (a React Native
 * page).
 */
public class SearchMedicineActivityTest extends MedicineTestCase {

    @Test
    public void classesToMedicinesToADetail() {
        SearchMedicineActivity search = Robolectric.buildActivity(SearchMedicineActivity.class).setup().get();
        RecyclerView parents = search.findViewById(R.id.rvLeft);
        RecyclerView classes = search.findViewById(R.id.rvRight);
        // Before any tap, the right column already holds the sub-classes shown for the first
        // parent, here 降压药 alone.
        waitUntil(() -> classes.getChildCount() > 0);
        assertEquals("心脑血管用药,呼吸系统用药,儿科用药", texts(parents, R.id.tvMedicineClass));
        assertEquals("降压药", texts(classes, R.id.tvClass));

        // a class without sub-classes says so; another shows its own
        tap(row(parents, R.id.tvMedicineClass, "儿科用药").findViewById(R.id.tvMedicineClass));
        // A parent with no sub-classes shows tvNoMedicine and hides the list with INVISIBLE rather
        // than GONE, so the list keeps its space in the layout.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvNoMedicine).getVisibility());
        assertEquals(View.INVISIBLE, classes.getVisibility());
        tap(row(parents, R.id.tvMedicineClass, "呼吸系统用药").findViewById(R.id.tvMedicineClass));
        // The new parent's sub-classes load later, and waiting for the named row avoids reading
        // the old contents; the list must also be visible again.
        waitUntil(() -> row(classes, R.id.tvClass, "平喘药") != null);
        assertEquals(View.VISIBLE, classes.getVisibility());
        assertEquals("平喘药", texts(classes, R.id.tvClass));

        tap(row(classes, R.id.tvClass, "平喘药").findViewById(R.id.tvClass));
        Intent intent = nextStarted();
        assertEquals(MedicineListActivity.class.getName(), intent.getComponent().getClassName());
        // The class id is read under the key held by MedicineListActivity's companion, and 21 is
        // the id expected for 平喘药.
        assertEquals(21, intent.getIntExtra(MedicineListActivity.Companion.getMEDICINE_CLASSID(), 0));

        // the class's medicines, and one of them opens its detail page
        MedicineListActivity list = Robolectric.buildActivity(MedicineListActivity.class, intent).setup().get();
        // The title view belongs to the shared lib module's layout, which is why it is looked up
        // through the lib R class.
        assertEquals("平喘药", list.<TextView>findViewById(com.jd.healthy.lib.R.id.tv_title).getText().toString());
        MedicineListFragment fragment =
                (MedicineListFragment) list.getSupportFragmentManager().findFragmentById(R.id.medicineListFragment);
        // The fragment's recyclerView fills in after setup, so the test waits for its first row.
        waitUntil(() -> fragment.recyclerView.getChildCount() > 0);
        assertEquals("沙丁胺醇气雾剂", texts(fragment.recyclerView, R.id.tvMedicineTitle));
        // The label prefixes are part of each view's text, so these checks compare the full
        // strings.
        assertEquals("通用名：沙丁胺醇", texts(fragment.recyclerView, R.id.tvGenericName));
        assertEquals("适应症：支气管哮喘", texts(fragment.recyclerView, R.id.tvApplySymptom));

        // Unlike the rows on the search page, the whole row is tapped here rather than a view
        // inside it.
        tap(row(fragment.recyclerView, R.id.tvMedicineTitle, "沙丁胺醇气雾剂"));
        Intent detail = nextStarted();
        assertEquals(MainRNActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MedicalDetail", detail.getStringExtra("routeName"));
        // The route and params match those the search page produces, so both paths open the same
        // detail page for medicine 7.
        assertEquals("{\"medicineId\":7}", detail.getStringExtra("params"));
    }
}
