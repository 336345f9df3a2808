/*
 * Builds CommentRepository over a Retrofit CommentService that uses the Backend rule's OkHttp
 * client, BaseRequest.BASE_URL, the RxJava2 call adapter and the Gson converter. It then calls the
 * repository's read and write methods. Backend.result takes the payload of a successful call and
 * Backend.errorCode the code of a failed one. The seed chains three comments on a1: c2 answers c1
 * and c3 answers c2, with insertDt 1000, 2000 and 3000.
 */
package cn.britenor.kernel.newsdetail.http;

import android.app.Application;

import cn.britenor.kernel.newsdetail.http.api.CommentService;
import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.PageArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.lib.base.http.base.BasePageResponse;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.jd.healthy.server.backend.Backend.errorCode;
import static com.jd.healthy.server.backend.Backend.result;
import static org.junit.Assert.assertEquals;

/**
 * CommentRepository, its service built as ArticleModule builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentRepositoryTest {

    @Rule
    public final Backend backend = new Backend("{'contents':[{'contentId':'a1','id':1,'title':'秋冬预防流感'}],"
            + "'users':[{'uid':1,'nickname':'健康达人'},{'uid':2,'nickname':'小明'}],'comments':["
            + "{'commentId':'c1','contentId':'a1','uid':2,'comment':'很实用','insertDt':1000,'praiseCount':3},"
            + "{'commentId':'c2','contentId':'a1','uid':1,'parentId':'c1','comment':'同感','insertDt':2000},"
            + "{'commentId':'c3','contentId':'a1','uid':2,'parentId':'c2','comment':'谢谢','insertDt':3000}]}");

    /**
     * A fresh repository for every call, so no state carries between calls.
     */
    private CommentRepository repository() {
        return new CommentRepository(new Retrofit.Builder()
                .client(backend.client())
                .baseUrl(BaseRequest.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CommentService.class));
    }

    @Test
    public void commentsComeNewestFirstInPagesWithTheCommentsTheyAnswer() throws Exception {
        // Read here as a page size of 2 and page 1: total counts all 3 comments, and c3, with the
        // largest insertDt (3000), comes first.
        BasePageResponse.PageBean<List<AnswerCommentResponse>> page = result(repository().loadComment(new PageArticleRequest("a1", 2, 1)));
        assertEquals(3, page.total);
        AnswerCommentResponse newest = page.records.get(0);
        assertEquals("谢谢", newest.getComment());
        // parentCommentVos lists the chain being answered, nearest first: c3 answers c2, which
        // answers c1.
        assertEquals("同感", newest.getParentCommentVos().get(0).getComment());
        assertEquals("很实用", newest.getParentCommentVos().get(1).getComment());
        // Page 2 of size 2 starts with the third-newest, c1 (insertDt 1000).
        assertEquals("很实用", result(repository().loadComment(new PageArticleRequest("a1", 2, 2))).records.get(0).getComment());
        // The hot list's first entry is c1, the only comment seeded with a praise count (3).
        assertEquals(3, result(repository().loadHotComment(new ArticleIdRequest("a1"))).data.get(0).getPraiseCount());
    }

    @Test
    public void writingNeedsALoginAndUnknownTargetsFail() throws Exception {
        // No login happens in this class, so both writes are refused with NO_LOGIN.
        assertEquals(StatusCode.NO_LOGIN.getCode(), errorCode(repository().commentArticle(new CommentArticleRequest("a1", "好", 1))));
        assertEquals(StatusCode.NO_LOGIN.getCode(), errorCode(repository().appriseComment(new CommentIdRequest("c1"))));
        // a9 is not among the seeded contents, so even a read is refused, with NO_CONTENT.
        assertEquals(StatusCode.NO_CONTENT.getCode(), errorCode(repository().loadComment(new PageArticleRequest("a9", 20, 1))));
    }
}
