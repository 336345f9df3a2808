/*
 * Opens an image gallery detail page for content g1 under Robolectric with a Backend rule holding
 * two users and two comments, then switches to its CommentFragment and waits until the list holds
 * five rows. Helpers find rows by comment text, write into the comment input dialog the page
 * opens, and long-press a comment to pick a pop-up action by its label. Tests check row order,
 * praising, publishing, replying, a refused blank comment and deletion. Answers come back
 * asynchronously, so every check waits through waitFor.
 */
package cn.britenor.kernel.newsdetail.comment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.common.comment.TypeCommentBean;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.masterimage.ImageMasterDetailActivity;

import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.server.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.util.List;

import static cn.britenor.kernel.newsdetail.DetailTests.find;
import static cn.britenor.kernel.newsdetail.DetailTests.login;
import static cn.britenor.kernel.newsdetail.DetailTests.tap;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment page of a gallery against the backend stand-in: hot and latest comments, liking one,
 * posting a comment and a reply through the comment input (a refused one toasts the server's
 * message), deleting one's own after confirming.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class CommentFragmentTest {

    /**
     * Single-quoted JSON seed: user 1 is logged in during setUp; c1 by user 2 has three praises,
     * while c2 by user 1 has none and the later insertDt, so it is the one this user can delete.
     */
    @Rule
    public final Backend backend = new Backend("{'users':[{'uid':1,'mobile':'13800000001','password':'123456','nickname':'健康达人'},"
            + "{'uid':2,'mobile':'13800000002','password':'abc123','nickname':'小明'}],"
            + "'contents':[{'contentId':'g1','id':1,'contentType':5,'contentHome':1,'title':'正确洗手','pictures':[{'url':'/1.png'}]}],"
            + "'comments':[{'commentId':'c1','contentId':'g1','uid':2,'comment':'很实用','insertDt':1700110000000,'praiseCount':3},"
            + "{'commentId':'c2','contentId':'g1','uid':1,'comment':'学到了','insertDt':1700120000000}]}");

    private ImageMasterDetailActivity page;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        login(backend, "13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageMasterDetailActivity.class).putExtra("newsId", "g1");
        page = Robolectric.buildActivity(ImageMasterDetailActivity.class, intent).setup().get();
        // The image index text fills in once the gallery data has loaded; only then is the comment
        // button tapped.
        waitFor(() -> page.findViewById(R.id.news_detail_image_index) != null
                && ((TextView) page.findViewById(R.id.news_detail_image_index)).length() > 0);
        tap(page.findViewById(R.id.ivComment));
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CommentFragment);
        list = page.findViewById(R.id.detail_short_video_rv);
        // Five rows: one of type 353, c1, one of type 900, then c2 and c1, as the first test
        // checks.
        waitFor(() -> rows().size() == 5);
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
    }

    private List<TypeCommentBean> rows() {
        return ((CommentAdapter) list.getAdapter()).getData();
    }

    /** The row of the first comment with that text, scrolled into view. */
    private View row(String comment) {
        int position = 0;
        // A text no row has runs past the end and throws, failing the test.
        while (!comment.equals(rows().get(position).getComment())) {
            position++;
        }
        // Scrolling and idling the looper lays the row out, so the holder lookup below finds it.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Writes in the comment input the page opened and publishes it; it shows among the comments. */
    private void publish(String text) throws Exception {
        write(text);
        waitFor(() -> rows().stream().anyMatch(it -> text.equals(it.getComment())));
    }

    private void write(String text) {
        // The input comes as a JDDialogFragment with this tag, whose first child fragment holds
        // the edit text and the publish button.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("artical_commnet_popu") != null);
        JDDialogFragment dialog = (JDDialogFragment) page.getSupportFragmentManager().findFragmentByTag("artical_commnet_popu");
        waitFor(() -> !dialog.getChildFragmentManager().getFragments().isEmpty()
                && dialog.getChildFragmentManager().getFragments().get(0).getView() != null);
        View input = dialog.getChildFragmentManager().getFragments().get(0).getView();
        ((EditText) input.findViewById(R.id.etComment)).setText(text);
        waitFor(() -> input.findViewById(R.id.tvPublish).isEnabled());
        input.findViewById(R.id.tvPublish).performClick();
    }

    /** Long-presses a comment and picks the pop-up's action. */
    private void pick(String comment, String action) {
        pick(row(comment).findViewById(R.id.content), action);
    }

    /** Long-presses that comment text and picks the pop-up's action. */
    private void pick(View content, String action) {
        content.performLongClick();
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The pop-up has up to three cells; the one whose text matches the action is clicked,
        // falling back to the third when neither of the first two matches.
        find(popup.getContentView(), ((TextView) find(popup.getContentView(), R.id.comment_popup_cell_1, action) != null
                ? R.id.comment_popup_cell_1 : find(popup.getContentView(), R.id.comment_popup_cell_2, action) != null
                ? R.id.comment_popup_cell_2 : R.id.comment_popup_cell_3), action).performClick();
    }

    @Test
    public void listsHotAndLatestCommentsAndLikesOne() throws Exception {
        // The praised c1 comes first, then c2 and c1 in order of insertDt, later first.
        assertEquals(353, rows().get(0).getItemType());
        assertEquals("很实用", rows().get(1).getComment());
        assertEquals(900, rows().get(2).getItemType());
        assertEquals("学到了", rows().get(3).getComment());
        assertEquals("很实用", rows().get(4).getComment());

        ImageView like = row("学到了").findViewById(R.id.praise_anim);
        tap(like);
        // The icon switches to icon217 once the server accepts the praise, and the count goes from
        // 0 to 1.
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon217);
        assertEquals("1", ((TextView) row("学到了").findViewById(R.id.praise_count)).getText().toString());
    }

    @Test
    public void aSecondTapOnAPraisedCommentDoesNotCountItAgain() throws Exception {
        ImageView like = row("学到了").findViewById(R.id.praise_anim);
        tap(like);
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon217);

        tap(like);
        // a praise sent again is answered when the button is enabled again; a praised comment sends none
        TypeCommentBean comment = rows().get(3);
        waitFor(() -> like.isEnabled() || comment.isCommPraise());
        assertEquals("1", ((TextView) row("学到了").findViewById(R.id.praise_count)).getText().toString());
    }

    @Test
    public void postsRepliesAndDeletesAfterConfirming() throws Exception {
        // Tapping the page's own comment field opens the input dialog that write fills.
        tap(find(page.getSupportFragmentManager().findFragmentById(R.id.main_container).getView(), R.id.etComment, null));
        publish("说得好");
        // The new comment lands right after the row at index 2, ahead of the older comments.
        assertEquals("说得好", rows().get(3).getComment());

        pick("很实用", "回复");
        publish("谢谢分享");

        // a text of spaces the server refuses: its message shows
        tap(find(page.getSupportFragmentManager().findFragmentById(R.id.main_container).getView(), R.id.etComment, null));
        // write, not publish: this comment never joins the list, so only the toast is awaited.
        write("   ");
        waitFor(() -> "评论内容不能为空".equals(TestHost.toast()));

        pick("学到了", "删除");
        // R.id.right is the confirm button of the dialog the delete action opens.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right));
        waitFor(() -> rows().stream().noneMatch(it -> "学到了".equals(it.getComment())));
    }

    @Test
    public void aDeletedReplyStaysDeletedWhenAnotherReplyIsTapped() throws Exception {
        pick("很实用", "回复");
        publish("谢谢分享");
        // Logging in as user 2 lets that user reply to user 1's reply; user 1 then logs back in to
        // own, and so delete, the first reply.
        login(backend, "13800000002", "abc123");
        pick("谢谢分享", "回复");
        publish("同感");
        login(backend, "13800000001", "123456");

        // The row found by 同感 holds a nested list of the thread's replies, with 谢谢分享 first.
        RecyclerView replies = row("同感").findViewById(R.id.recycler_view);
        List<TypeCommentBean> shown = ((CommentChildAdapter) replies.getAdapter()).getData();
        assertEquals("谢谢分享", shown.get(0).getComment());
        pick(replies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cc_view_comment_content), "删除");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.right));
        // Deletion marks the reply DEL_ITEM in place instead of removing it from the list.
        waitFor(() -> shown.get(0).getItemType() == TypeCommentBean.DEL_ITEM);

        // Tapping another reply must leave that mark intact.
        tap(replies.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(TypeCommentBean.DEL_ITEM, shown.get(0).getItemType());
    }
}
