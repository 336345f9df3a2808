/*
 * Turns on the card entry of the base share panel by making willShowCar return true.
 */
package cn.britenor.ui;

import com.jd.healthy.commonmoudle.share.ShareFragment;

/**
 * 带海报的分享面板：在分享平台前加一项卡片（名称取参数 "cardname"），点它发出 ShareCarBean，
 * 由打开面板的页面去生成海报
 */
public class ShareCarFragment extends ShareFragment {

    @Override
    public boolean willShowCar() {
        return true;
    }
}
