/*
 * Shows a toast for a few server status codes and reports whether it did. A null response or
 * status 19000 shows the unknown_error string resource, and statuses 10001 to 10003 show
 * login_status_expired; these return true, while any other status returns false with no toast.
 */
package cn.britenor.library.network.okhttp.handler;

import cn.britenor.library.network.okhttp.model.Response;
import cn.britenor.library.network.okhttp.util.Global;
import cn.britenor.library.network.okhttp.util.GlobalUtil;

public class ResHandler {

    //不需要处理的error
    public boolean handleResponse(Response response) {
        if (response == null) {
            Global.showToast(GlobalUtil.getString(GlobalUtil.getResourceId("unknown_error", "string")));
            return true;
        }
        switch (response.status) {
            case 19000:
                //未知错误
                Global.showToast(GlobalUtil.getString(GlobalUtil.getResourceId("unknown_error", "string")));
                return true;
            case 10001:
            case 10002:
            case 10003:
                //登录过期
                Global.showToast(GlobalUtil.getString(GlobalUtil.getResourceId("login_status_expired", "string")));
                return true;
        }
        return false;
    }
}
