/*
 * Builds the JSON that the Backend rule serves and holds two helpers the account tests share. data
 * assembles the users, classes, accounts and 38 contents once into DATA, and json turns
 * alternating key and value arguments into a JsonObject. login posts to the login endpoint and
 * then does on the client what a successful login does. layout gives a RecyclerView a very tall
 * exact size so that every row is bound, load more included.
 */
package cn.britenor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.LoginSuccessEvent;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jd.healthy.lib.base.utils.DeviceUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;

/**
 * What the health-account tests share: the stand-in's data, logging in and laying lists out. The
 * data: a member (13800000001 / 123456), two classes, the accounts h1 (科普, 25 articles), h2 (名医,
 * 12 articles and a video), h3 (科普, nothing yet) and 24 more 科普 accounts without contents.
 */
final class HaoBackend {

    /**
     * Built once when the class loads, and handed to each test's Backend rule.
     */
    static final String DATA = data();

    private HaoBackend() {
    }

    private static String data() {
        JsonObject data = new JsonObject();
        JsonArray users = new JsonArray();
        users.add(json("uid", 1, "mobile", "13800000001", "password", "123456", "nickname", "张三"));
        data.add("users", users);
        JsonArray classes = new JsonArray();
        classes.add(json("id", "hc1", "name", "科普"));
        classes.add(json("id", "hc2", "name", "名医"));
        data.add("haoClasses", classes);
        JsonArray haos = new JsonArray();
        haos.add(json("haoId", "h1", "haoClassId", "hc1", "name", "健康科普君", "wishes", "每天一条健康小知识", "fanCount", 100));
        haos.add(json("haoId", "h2", "haoClassId", "hc2", "name", "王医生谈健康", "wishes", "心血管健康", "fanCount", 50,
                "attestation", "执业医师", "doctorTitle", "主任医师", "doctorDepartment", "心血管内科", "shareUrl", "/share/hao/h2"));
        haos.add(json("haoId", "h3", "haoClassId", "hc1", "name", "营养师小李", "wishes", "吃出健康"));
        // k1 to k24 have no wishes, no fans and no contents; together with h1 and h3 they fill
        // class hc1.
        for (int i = 1; i <= 24; i++) {
            haos.add(json("haoId", "k" + i, "haoClassId", "hc1", "name", "科普号" + i));
        }
        data.add("haos", haos);
        JsonArray contents = new JsonArray();
        for (int id = 1; id <= 38; id++) {
            // Contents 1 to 12 and 38 belong to h2, and 13 to 37 (25 of them) belong to h1. Only
            // c38 gets contentType 6, the one shown on h2's video tab.
            String hao = id <= 12 || id == 38 ? "h2" : "h1";
            // c2's style (1) makes no row of the recommend page's
            JsonObject content = json("id", id, "contentId", "c" + id, "contentType", id == 38 ? 6 : 1, "appStyle", id == 2 ? 1 : 2,
                    "belongId", hao, "title", hao + "的文章" + id, "publishDt", 1700000000000L - id * 60000L);
            // Each content gets a one-element array with a single picture.
            content.add("abridgePictures", new Gson().toJsonTree(new Object[]{json("url", "/img/c" + id + ".png")}));
            contents.add(content);
        }
        data.add("contents", contents);
        return data.toString();
    }

    /**
     * Keys sit at even positions and values at odd ones. Gson's toJsonTree turns each value,
     * whether a string, a number or a JsonObject, into its JsonElement.
     */
    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /**
     * Logs the member in with the stand-in (jdh/user/login) and finishes as the login page does on
     * success: user and token saved, LoginSuccessEvent posted.
     */
    static void login() throws IOException {
        // Uses BaseRequest.BASE_URL so the login goes to the same place as the app's own requests.
        HttpURLConnection c = (HttpURLConnection) new URL(BaseRequest.BASE_URL + "jdh/user/login").openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST with the JSON body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json("loginType", 3, "account", "13800000001", "password", "123456").toString()
                .getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request; the reply's data field is then parsed as
        // the login response.
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        LoginResponseBean response = new Gson().fromJson(answer.get("data"), LoginResponseBean.class);
        // The user info and the token are saved before the event is posted, so subscribers that
        // react to it already find the member logged in.
        UserInfoSave.putUserInfo(response);
        DeviceUtil.putToken(response.access_token);
        EventBus.getDefault().post(new LoginSuccessEvent(response));
    }

    /** Lays a list out tall enough to bind every row, its load more row too. */
    static void layout(RecyclerView list) {
        // Idling first lets pending adapter updates land before measuring. Idling afterwards runs
        // whatever the binding posted, such as a load-more request's result.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 480 by 40000 px box is tall enough that no row is left unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
