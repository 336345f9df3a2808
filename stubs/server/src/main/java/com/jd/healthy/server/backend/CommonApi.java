/*
 * Part of the backend stand-in (see BackendServer): CommonService (com.jd.healthy.commonmoudle.http.api)
 * and the install-callback paths of the one-off download hosts.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonObject;

/** SMS codes, login by code, third party, password and tourist, password reset, logout, splash, share. */
final class CommonApi {

    CommonApi(BackendServer s) {
        s.on("cms/api/mobile/getMobileCode", c -> {
            String mobile = mobile(c);
            // the stand-in's SMS gateway: the code goes back in the message the app shows
            c.msg = "验证码已发送（" + c.store.sendSms(mobile) + "）";
            return null;
        });
        s.on("cms/api/mobile/checkMobileCode", c -> {
            c.store.checkSms(mobile(c), c.str("mobileCode"), false);
            return null;
        });
        s.on("jdh/user/login", CommonApi::login);
        s.on("jdh/user/configNewPassword", c -> {
            Store.User u = c.store.userByMobile(mobile(c));
            if (u == null) {
                throw new BackendServer.Fail(1, "该手机号未注册");
            }
            if (c.str("newPassword").isEmpty()) {
                throw new BackendServer.Fail(4007, "密码不能为空");
            }
            c.store.checkSms(u.mobile, c.str("mobileCode"), true);
            u.password = c.str("newPassword");
            return null;
        });
        s.on("jdh/user/logout", c -> {
            c.store.logout(c.token);
            return c.store.login(tourist(c), 5);
        });
        s.on("cms/api/splash", c -> c.store.list("splash"));
        s.on("cms/api/statistic/share/insert", c -> {
            JsonObject item = c.store.content(c.str("contentId"));
            item.addProperty("shareCount", Store.num(item, "shareCount") + 1);
            return null;
        });
        // DailyService/CommonService.openInstallCallBack post these paths to their own hosts
        BackendServer.Api install = c -> {
            c.store.list("installs");
            c.store.data.getAsJsonArray("installs").add(c.body);
            return null;
        };
        s.on("app/channel/Callback", install);
        s.on("app/channel/regjudge", install);
    }

    private static String mobile(Call c) {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.Fail(4006, "手机号非法");
        }
        return mobile;
    }

    /** LoginRequestBean: loginType 1 SMS code, 2 third party (bound by code when it has none), 3 password, 5 tourist. */
    private static Object login(Call c) {
        Store store = c.store;
        int type = c.num("loginType", 0);
        Store.User u;
        if (type == 1) {
            store.checkSms(mobile(c), c.str("mobileCode"), true);
            u = store.userByMobile(c.str("mobile"));
            if (u == null) {
                u = store.newUser("用户" + c.str("mobile").substring(7));
                u.mobile = c.str("mobile");
            }
        } else if (type == 2) {
            if (c.str("uid").isEmpty()) {
                throw new BackendServer.Fail(4007, "缺少第三方账号");
            }
            u = null;
            for (Store.User x : store.users) {
                if (c.str("uid").equals(x.openId) && c.str("platformType").equals(x.platform)) {
                    u = x;
                }
            }
            if (u == null) {
                u = store.newUser(c.str("name"));
                u.avatar = c.str("avatar");
                u.openId = c.str("uid");
                u.platform = c.str("platformType");
            }
            if (u.mobile.isEmpty() && !c.str("mobileCode").isEmpty()) {
                store.checkSms(mobile(c), c.str("mobileCode"), true);
                if (store.userByMobile(c.str("mobile")) != null) {
                    throw new BackendServer.Fail(9920018, "手机号已经被绑定，不能重复绑定");
                }
                u.mobile = c.str("mobile");
            }
        } else if (type == 3) {
            u = store.userByMobile(c.str("account"));
            if (u == null || u.password.isEmpty() || !u.password.equals(c.str("password"))) {
                throw new BackendServer.Fail(1, "账号或密码错误");
            }
        } else if (type == 5) {
            u = tourist(c);
        } else {
            throw new BackendServer.Fail(1, "不支持的登录方式");
        }
        if (c.deviceId != null) {
            u.deviceId = c.deviceId;
        }
        return store.login(u, type);
    }

    /** The device's tourist account, made on its first tourist login. */
    private static Store.User tourist(Call c) {
        String device = c.deviceId == null ? "" : c.deviceId;
        for (Store.User u : c.store.users) {
            if (u.tourist && device.equals(u.deviceId)) {
                return u;
            }
        }
        Store.User u = c.store.newUser("游客");
        u.tourist = true;
        u.deviceId = device;
        return u;
    }
}
