/*
 * Dagger component over HttpModule that exposes one OkHttpClient; its @Singleton scope lets its
 * providers cache what they create for each component.
 */
package com.jd.healthy.lib.base.di.component;

import com.jd.healthy.lib.base.di.module.HttpModule;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * BaseApplication Component
 */
@Singleton
@Component(modules = {HttpModule.class})
public interface BaseComponent {

    OkHttpClient getOkHttpClient();
}
