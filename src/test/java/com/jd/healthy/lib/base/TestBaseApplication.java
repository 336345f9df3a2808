/*
 * The empty overrides skip the base class's initResource and lazyInit work, and the rest of its
 * start still runs.
 */
package com.jd.healthy.lib.base;

/**
 * The base application as the app's own Application builds on it (Dagger, Fresco, ARouter, X5,
 * the database), for tests while DailyApplication is not in the build.
 */
public class TestBaseApplication extends BaseDailyApplication {

    @Override
    public void initResource() {
    }

    @Override
    public void lazyInit() {
    }
}
