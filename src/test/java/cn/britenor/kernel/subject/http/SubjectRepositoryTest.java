/*
 * Builds a SubjectRepository by hand from the Dagger-generated SubjectModule factories over the
 * Backend rule's HTTP client. It then checks the topic list and one module's full list. Topic t1
 * has one module of five contents and one of a single content. The topic list gives each module at
 * most four records plus a has-more flag, and getTopicContentMore returns all of a module's
 * records. Content that is not a topic, a missing topic, and an unknown module each fail with a
 * status code.
 */
package cn.britenor.kernel.subject.http;

import android.app.Application;

import cn.britenor.kernel.subject.bean.SubjectResponse;
import cn.britenor.kernel.subject.di.module.SubjectModule;
import cn.britenor.kernel.subject.di.module.SubjectModule_ProvideRepositoryFactory;
import cn.britenor.kernel.subject.di.module.SubjectModule_ProvideServiceFactory;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.jd.healthy.server.backend.Backend.errorCode;
import static com.jd.healthy.server.backend.Backend.result;
import static org.junit.Assert.assertEquals;

/**
 * SubjectRepository over the app's subject module against the backend stand-in: a topic's modules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubjectRepositoryTest {

    /**
     * Module 1 lists five contents, one more than the four shown on the topic page. Module 2 lists
     * one, which fits.
     */
    @Rule
    public final Backend backend = new Backend("{'contents':["
            + "{'contentId':'t1','id':10,'contentType':15,'title':'关注心血管健康','modules':["
            + "{'moduleId':1,'moduleName':'名医解读','contentIds':['a1','a2','a3','a4','a5']},"
            + "{'moduleId':2,'moduleName':'科普视频','contentIds':['a6']}]},"
            + "{'contentId':'a1','id':1,'title':'一'},{'contentId':'a2','id':2,'title':'二'},{'contentId':'a3','id':3,'title':'三'},"
            + "{'contentId':'a4','id':4,'title':'四'},{'contentId':'a5','id':5,'title':'五'},{'contentId':'a6','id':6,'title':'六'}]}");

    /**
     * Calls the module's provider methods directly, without a component, with backend.client() as
     * the client for the service.
     */
    private SubjectRepository repository() {
        SubjectModule module = new SubjectModule();
        return SubjectModule_ProvideRepositoryFactory.proxyProvideRepository(module,
                SubjectModule_ProvideServiceFactory.proxyProvideService(module, backend.client()));
    }

    @Test
    public void topicShowsEachModulesFirstContentsAndTheWholeModuleOnMore() throws Exception {
        SubjectResponse topic = result(repository().getTopicContentList(new ArticleIdRequest("t1")));
        assertEquals(Arrays.asList("名医解读", "科普视频"), topic.getModuleNames());
        SubjectResponse.ModuleContentVosBean first = topic.getModuleContentVos().get(0);
        // Five ids give four records: the topic list cuts each module to its first four.
        assertEquals(4, first.getRecords().size());
        // 1 marks that module 1 has more than it shows. Module 2, with one content, gives 0.
        assertEquals(1, first.getTopicNewsHasMore());
        assertEquals(0, topic.getModuleContentVos().get(1).getTopicNewsHasMore());
        // Module 1 in full has five records, and index 4 holds a5's title.
        assertEquals("五", result(repository().getTopicContentMore("t1", 1)).records.get(4).title);
    }

    @Test
    public void anUnknownTopicOrModuleFails() throws Exception {
        // a1 exists but is not a topic with modules, so it gets the same NO_CONTENT as the missing
        // t9.
        assertEquals(StatusCode.NO_CONTENT.getCode(), errorCode(repository().getTopicContentList(new ArticleIdRequest("a1"))));
        assertEquals(StatusCode.NO_CONTENT.getCode(), errorCode(repository().getTopicContentList(new ArticleIdRequest("t9"))));
        // An unknown module id on a known topic is reported as FAIL, not NO_CONTENT.
        assertEquals(StatusCode.FAIL.getCode(), errorCode(repository().getTopicContentMore("t1", 7)));
    }
}
