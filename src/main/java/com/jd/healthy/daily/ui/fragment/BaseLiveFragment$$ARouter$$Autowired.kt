/*
 * Supplies a BaseLiveFragment with its chat-room service through ARouter: inject casts the target,
 * resolves the service registered at a route path and assigns the result to the fragment's public
 * field.
 */
package com.jd.healthy.daily.ui.fragment

import cn.britenor.kernel.provider.service.IMChatRoomService

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BaseLiveFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any target that is not a BaseLiveFragment.
        val substitute = target as BaseLiveFragment

        substitute.imLiveService = ARouter.getInstance().build("/im/ChatRoomServiceImp")
            .navigation() as IMChatRoomService?
    }
}
