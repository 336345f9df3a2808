/*
 * Checks how CheckDiseaseDetailViewModel.convertItemEntity turns a disease detail response into
 * the flat list of typed rows that the detail page shows. The response is built by hand with two
 * good answers and one content item, each with its own appStyle. The test reads back the row types
 * in order and the single answer row that survives.
 */
package com.jd.healthy.medicine.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseDetailResponse;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailAnswerTwoStyleEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The detail page's rows: styles the page can't show are left out, a section with nothing left
 * goes with its title, and the "more" row follows the last shown item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class CheckDiseaseDetailViewModelTest {

    @Test
    public void unsupportedStylesAndEmptySectionsAreLeftOut() {
        CheckDiseaseDetailResponse response = new CheckDiseaseDetailResponse();
        response.id = 1;
        response.name = "高血压";
        response.goodAnswers = Arrays.asList(article("q1", 4), article("q2", 1));
        response.contents = Arrays.asList(article("a1", 3));

        // The view model is called directly with no network involved, so the rows are ready as
        // soon as the call returns.
        List<MultiItemEntity> rows = new CheckDiseaseDetailViewModel().convertItemEntity(response);

        List<Integer> types = new ArrayList<>();
        for (MultiItemEntity row : rows) {
            types.add(row.getItemType());
        }
        // Five rows remain, and the fifth, of item type 6, is the answer built from q1 (appStyle
        // 4); q2, with appStyle 1, yields no answer row of its own.
        assertEquals("[1, 2, 3, 4, 6]", types.toString());
        DetailAnswerTwoStyleEntity answer = (DetailAnswerTwoStyleEntity) rows.get(4);
        assertEquals("q1", answer.contentId);
        // q1 is flagged as the last shown item of its section, the one the "more" row follows,
        // because q2 after it was left out.
        assertTrue(answer.isLast);
    }

    /**
     * contentType is 1 for every article, so only the id and appStyle vary between them.
     */
    private static ArticleBean article(String id, int appStyle) {
        ArticleBean bean = new ArticleBean();
        bean.contentId = id;
        bean.contentType = 1;
        bean.appStyle = appStyle;
        return bean;
    }
}
