/*
 * Checks the comment helper's long-press action popup and its clipboard copy under Robolectric.
 * The first test builds a real activity that holds an empty comment view. It then asks the
 * helper's singleton to show the popup with three action codes, reads the shown popup back from
 * the application shadow, and taps one cell. The second test gives the base application a context
 * before copying, because copy is passed only the text.
 */
package cn.britenor.kernel.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.britenor.kernel.common.R;
import cn.britenor.kernel.common.widget.CommentTextView;
import cn.britenor.library.core.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentHelperTest {

    @Test
    public void longPressPopupShowsTheChosenActionsInOrderAndReportsTheTappedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentTextView comment = new CommentTextView(activity);
        // Null texts leave the view empty, as the assertion below shows, so the popup is anchored
        // to a view with no content.
        comment.setTexts(null);
        activity.setContentView(comment);
        assertEquals("", comment.getText().toString());

        List<Integer> tapped = new ArrayList<>();
        // report, reply, copy: shown sorted as reply, copy, report
        CommentHelper.getInstance().showClickDialog(activity, comment, tapped::add, 4, 0, 2);

        // The popup is taken as the application's most recent popup, so this lookup holds only
        // while nothing else opens a popup after showClickDialog.
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("回复", ((TextView) content.findViewById(R.id.comment_popup_cell_1)).getText());
        assertEquals("复制", ((TextView) content.findViewById(R.id.comment_popup_cell_2)).getText());
        assertEquals("举报", ((TextView) content.findViewById(R.id.comment_popup_cell_3)).getText());
        // Three codes fill cells 1 to 3 and cell 4 is hidden. The divider after cell 2 stays
        // visible, but the one after cell 3 is gone because no visible cell follows it.
        assertEquals(View.GONE, content.findViewById(R.id.comment_popup_cell_4).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.comment_popup_cell_line_2).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.comment_popup_cell_line_3).getVisibility());

        // Cell 3 holds the highest code, 4. The click dismisses the popup and passes that code,
        // not the cell position, to the listener.
        content.findViewById(R.id.comment_popup_cell_3).performClick();
        assertFalse(popup.isShowing());
        assertEquals(List.of(4), tapped);
    }

    @Test
    public void copyPutsTheCommentOnTheClipboard() {
        Application app = RuntimeEnvironment.getApplication();
        // This is set before copy, which receives only the text and so reaches the clipboard
        // through the base application's context.
        BaseApplication.setContext(app);
        CommentHelper.getInstance().copy("好文");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好文", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
