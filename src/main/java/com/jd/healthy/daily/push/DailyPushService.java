package com.jd.healthy.daily.push;

import com.igexin.sdk.PushService;

/**个推服务
 */
public class DailyPushService extends PushService {

}
