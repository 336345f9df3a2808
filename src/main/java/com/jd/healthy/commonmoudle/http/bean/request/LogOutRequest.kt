/*
 * Mutable value whose clientId and cid default to IMChatManager and DeviceUtil lookups, run each
 * time it is constructed without arguments.
 */
package com.jd.healthy.commonmoudle.http.bean.request

import cn.britenor.kernel.message.im.IMChatManager
import com.jd.healthy.lib.base.utils.DeviceUtil

data class LogOutRequest(
    var clientId: String = IMChatManager.getClientId(),
    var cid: String = DeviceUtil.getPushCid()
)
