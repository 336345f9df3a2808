/*
 * Opens CheckDiseaseArticleListActivity for disease 1 once per type, 1 for answers and 2 for
 * articles. Each time it checks the page title and that tapping a row starts the content's detail
 * with its content id in newsId. routeElsewhere maps the detail route first, so that navigation
 * shows up as a started activity.
 */
package com.jd.healthy.medicine.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jd.healthy.medicine.MedicineTestCase;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.ui.fragment.CheckDiseaseArticleListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A disease's answers (Q&A) and articles (science), each list opening a detail page.
 */
public class CheckDiseaseArticleListActivityTest extends MedicineTestCase {

    @Test
    public void answersAndArticlesOpenTheirDetail() {
        // Registered before any tap, so both rows' navigations resolve to a started activity.
        routeElsewhere("/master/masterdetail");

        CheckDiseaseArticleListFragment answers = open(1);
        assertEquals("医生答疑", title());
        // q1 is disease 1's only answer (diseaseTab 1) and a1 its only article (diseaseTab 2).
        tap(row(answers.recyclerView, R.id.answerTitleTv, "问：高血压能根治吗？"));
        assertEquals("q1", nextStarted().getStringExtra("newsId"));

        CheckDiseaseArticleListFragment articles = open(2);
        assertEquals("科普文章", title());
        tap(row(articles.recyclerView, R.id.articleTitleTv, "冬季用药需注意什么"));
        assertEquals("a1", nextStarted().getStringExtra("newsId"));
    }

    private CheckDiseaseArticleListActivity activity;

    /**
     * Each call builds a new activity and replaces the field that title() reads, then waits until
     * the list has laid out a row.
     */
    private CheckDiseaseArticleListFragment open(int type) {
        activity = Robolectric.buildActivity(CheckDiseaseArticleListActivity.class,
                new Intent(app, CheckDiseaseArticleListActivity.class).putExtra("disease_id", 1).putExtra("article_type", type))
                .setup().get();
        CheckDiseaseArticleListFragment fragment =
                (CheckDiseaseArticleListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.answerListFl);
        waitUntil(() -> fragment.recyclerView.getChildCount() > 0);
        return fragment;
    }

    private String title() {
        return activity.<TextView>findViewById(com.jd.healthy.lib.R.id.tv_title).getText().toString();
    }
}
