package com.jd.healthy.commonmoudle.utils;

import com.tencent.smtt.sdk.CookieManager;

public class CookieUtils {
    public final static String[] DOMAINS=new String[]{
            ".healthjd.com",".yiyaojd.com",".jkcsjd.com"
    };

    /**
     * Writes the same key and value once for each entry in DOMAINS, so the cookie is visible under
     * all three domains.
     */
    public static void setCustomDomainCookie(String key, String value){
        for(int i=0;i<DOMAINS.length;i++)
            setCookie(DOMAINS[i],key,value);
    }

    private static void setCookie(String domain, String key, String value) {
        CookieManager cookieManager = CookieManager.getInstance();
        // One cookie string is set on the domain, carrying PATH and DOMAIN as attributes of the
        // same cookie.
        cookieManager.setCookie(domain, key + "=" + value + "; PATH=/; DOMAIN=" + domain);
    }
}
