/*
 * Builds the unfollow request for one id. Like the follow request, it sends the id under haoId,
 * but to the cancel path under BASE_URL. listen registers the callback, then starts the call with
 * inFlight, reading the reply into Response.
 */
package cn.britenor.kernel.common.widget.attention;

import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnAttentionRequest extends BaseRequest {


    private String id;

    public UnAttentionRequest(String id) {
        this.id = id;
    }

    @Override
    protected String url() {
        return BASE_URL + "api/hao/cancel/follow";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        setListener(callback);
        inFlight(Response.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("haoId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
