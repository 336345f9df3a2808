package cn.britenor.kernel.newsdetail.view;

/**
 * ===============================
 * 当前类的注释:动作定义
 * ===============================
 */
public class WebAction {

    /** js以对象的形式调用java */
    public static final String CALL_JS_TEXT_ON_SELECT = "javascript:namespace.onSelect(%1$d, window.document.getSelection().toString())";

    /** 复制 */
    public static final int ACTION_COPY = 10;

    /** 全选 */
    public static final int ACTION_SELECT_ALL = 11;

    /** 翻译 */
    public static final int ACTION_TRANSLATE = 12;

    /** 搜索 */
    public static final int ACTION_SEARCH = 13;

    /** 分享 */
    public static final int ACTION_SHARE = 14;

}
