/*
 * Holds one permission name string in a nested permission class.
 */
package com.jd.healthy.daily;

public final class Manifest {

    public static final class permission {
        public static final String daily =
                "getui.permission.GetuiService.com.jd.healthy.daily";
    }
}
