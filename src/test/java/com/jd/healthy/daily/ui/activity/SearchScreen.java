/*
 * Opens SearchActivity under Robolectric as it runs on a phone and offers the steps the search
 * tests repeat. Those steps are reading views and result pages, typing a search, tapping filter
 * tabs and rows, and laying lists out so every row is bound. The constructor registers Routes in
 * ARouter's Warehouse so that every navigation postcard lands in ROUTES. It then clears ROUTES,
 * starts the activity and records the screen in OPEN. close drains network calls and the main
 * looper before destroying the activity. ROUTES and OPEN are static and shared by every screen, so
 * tests must close their screens, usually through closeAll in @After.
 */
package com.jd.healthy.daily.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.widget.EmptyListView;
import com.jd.healthy.lib.base.widget.search.SearchView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the search tests share: the backend stand-in's search data, and SearchActivity as the app
 * opens it, with its result pages. The data: hot words, the account h1 (高血压王医生) with an article,
 * a video and a live, an H5 topic, nine accounts 营养师1..9, the disease 高血压 (7), doctors 王建国
 * (主任, 心血管, 北京朝阳), 李晓梅 (副主任, 心血管, 上海), 张敏 (主任, 神经内科, 北京海淀), 赵强 (主任, 心血管, 北京海淀)
 * and a test doctor, hospitals 高血压专科医院 (三甲, 心血管, 北京朝阳), a clinic and 上海高血压中心 (三甲, 神经内科),
 * and the criteria.
 */
public final class SearchScreen {

    /**
     * Read once when the class is initialised and used to seed each test's backend rule.
     */
    public static final String DATA = read();

    /** The routes the app asked ARouter for since the screen opened. */
    public static final List<Postcard> ROUTES = new ArrayList<>();

    /** ARouter's pretreatment step: keeps each postcard and lets ARouter go on with it. */
    public static class Routes implements PretreatmentService {
        @Override
        public boolean onPretreatment(Context context, Postcard postcard) {
            // Returning true lets navigation go on, so the app still opens its target while the
            // test keeps the postcard.
            ROUTES.add(postcard);
            return true;
        }

        @Override
        public void init(Context context) {
        }
    }

    /** The screens opened and not yet closed. */
    private static final List<SearchScreen> OPEN = new ArrayList<>();

    public final ActivityController<SearchActivity> controller;
    public final SearchActivity activity;

    /**
     * Opens the search screen as on a phone, and runs the view setup it delays by 200 ms. On a phone
     * the window is in touch mode and, the app targeting API 28, gives no view focus by itself;
     * under Robolectric the app reads as targeting 24, where a window does, which would put the
     * focus in the hot-word list and from there into the search field as the list hides.
     */
    public SearchScreen() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ReflectionHelpers.setStaticField(ViewRootImpl.class, "sAlwaysAssignFocus", false);
        // Warehouse's static maps are edited by reflection so that ARouter's lookup of
        // PretreatmentService finds Routes.
        Class<?> warehouse = ReflectionHelpers.loadClass(SearchScreen.class.getClassLoader(),
                "com.alibaba.android.arouter.core.Warehouse");
        // A provider route for Routes at /test/routes in group test.
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, Routes.class, "/test/routes", "test", null, -1, Integer.MIN_VALUE);
        ReflectionHelpers.<Map<String, RouteMeta>>getStaticField(warehouse, "routes").put(meta.getPath(), meta);
        ReflectionHelpers.<Map<String, RouteMeta>>getStaticField(warehouse, "providersIndex")
                .put(PretreatmentService.class.getName(), meta);
        // Postcards from an earlier screen are dropped, so route() sees only this screen's
        // navigation.
        ROUTES.clear();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        OPEN.add(this);
        // Idling 200 ms runs the view setup the activity posts with that delay; before it, those
        // views are not set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Closes the screen as the user leaving it does, once the requests it started are answered. */
    public void close() {
        // Waits until OkHttp has no running calls so that no response arrives after destroy, then
        // idles to deliver the callbacks already posted.
        Dispatcher requests = BaseDailyApplication.getComponent().getOkHttpClient().dispatcher();
        TestHost.waitFor(() -> requests.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is removed before it is destroyed, so closeAll still moves on if destroy
        // throws.
        OPEN.remove(this);
        controller.pause().stop().destroy();
    }

    /** Closes the screens a test left open (for its @After). */
    public static void closeAll() {
        // close removes the screen from OPEN, so taking index 0 each time empties the list.
        while (!OPEN.isEmpty()) {
            OPEN.get(0).close();
        }
    }

    private static String read() {
        try (InputStream in = SearchScreen.class.getResourceAsStream("/com/jd/healthy/daily/search-data.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one UTF-8 token; an empty stream makes it throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (IOException e) {
            // A read failure is turned into an AssertionError, which fails the run.
            throw new AssertionError(e);
        }
    }

    /** Logs the member 13800000001 in with the stand-in, as the login page does: user and token saved. */
    public static void login() throws IOException {
        // Posts JSON with loginType 3 to the login endpoint under BASE_URL. The reply's data
        // object is parsed as LoginResponseBean, then the user and token are saved so later
        // requests carry them. An error status surfaces as an IOException from getInputStream.
        HttpURLConnection c = (HttpURLConnection) new URL(BaseRequest.BASE_URL + "jdh/user/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"loginType\": 3, \"account\": \"13800000001\", \"password\": \"123456\"}"
                .getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        LoginResponseBean response = new Gson().fromJson(answer.get("data"), LoginResponseBean.class);
        UserInfoSave.putUserInfo(response);
        DeviceUtil.putToken(response.access_token);
    }

    /** The last route asked for. */
    public static Postcard route() {
        // Throws IndexOutOfBoundsException when no route has been asked for since the screen
        // opened.
        return ROUTES.get(ROUTES.size() - 1);
    }

    public <T extends View> T view(int id) {
        // The generic return lets callers assign the view to the type they expect; a wrong type
        // fails with ClassCastException at the caller.
        return activity.findViewById(id);
    }

    /** Types the text and presses the keyboard's search key; the field gives up its focus 100 ms later. */
    public void search(String text) {
        SearchView box = view(R.id.home_search_view);
        box.setText(text);
        // IME_ACTION_SEARCH triggers the field's search as the keyboard key would, and the 100 ms
        // idle lets the focus drop run.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The result page at the tab's index (0-3 news by type, 4 accounts, 5 diseases, 6 doctors, 7 hospitals). */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T page(int index) {
        ViewPager pager = view(R.id.home_search_view_pager);
        // Asks the pager's adapter for the fragment at the index; the unchecked cast leaves the
        // type to the caller.
        return (T) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Waits until the page's list holds the number of rows, then lays it out so that every row is bound. */
    public static void await(BaseListFragment<?> page, int rows) {
        // Compares the adapter's data size, so header and empty rows are not counted; with rows 0
        // the wait ends as soon as the data is empty.
        TestHost.waitFor(() -> page.adapter.getData().size() == rows);
        layout(page.recyclerView);
    }

    /** The row that shows the list's item at the index (below the header, if any). */
    public static View row(BaseListFragment<?> page, int index) {
        // Adapter positions include header rows, so the header count is added. For example, with
        // one header, item 0 sits at adapter position 1.
        return page.recyclerView.findViewHolderForAdapterPosition(index + page.adapter.getHeaderLayoutCount()).itemView;
    }

    /** Opens (or closes) the filter tab whose label has the id, as a tap on it does. */
    public static void tab(View page, int label) {
        ((View) page.findViewById(label).getParent()).performClick();
    }

    /** Taps the row that shows the text in a filter panel's list (rv_left, rv_right). */
    public static void pick(View panel, int list, String text) {
        RecyclerView rows = panel.findViewById(list);
        layout(rows);
        // Only rows laid out as children are searched, which is why the list is laid out first.
        // The first row whose hospital-name text equals the text is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.item_home_search_hospital_name);
            if (text.contentEquals(name.getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // No matching row fails the test and names the missing text.
        throw new AssertionError("no row " + text);
    }

    /** The text of the empty page the list shows, or null. */
    public static String emptyText(BaseListFragment<?> page) {
        // An empty page appears as a row whose first child is an EmptyListView; the first such
        // row's text is returned.
        layout(page.recyclerView);
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View row = page.recyclerView.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof EmptyListView) {
                return ((EmptyListView) ((ViewGroup) row).getChildAt(0)).getEmptyText();
            }
        }
        return null;
    }

    /** Lays a list out tall enough to bind every row. */
    public static void layout(RecyclerView list) {
        // The first idle applies pending adapter updates. The exact 480 by 40000 pixel size then
        // binds every row of these short lists, not only a screen's worth. The second idle runs
        // the work that binding posts.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
