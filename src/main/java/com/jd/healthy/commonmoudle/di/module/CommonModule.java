/*
 * Supplies the objects this component needs for login-related network calls: a Retrofit
 * CommonService bound to BaseRequest.BASE_URL, and a CommonRepository that wraps it.
 */
package com.jd.healthy.commonmoudle.di.module;

import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.api.CommonService;
import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 关于用户登录 网络请求依赖注入
 */
@Module
public class CommonModule {
    @ActivityScope
    @Provides
    CommonService provideCommonService(OkHttpClient client) {
        // The service parses responses with Gson and returns RxJava 2 types from its calls. The
        // OkHttpClient, with any interceptors it carries, comes from the caller, which here is the
        // base component.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(BaseRequest.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CommonService.class);
    }

    @ActivityScope
    @Provides
    CommonRepository provideCommonRepository(CommonService mService) {
        // Each call wraps the given service in a new repository; any sharing comes only from the
        // scoping and caching in the component.
        return new CommonRepository(mService);
    }
}
