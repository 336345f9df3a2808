/*
 * Opens the video detail for v1 and polls the backend until v1's browsingCount rises from the
 * seeded 10 to 11. It then advances the main looper by two seconds of simulated time and checks
 * that the VideoView is playing at a position past zero. browsingCount() posts straight to the
 * content-detail endpoint with the rule's own client, so the count comes from the backend's state,
 * not from anything the page shows.
 */
package cn.britenor.kernel.newsdetail.mastervideo;

import android.content.Intent;
import android.os.Looper;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.provider.network.BaseRequest;

import com.google.gson.JsonParser;
import com.jd.healthy.commonmoudle.player.VideoView;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video article (contentType 6) against the backend stand-in: it plays in the page's player
 * and its first start is counted as a play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class MasterVideoDetailActivityTest {

    /**
     * browsingCount starts at 10, so one counted play reads 11. belongId ties the content to hao
     * h1.
     */
    @Rule
    public final Backend backend = new Backend("{'haos':[{'haoId':'h1','name':'健康科普君'}],'contents':[{'contentId':'v1','id':1,"
            + "'contentType':6,'belongId':'h1','title':'颈椎病的日常防护','browsingCount':10,'cover':'/img/neck.jpg',"
            + "'videos':[{'url':'/media/v1.mp4','duration':185}]}]}");

    @Test
    public void playsTheVideoAndCountsThePlay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterVideoDetailActivity.class).putExtra("newsId", "v1");
        MasterVideoDetailActivity page = Robolectric.buildActivity(MasterVideoDetailActivity.class, intent).setup().get();
        VideoView video = page.findViewById(R.id.videoView);
        // The count is awaited before time is advanced. The wait matches only the exact value 11,
        // so a count that moved past 11 between polls would never match and the wait would time
        // out.
        waitFor(() -> browsingCount() == 11);
        // Runs two seconds of looper time so the player's position can move beyond zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(video.isPlaying());
        assertTrue(video.getCurrentPosition() > 0);
    }

    private int browsingCount() {
        // A JSON POST of the contentId to cms/api/content/detail. The answer holds the item under
        // data, and its browsingCount is read as an int.
        Request request = new Request.Builder().url(BaseRequest.BASE_URL + "cms/api/content/detail")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"contentId\":\"v1\"}")).build();
        // try-with-resources closes the response once the body has been read.
        try (Response response = backend.client().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("browsingCount").getAsInt();
        } catch (IOException e) {
            // Wrapped as unchecked so the method declares no checked exception and can be called
            // inside the waitFor lambda.
            throw new UncheckedIOException(e);
        }
    }
}
