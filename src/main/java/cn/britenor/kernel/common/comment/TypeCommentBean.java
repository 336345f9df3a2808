/*
 * Comment bean tagged with a list item type so a multi-type adapter can pick its layout; the type
 * starts as SHOW_COMMENT and getItemType returns whatever setType last stored.
 */
package cn.britenor.kernel.common.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TypeCommentBean extends CommentBean implements MultiItemEntity {
    public static final int COMMENT_HEADER = 0x384;
    public static final int COMMENT_HOT_HEADER = 0x161;
    public static final int COMMENT = 0x44;

    public static final int SHOW_MORE = 0x2;
    public static final int SHOW_COMMENT = 0x1;
    public static final int SHOW_NOTHING = 0x3;
    public static final int DEL_ITEM = 0x4;

    private int type = SHOW_COMMENT;


    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
