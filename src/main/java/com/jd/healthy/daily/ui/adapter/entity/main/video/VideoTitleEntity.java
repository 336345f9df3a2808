/*
 * Video section title item holding one title string, item type 4.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.video;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class VideoTitleEntity implements MultiItemEntity {
    public String titleName;

    @Override
    public int getItemType() {
        return 4;
    }
}
