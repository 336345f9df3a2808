/*
 * Drives CheckDiseaseActivity under Robolectric through both pager pages: the department list with
 * its nested disease fragment, and the letter index with its disease list. It checks the rows
 * shown, the section header and the intents that taps start. Fragments are looked up by type after
 * each page switch, because a page's fragment may not exist until it is selected. One test holds
 * the IO work in a list and runs it in reverse order, to show that only the reply for the last
 * tapped letter reaches the screen.
 */
package com.jd.healthy.medicine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jd.healthy.medicine.MedicineTestCase;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.ui.fragment.FragmentDepartment;
import com.jd.healthy.medicine.ui.fragment.FragmentDisease;
import com.jd.healthy.medicine.ui.fragment.FragmentInitial;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 查疾病: by department (FragmentDepartment with FragmentDisease) and by initial (FragmentInitial and
 * its letters), to a disease.
 */
public class CheckDiseaseActivityTest extends MedicineTestCase {

    @Test
    public void byDepartmentAndByInitialToADisease() {
        CheckDiseaseActivity activity = Robolectric.buildActivity(CheckDiseaseActivity.class).setup().get();

        // 按科室: the first department opens with its hot diseases first, then by initial
        FragmentDepartment department = fragment(activity.getSupportFragmentManager().getFragments(), FragmentDepartment.class);
        RecyclerView departments = department.getView().findViewById(R.id.recyclerView);
        // The disease fragment is a child of the department fragment and may have no view yet, so
        // the wait checks for null before counting. Four rows come from the hot 高血压 plus the G
        // group (高血压, 冠心病) and the X group (心律失常).
        waitUntil(() -> diseases(department) != null && diseases(department).getChildCount() == 4);
        assertEquals("心血管内科,呼吸内科", texts(departments, R.id.tv_depart));
        assertEquals("高血压,高血压,冠心病,心律失常", texts(diseases(department), R.id.tvDisease));
        // Only the first row of each letter group yields an initial, and the hot row yields none,
        // so two initials come from four rows.
        assertEquals("G,X", texts(diseases(department), R.id.tvInitial));
        // The header follows the topmost row, which at first belongs to the hot group.
        assertEquals("热门", section(disease(department)));

        tap(row(departments, R.id.tv_depart, "呼吸内科"));
        // 呼吸内科 has a single disease, so the count dropping to 1 marks the reload.
        waitUntil(() -> diseases(department).getChildCount() == 1);
        assertEquals("哮喘", texts(diseases(department), R.id.tvDisease));
        // With no hot group in this department, the header falls back to the letter of the first
        // row.
        assertEquals("X", section(disease(department)));

        // 按字母: the letters, the first letter's diseases, then another letter's
        activity.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1, false);
        // This lookup must follow the page switch; fragment() returns null for a type that is not
        // yet added.
        FragmentInitial initial = fragment(activity.getSupportFragmentManager().getFragments(), FragmentInitial.class);
        RecyclerView letters = initial.getView().findViewById(R.id.recyclerView);
        RecyclerView initialDiseases = initial.getView().findViewById(R.id.recyclerView_item);
        // Only the first letter's diseases are listed at first: G gives two rows.
        waitUntil(() -> initialDiseases.getChildCount() == 2);
        assertEquals("G,X", texts(letters, R.id.tv_initial));
        assertEquals("高血压,冠心病", texts(initialDiseases, R.id.tvDisease));
        assertEquals("G", section(initial));

        tap(row(letters, R.id.tv_initial, "X"));
        // The wait is on the header, not the row count, because X also has two rows (心律失常, 哮喘), so
        // the count alone would not show that the list changed.
        waitUntil(() -> "X".equals(section(initial)));
        assertEquals("心律失常,哮喘", texts(initialDiseases, R.id.tvDisease));

        tap(row(initialDiseases, R.id.tvDisease, "哮喘").findViewById(R.id.tvDisease));
        Intent detail = nextStarted();
        assertEquals(CheckDiseaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 哮喘 carries id 3 in the test data, and its name travels with it.
        assertEquals(3, detail.getIntExtra("disease_id", 0));
        assertEquals("哮喘", detail.getStringExtra("disease_name"));

        // the search box opens the disease search
        tap(activity.findViewById(R.id.etSearch));
        Intent search = nextStarted();
        assertEquals(SearchDiseaseMedicineActivity.class.getName(), search.getComponent().getClassName());
        // The expected search type is read through the Kotlin companion's getter, so it follows
        // the activity's own constant.
        assertEquals(SearchDiseaseMedicineActivity.Companion.getSEARCH_DISEASE(), search.getIntExtra("search_type", 0));
    }

    @Test
    public void scrollingTheInitialsDiseasesWithNoRowWhollyShownKeepsTheLetter() {
        CheckDiseaseActivity activity = Robolectric.buildActivity(CheckDiseaseActivity.class).setup().get();
        activity.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1, false);
        FragmentInitial initial = fragment(activity.getSupportFragmentManager().getFragments(), FragmentInitial.class);
        RecyclerView initialDiseases = initial.getView().findViewById(R.id.recyclerView_item);
        // The row count of 2 marks that G's diseases are bound before the list is resized.
        waitUntil(() -> initialDiseases.getChildCount() == 2);

        // the list is shorter than a row
        initialDiseases.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        // Layout at 480×1 must match the measure, so that the list is one pixel high and no row
        // fits wholly in it.
        initialDiseases.layout(0, 0, 480, 1);
        // A 1-pixel scroll leaves no fully visible row to take a letter from, and the header must
        // keep G.
        initialDiseases.scrollBy(0, 1);
        assertEquals("G", section(initial));
    }

    @Test
    public void aLateReplyForTheLetterTappedBeforeIsNotShown() throws InterruptedException {
        CheckDiseaseActivity activity = Robolectric.buildActivity(CheckDiseaseActivity.class).setup().get();
        activity.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1, false);
        FragmentInitial initial = fragment(activity.getSupportFragmentManager().getFragments(), FragmentInitial.class);
        RecyclerView letters = initial.getView().findViewById(R.id.recyclerView);
        RecyclerView initialDiseases = initial.getView().findViewById(R.id.recyclerView_item);
        waitUntil(() -> initialDiseases.getChildCount() == 2);

        // X then G tapped quickly, and G's reply comes back first
        List<Runnable> requests = new ArrayList<>();
        // Each IO task is added to the list instead of running, so both letter requests stay
        // pending until released together.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        try {
            tap(row(letters, R.id.tv_initial, "X"));
            // Idling the main looper between taps lets the first tap finish its main-thread work
            // before the second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tap(row(letters, R.id.tv_initial, "G"));
        } finally {
            // This is reset in finally so that later tests get the normal IO scheduler even if a
            // tap throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        Thread network = new Thread(() -> {
            // Runs the tasks last to first, so G's reply is produced before X's, off the main
            // thread as real IO would be.
            for (int i = requests.size() - 1; i >= 0; i--) {
                requests.get(i).run();
            }
        });
        network.start();
        // Joining ensures that both replies are posted before the looper is idled to deliver them.
        network.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // G was tapped last, so X's later reply must not replace its header or rows.
        assertEquals("G", section(initial));
        assertEquals("高血压,冠心病", texts(initialDiseases, R.id.tvDisease));
    }

    private static <T extends Fragment> T fragment(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // isInstance also matches subclasses, and the first match in iteration order wins.
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static FragmentDisease disease(FragmentDepartment department) {
        // Pending child transactions are run first, so that a just-added FragmentDisease appears
        // in getFragments.
        department.getChildFragmentManager().executePendingTransactions();
        return fragment(department.getChildFragmentManager().getFragments(), FragmentDisease.class);
    }

    private static RecyclerView diseases(FragmentDepartment department) {
        FragmentDisease disease = disease(department);
        // Returns null while the fragment or its view is missing, so that waitUntil can keep
        // polling instead of throwing.
        return disease == null || disease.getView() == null ? null : disease.getView().findViewById(R.id.recyclerView_item);
    }

    private static String section(Fragment fragment) {
        TextView section = fragment.getView().findViewById(R.id.tv_section);
        // A hidden header reads as null, not as its stale text.
        return section.getVisibility() == View.VISIBLE ? section.getText().toString() : null;
    }
}
