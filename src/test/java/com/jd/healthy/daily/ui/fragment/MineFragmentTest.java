/*
 * Hosts MineFragment by itself in TabPage under the test application, with no backend, and clicks
 * through its header and rows, reading each started activity from Robolectric's queue. Login state
 * is written directly with UserInfoSave, and a pause and resume makes the fragment read it again.
 */
package com.jd.healthy.daily.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.web.WebActivity;
import com.jd.healthy.daily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The mine tab: its header asks a logged-out user to log in, its rows open their pages (a partner
 * web page, or login first where the row needs it), and after a login the header shows the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class MineFragmentTest {

    @Test
    public void headerAndRowsOpenTheirPages() {
        // TabPage supplies the container the fragment goes into; commitNow attaches it
        // synchronously, so its view exists on the next line.
        ActivityController<TabPage> controller = Robolectric.buildActivity(TabPage.class).setup();
        TabPage activity = controller.get();
        MineFragment mine = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, mine).commitNow();
        View root = mine.getView();

        assertEquals("登录/注册", ((TextView) root.findViewById(R.id.nickName)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivArrow).getVisibility());
        // eight rows, each with its divider
        assertEquals(16, ((LinearLayout) root.findViewById(R.id.itemContain)).getChildCount());

        root.findViewById(R.id.llLogin).performClick();
        // Each started activity is taken off the queue right after its click, so every check sees
        // only the start caused by its own click.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        root.findViewById(R.id.mine_prescription).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BaseRequest.BASE_URL_JD_H5 + "/people_daily/my/prescribe",
                web.getStringExtra(CommonContants.IntentContants.WEB_URL));

        // my meetings need a login
        root.findViewById(R.id.mine_meeting).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Writing a login type and a nickname is enough for the header and the meeting row to
        // treat the user as logged in once the fragment resumes.
        UserInfoSave.putLoginType(1);
        UserInfoSave.putNickname("达人");
        // The header refreshes on resume, so the activity is paused and resumed rather than
        // recreated, and root is still the fragment's view.
        controller.pause().resume();
        assertEquals("达人", ((TextView) root.findViewById(R.id.nickName)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.ivArrow).getVisibility());
        // Now logged in, the meeting row opens the sign-up list web page instead of login.
        root.findViewById(R.id.mine_meeting).performClick();
        assertEquals(BaseRequest.BASE_URL_WAP + "/signUpList",
                nextStarted().getStringExtra(CommonContants.IntentContants.WEB_URL));
    }

    /**
     * Fails with a clear message when no activity was started, instead of a NullPointerException
     * in the caller.
     */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        return intent;
    }
}
