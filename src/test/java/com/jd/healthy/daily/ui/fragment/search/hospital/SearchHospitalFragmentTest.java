/*
 * Checks the search's hospital tab: rows sorted by distance from a location taken before the
 * search, the distance text, a hospital's web page, and the area and department filters. The
 * location must be fetched through LocationManager, with the main looper idled, before the screen
 * opens. Every step reads the same fragment, so the area pick still holds when the department is
 * picked.
 */
package com.jd.healthy.daily.ui.fragment.search.hospital;

import static com.jd.healthy.daily.ui.activity.SearchScreen.await;
import static com.jd.healthy.daily.ui.activity.SearchScreen.emptyText;
import static com.jd.healthy.daily.ui.activity.SearchScreen.pick;
import static com.jd.healthy.daily.ui.activity.SearchScreen.route;
import static com.jd.healthy.daily.ui.activity.SearchScreen.row;
import static com.jd.healthy.daily.ui.activity.SearchScreen.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.utils.LocationManager;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.activity.SearchScreen;
import com.jd.healthy.server.backend.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hospital tab of the search against the backend stand-in: top-grade hospitals nearest first
 * from the last location fix, the area and department filters, and a hospital's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHospitalFragmentTest {

    @Rule
    public final Backend backend = new Backend(SearchScreen.DATA);

    @After
    public void tearDown() {
        SearchScreen.closeAll();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void hospitalsNearestFirstNarrowedByAreaAndDepartment() {
        // the device is in Shanghai, and the app has located it (as the recommend feed does at start)
        TestHost.located(31.2, 121.5);
        // The listener does nothing; getLocation is called only so that LocationManager takes the
        // position set up by TestHost.located.
        LocationManager.LocationResultListener located = new LocationManager.LocationResultListener() {
            @Override
            public void onSuccess(double latitude, double longitude) {
            }

            @Override
            public void onFail() {
            }
        };
        LocationManager.getInstance().getLocation(located);
        // Runs the queued location work before the search starts.
        shadowOf(Looper.getMainLooper()).idle();
        SearchScreen screen = new SearchScreen();
        screen.search("高血压");
        SearchHospitalFragment hospitals = screen.page(7);
        // the clinic is not top grade and is left out
        await(hospitals, 2);
        assertEquals("上海高血压中心", text(row(hospitals, 0), R.id.item_home_search_hospital_name));
        assertEquals("公立医院", text(row(hospitals, 0), R.id.item_home_search_hospital_title));
        // Distances are shown with one decimal and a km suffix, for example 4.4km and 1071.7km.
        assertEquals("4.4km", text(row(hospitals, 0), R.id.item_home_search_hospital_distance));
        assertEquals("高血压专科医院", text(row(hospitals, 1), R.id.item_home_search_hospital_name));
        assertEquals("1071.7km", text(row(hospitals, 1), R.id.item_home_search_hospital_distance));
        row(hospitals, 0).performClick();
        assertEquals(CommonContants.ArouterContants.COMMONMOUDLE_WEB, route().getPath());
        // SEARCH_HOSPITAL_URL followed directly by 3, the id expected for the nearest row.
        assertEquals(CommonContants.SEARCH_HOSPITAL_URL + 3, route().getExtras().getString(CommonContants.IntentContants.WEB_URL));
        View page = hospitals.requireView();

        // area: a province, then all of it
        tab(page, R.id.tv_search_doctor_location);
        View area = page.findViewById(R.id.ll_search_doctor_condition_location);
        pick(area, R.id.rv_left, "北京");
        // 全部 keeps the whole province, so the header shows 北京 rather than a city, and only 高血压专科医院
        // is left of the two rows.
        pick(area, R.id.rv_right, "全部");
        assertEquals("北京", text(page, R.id.tv_search_doctor_location));
        await(hospitals, 1);
        assertEquals("高血压专科医院", text(row(hospitals, 0), R.id.item_home_search_hospital_name));

        // department: none of Beijing's top-grade hospitals has one
        tab(page, R.id.tv_search_doctor_room);
        pick(page.findViewById(R.id.ll_search_doctor_condition_room), R.id.rv_left, "神经内科");
        // Here, tapping the dim background closes the panel and the pick takes effect; the doctor
        // test instead taps the tab again.
        page.findViewById(R.id.fl_filter_condition_bg).performClick();
        assertEquals("神经内科", text(page, R.id.tv_search_doctor_room));
        // No rows are left, so the wait is on the empty view's text rather than on a row count.
        TestHost.waitFor(() -> "暂无相关医院".equals(emptyText(hospitals)));
    }
}
