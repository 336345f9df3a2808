/*
 * Checks InputBaseActivity with a KeyBoardPanelArticle comment bar as its content. The nested page
 * creates the panel in onCreate, returns it from getKeyBoardView, and records each input callback
 * by name. The test taps the input and share controls and confirms that the calls reach the page
 * in order. It then toggles share visibility, input availability and the comment group and checks
 * their effect on the bar's views.
 */
package cn.britenor.kernel.core.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.britenor.kernel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputBaseActivityTest {

    /** A detail page with the article comment bar at its bottom. */
    public static class CommentPage extends InputBaseActivity {
        final List<String> calls = new ArrayList<>();
        /**
         * The panel is created once in onCreate and handed out by getKeyBoardView.
         */
        private KeyBoardPanelArticle panel;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            panel = new KeyBoardPanelArticle(this);
            setContentView(panel);
        }

        @Override
        public KeyBoardPanelArticle getKeyBoardView() {
            return panel;
        }

        @Override
        protected int getImageViewerId() {
            return 0;
        }

        @Override
        public void inputComment() {
            calls.add("comment");
        }

        @Override
        public void inputPraise() {
            calls.add("praise");
        }

        @Override
        public void inputShare() {
            calls.add("share");
        }

        @Override
        public void inputCollect() {
            calls.add("collect");
        }
    }

    @Test
    public void commentBarIsBuiltOnceAndHandsItsTapsToThePage() throws InterruptedException {
        CommentPage page = Robolectric.buildActivity(CommentPage.class).setup().get();
        KeyBoardPanelArticle panel = page.getKeyBoardView();
        // A single child shows that the bar's layout was added only once.
        assertEquals(1, panel.getChildCount());

        TextView input = panel.findViewById(R.id.etComment);
        assertEquals("说两句...", input.getHint().toString());
        TextView count = page.commentCountTextView();
        // The comment count text starts in the FF333333 color resource.
        assertEquals(page.getResources().getColor(R.color.FF333333), count.getCurrentTextColor());

        input.performClick();
        Thread.sleep(510); // the bar drops a second tap within 500 ms
        page.shareImageView().performClick();
        assertEquals(List.of("comment", "share"), page.calls);

        // Turning share off hides the share icon, and making input unavailable disables the
        // comment icon.
        page.showShare(false);
        page.setInputAvailable(false);
        assertEquals(View.GONE, page.shareImageView().getVisibility());
        assertFalse(page.commentImageView().isEnabled());
        // Hiding the comment group also clears the input's hint.
        page.setCommentGroupVisible(View.GONE);
        assertEquals("", input.getHint().toString());
    }
}
