/*
 * Supplies a Retrofit-backed DailyService over the OkHttpClient and wraps it in a DailyRepository.
 * Both are activity-scoped, so one component keeps a single instance of each.
 */
package com.jd.healthy.daily.di.module;

import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.api.DailyService;
import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class DailyModule {

    @ActivityScope
    @Provides
    DailyService provideDailyService(OkHttpClient okHttpClient) {
        // Gson converts bodies, and the RxJava2 adapter lets DailyService methods return RxJava2
        // types. All paths resolve against BaseRequest.BASE_URL.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BaseRequest.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(DailyService.class);
    }

    @ActivityScope
    @Provides
    DailyRepository provideMedicineRepository(DailyService dailyService) {
        return new DailyRepository(dailyService);
    }
}
