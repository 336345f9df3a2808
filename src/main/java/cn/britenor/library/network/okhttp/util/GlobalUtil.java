/*
 * Both lookups go through the context and package name PDOKHttp holds, so they depend on PDOKHttp
 * having been initialised.
 */
package cn.britenor.library.network.okhttp.util;

import cn.britenor.library.network.okhttp.PDOKHttp;

/**
 * Resources looked up by name through the context given to PDOKHttp.initialize.
 */
public class GlobalUtil {

    public static String getString(int resId) {
        return PDOKHttp.getContext().getResources().getString(resId);
    }

    /**
     * @return the id of the named resource of that type in the app's package, 0 when there is none
     */
    public static int getResourceId(String name, String defType) {
        // For example, getResourceId("app_name", "string") finds R.string.app_name by name in the
        // app's own package.
        return PDOKHttp.getContext().getResources().getIdentifier(name, defType, PDOKHttp.getPackageName());
    }
}
