/*
 * Adds a collect action to the shared share dialog for a video entity taken from the "entity"
 * argument. isCollected reports that entity's state. onCollectClick sends users who are not logged
 * in to the login screen. For a logged-in user it posts a CollectionEvent and closes the dialog.
 */
package com.jd.healthy.daily.ui.fragment

import cn.britenor.kernel.provider.user.UserInfoSave
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.daily.event.CollectionEvent
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity
import org.greenrobot.eventbus.EventBus

class ShareFragment : com.jd.healthy.commonmoudle.share.ShareFragment() {

    private var entity: VideoCommonEntity? = null

    override fun init() {
        super.init()
        if (arguments != null) {
            // If "entity" is missing or not a VideoCommonEntity, entity stays null: isCollected
            // returns false and the event carries null.
            entity = if (arguments!!.getSerializable("entity") is VideoCommonEntity) arguments!!.getSerializable("entity") as VideoCommonEntity else null
        }
    }

    override fun willShowCollection(): Boolean = true

    override fun isCollected(): Boolean {
        return entity?.isCollected ?: false
    }

    override fun onCollectClick() {
        if (!UserInfoSave.isLogin()) {
            Navigater.gotoLogin()
            return
        }
        EventBus.getDefault().post(CollectionEvent(entity))
        dismiss()
    }
}
