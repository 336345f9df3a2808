package cn.britenor.ui;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.commonmoudle.R;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.http.bean.request.ShareCarBean;
import com.jd.healthy.commonmoudle.share.ShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The short video's share sheet (SmallDetailActivity): the poster card comes first under the name
 * it is given, and a tap on it asks the page for the poster (ShareCarBean).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class ShareCarFragmentTest {

    private final List<ShareCarBean> asked = new ArrayList<>();

    @Subscribe
    public void onShareCar(ShareCarBean bean) {
        asked.add(bean);
    }

    @Test
    public void theCardComesFirstAndAsksForThePoster() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_url_info", new ShareFragment.ShareUrlInfo("", "小视频", "颈椎操", "http://127.0.0.1/share/v1", "v1"));
        bundle.putString("cardname", "分享海报");
        ShareCarFragment sheet = new ShareCarFragment();
        sheet.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).commitNow();
        ViewGroup platforms = sheet.getView().findViewById(R.id.llPlatformContainer);
        TextView card = (TextView) platforms.getChildAt(0);
        assertEquals("分享海报", card.getText().toString());
        assertEquals("复制链接", ((TextView) platforms.getChildAt(platforms.getChildCount() - 1)).getText().toString());

        EventBus.getDefault().register(this);
        try {
            card.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, asked.size());
    }
}
