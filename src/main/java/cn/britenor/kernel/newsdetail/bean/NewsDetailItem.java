/*
 * getItemType reads TYPE, so TYPE must be assigned before use, as each subclass shown here does in
 * its constructor.
 */
package cn.britenor.kernel.newsdetail.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsDetailItem implements MultiItemEntity {

    public NewsDetailType TYPE;

    @Override
    public int getItemType() {
        return TYPE.getType();
    }
}
