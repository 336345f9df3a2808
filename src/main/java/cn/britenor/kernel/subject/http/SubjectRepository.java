/*
 * Turns subject requests into Observables of response beans. The list call passes an
 * ArticleIdRequest straight to the service. The "more" call builds a JSON body by hand from a
 * content id and a module id. Both results go through the inherited transformWithData before being
 * returned.
 */
package cn.britenor.kernel.subject.http;

import cn.britenor.kernel.subject.bean.SubjectMoreResponse;
import cn.britenor.kernel.subject.bean.SubjectResponse;
import cn.britenor.kernel.subject.http.api.SubjectService;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.lib.base.http.base.BaseRepository;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectRepository extends BaseRepository {
    SubjectService mService;

    public SubjectRepository(SubjectService mService) {
        this.mService = mService;
    }

    public Observable<SubjectResponse> getTopicContentList(ArticleIdRequest request) {
        return transformWithData(mService.getTopicContentListData(request));
    }

    public Observable<SubjectMoreResponse> getTopicContentMore(String contentId, int moduleId) {
        // Builds a body such as {"contentId":"12","moduleId":3}. With org.json, a null contentId
        // removes that key instead of storing it. If put throws, the trace is printed and the
        // request is still sent with whatever keys were added.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("contentId", contentId);
            requestData.put("moduleId", moduleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.getTopicContentMoreData(createRequestBody(requestData.toString())));
    }


}
