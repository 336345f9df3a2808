/*
 * Narrows the search's doctor tab one filter at a time, checks the names shown after each step,
 * and then opens a doctor's page. The filters stack: the title chip leaves 3 of the 4 doctors, the
 * area leaves 2 and the department leaves 1, so each await count is the previous list narrowed.
 * tab opens a filter panel through its header, and pick taps a named entry in one list of that
 * panel.
 */
package com.jd.healthy.daily.ui.fragment.search.doctor;

import static com.jd.healthy.daily.ui.activity.SearchScreen.await;
import static com.jd.healthy.daily.ui.activity.SearchScreen.pick;
import static com.jd.healthy.daily.ui.activity.SearchScreen.route;
import static com.jd.healthy.daily.ui.activity.SearchScreen.row;
import static com.jd.healthy.daily.ui.activity.SearchScreen.tab;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.http.bean.response.DoctorBean;
import com.jd.healthy.daily.ui.activity.SearchScreen;
import com.jd.healthy.server.backend.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The doctor tab of the search against the backend stand-in: its title, area and department
 * filters, and a doctor's partner page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDoctorFragmentTest {

    @Rule
    public final Backend backend = new Backend(SearchScreen.DATA);

    @After
    public void tearDown() {
        SearchScreen.closeAll();
    }

    /**
     * Joins the adapter's doctor names in list order with commas and no leading comma, for example
     * "张敏,赵强", so the checks also hold the order.
     */
    private static String names(SearchDoctorFragment page) {
        StringBuilder names = new StringBuilder();
        for (Object doctor : page.adapter.getData()) {
            names.append(names.length() == 0 ? "" : ",").append(((DoctorBean) doctor).doctorName);
        }
        return names.toString();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void doctorsNarrowedByTitleAreaAndDepartmentOpenTheirPartnerPage() {
        SearchScreen screen = new SearchScreen();
        screen.search("高血压");
        SearchDoctorFragment doctors = screen.page(6);
        // the test doctor is left out
        await(doctors, 4);
        assertEquals("王建国,李晓梅,张敏,赵强", names(doctors));
        View page = doctors.requireView();

        // title: a chip of the filter panel, counted on the tab's badge
        tab(page, R.id.tv_search_doctor_filter);
        ViewGroup titles = page.findViewById(R.id.svb_search_doctor_title);
        assertEquals("主任医师", ((TextView) titles.getChildAt(0)).getText().toString());
        titles.getChildAt(0).performClick();
        // The badge already shows 1 when the chip is tapped, before OK applies the filter.
        assertEquals("1", text(page, R.id.tv_search_doctor_filter_count));
        page.findViewById(R.id.tv_filter_ok).performClick();
        await(doctors, 3);
        assertEquals("王建国,张敏,赵强", names(doctors));

        // area: a province, then one of its cities, which closes the panel
        tab(page, R.id.tv_search_doctor_location);
        View area = page.findViewById(R.id.ll_search_doctor_condition_location);
        pick(area, R.id.rv_left, "北京");
        pick(area, R.id.rv_right, "海淀区");
        assertEquals(View.GONE, area.getVisibility());
        assertEquals("海淀区", text(page, R.id.tv_search_doctor_location));
        // 海淀区 drops 王建国 from the three doctors that were left after the title filter.
        await(doctors, 2);
        assertEquals("张敏,赵强", names(doctors));

        // department: picked, then applied as its tab, tapped again, closes the panel
        tab(page, R.id.tv_search_doctor_room);
        pick(page.findViewById(R.id.ll_search_doctor_condition_room), R.id.rv_left, "心血管内科");
        tab(page, R.id.tv_search_doctor_room);
        assertEquals("心血管内科", text(page, R.id.tv_search_doctor_room));
        await(doctors, 1);
        assertEquals("赵强", names(doctors));

        row(doctors, 0).performClick();
        assertEquals(CommonContants.ArouterContants.COMMONMOUDLE_WEB, route().getPath());
        // The URL is SEARCH_DOCTOR_URL followed directly by 5, the id expected for the one doctor
        // left.
        assertEquals(CommonContants.SEARCH_DOCTOR_URL + 5, route().getExtras().getString(CommonContants.IntentContants.WEB_URL));
    }
}
