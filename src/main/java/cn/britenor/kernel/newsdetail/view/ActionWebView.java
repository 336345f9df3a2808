/*
 * Extends WebView so that text-selection action modes are tracked and closed at the right moments,
 * and so that a copy chosen from the selection toolbar ends up on the clipboard. The current
 * ActionMode is captured whenever the framework starts one. It is finished on a long click, on a
 * touch-down and on destroy. A copy request goes out as a script that reads the page's selection
 * and calls onSelect back with code 10. The JavaScript interface then posts to the UI thread,
 * where handleAction writes the text to the clipboard and shows a toast.
 */
package cn.britenor.kernel.newsdetail.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.britenor.kernel.newsdetail.R;

import com.jd.healthy.lib.base.utils.ToastUtil;

public class ActionWebView extends WebView {
    /**
     * Holds the latest non-null mode returned by either startActionMode overload; it is finished
     * before a new long click or touch is handled, so an old selection toolbar does not stay open.
     */
    private ActionMode mActionMode;
    private ActionMode.Callback mCallback;
    private MenuItem selectAllItem;
    protected class ActionJSInterface {
        @JavascriptInterface
        public void onSelect(final int action, final String metas) {
            // JavaScript interface methods run off the UI thread, so the work is posted onto the
            // view's thread before it touches the clipboard or shows a toast.
            post(()->{
                handleAction(action, metas);
            });
        }
    }

    public ActionWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return handleActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(final ActionMode.Callback callback, final int type) {
        // Only this overload keeps the callback; the single-argument overload leaves mCallback
        // unchanged.
        mCallback = callback;
        return handleActionMode(super.startActionMode(callback, type));
    }

    @Override
    public boolean performLongClick() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
        return super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }
        return super.onTouchEvent(event);
    }

    public ActionMode handleActionMode(ActionMode actionMode) {
        // A null result leaves the previously stored mode in place.
        if (actionMode != null) {
            mActionMode = actionMode;

        }
        return actionMode;
    }

    private String[] selectAllString;

    private boolean isSelectAll(String str){

        try {
            if(selectAllString == null){
                // The array is loaded once and cached; a null str or an array with fewer than ten
                // entries throws inside the try and yields false.
                selectAllString = getContext().getResources().getStringArray(R.array.select_all);
            }


            return str.equals(selectAllString[3])
                    || str.contains(selectAllString[0])  && str.contains(selectAllString[1])
                    || str.contains(selectAllString[0])  && str.contains(selectAllString[2])
                    || str.equals(selectAllString[4])
                    || str.equals(selectAllString[5])
                    || str.equals(selectAllString[6])
                    || str.equalsIgnoreCase(selectAllString[7])
                    || str.equalsIgnoreCase(selectAllString[8])
                    || str.equalsIgnoreCase(selectAllString[9]);

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private void handleActionItemClick(final int action) {
        // The selection is read in the page and sent back through onSelect. The copy item maps to
        // 10 and every other item maps to 0, and handleAction acts only on 10.
        loadUrl(String.format("javascript:namespace.onSelect(%1$d, window.document.getSelection().toString())",
                action == R.id.Informal_copy
                        ? 10
                        : 0));
        mActionMode.finish();
    }

    /**
     * 点击文本工具栏后的事件处理(消息事件回调)，copy 为 10
     * @param action
     * @param content
     */
    public void handleAction(final int action, final String content) {
        if(action == 10){//复制
            ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(content);
            ToastUtil.show(getContext().getString(R.string.news_detail_copied));
            return;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }
}
