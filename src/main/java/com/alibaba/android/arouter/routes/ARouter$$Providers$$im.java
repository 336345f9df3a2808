/*
 * ARouter passes its provider map into loadInto while building its index. The keys are fully
 * qualified interface names, so moving or renaming either interface breaks lookup by class until
 * its key is changed too. A second put under the same name would replace the entry.
 */
package com.alibaba.android.arouter.routes;

import cn.britenor.kernel.message.service.ChatRoomServiceImp;
import cn.britenor.kernel.message.service.SingleMessageServiceImp;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Provider index of the IM module: each service of ARouter$$Group$$im under the name of the
 * IProvider interface it implements, so it can also be looked up by that interface. The path is the
 * key of its route in the group table, where the lookup continues.
 */
public class ARouter$$Providers$$im implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group "im" must equal the first segment of the path.
    providers.put("cn.britenor.kernel.provider.service.IMChatRoomService", RouteMeta.build(RouteType.PROVIDER, ChatRoomServiceImp.class, "/im/ChatRoomServiceImp", "im", null, -1, Integer.MIN_VALUE));
    providers.put("cn.britenor.kernel.provider.service.IMSingleMessageService", RouteMeta.build(RouteType.PROVIDER, SingleMessageServiceImp.class, "/im/SingleMessageServiceImp", "im", null, -1, Integer.MIN_VALUE));
  }
}
