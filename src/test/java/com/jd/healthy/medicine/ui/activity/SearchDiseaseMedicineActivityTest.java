/*
 * Drives SearchDiseaseMedicineActivity under Robolectric in both of its modes, which open selects
 * through the search_type extra on the launch intent. Each test types into etSearch and waits for
 * rvSearchResult to reach an expected row count. It then checks the rows, taps one and inspects
 * the intent the tap started. A disease leads to CheckDiseaseDetailActivity with its id, and a
 * medicine leads to MainRNActivity with a route name and JSON params.
 */
package com.jd.healthy.medicine.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.medicine.MedicineTestCase;
import com.jd.healthy.reactnative.activity.MainRNActivity;
import com.jd.healthy.medicine.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Search as you type, for diseases and for medicines; a cleared field empties the results.
 */
public class SearchDiseaseMedicineActivityTest extends MedicineTestCase {

    @Test
    public void diseasesAsYouTypeAndAClearedField() {
        SearchDiseaseMedicineActivity activity = open(SearchDiseaseMedicineActivity.Companion.getSEARCH_DISEASE());
        EditText field = activity.findViewById(R.id.etSearch);
        RecyclerView results = activity.findViewById(R.id.rvSearchResult);
        // The hint shows that the disease mode was taken from the extra before any typing happens.
        assertEquals("搜索疾病", field.getHint().toString());

        field.setText("心");
        // Results arrive later than setText, so the test waits on the row count instead of
        // asserting straight away.
        waitUntil(() -> results.getChildCount() == 2);
        assertEquals("冠心病,心律失常", texts(results, R.id.tvDisease));

        // A field holding only whitespace counts as cleared, so the adapter's item count has to
        // fall to zero, not just the visible children.
        field.setText("  ");
        waitUntil(() -> results.getAdapter().getItemCount() == 0);

        field.setText("高");
        waitUntil(() -> results.getChildCount() == 1);
        tap(row(results, R.id.tvDisease, "高血压").findViewById(R.id.tvDisease));
        Intent detail = nextStarted();
        assertEquals(CheckDiseaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as an int extra, and 0 is the default here, so a missing extra fails this
        // check.
        assertEquals(1, detail.getIntExtra("disease_id", 0));
    }

    @Test
    public void medicinesOpenTheirDetailPage() {
        SearchDiseaseMedicineActivity activity = open(SearchDiseaseMedicineActivity.Companion.getSEARCH_MEDICINE());
        EditText field = activity.findViewById(R.id.etSearch);
        RecyclerView results = activity.findViewById(R.id.rvSearchResult);

        field.setText("沙丁");
        waitUntil(() -> results.getChildCount() == 1);
        tap(row(results, R.id.tvDisease, "沙丁胺醇气雾剂").findViewById(R.id.tvDisease));
        Intent detail = nextStarted();
        assertEquals(MainRNActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MedicalDetail", detail.getStringExtra("routeName"));
        // params is compared as exact JSON text, so key order and spacing matter to this check.
        assertEquals("{\"medicineId\":7}", detail.getStringExtra("params"));
    }

    /**
     * setup takes the activity through create, start and resume before any view is read; type is
     * one of the companion's search-type constants.
     */
    private SearchDiseaseMedicineActivity open(int type) {
        return Robolectric.buildActivity(SearchDiseaseMedicineActivity.class,
                new Intent(app, SearchDiseaseMedicineActivity.class).putExtra("search_type", type)).setup().get();
    }
}
