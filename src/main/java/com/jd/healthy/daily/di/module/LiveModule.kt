/*
 * Dagger module that builds the network layer for activity-scoped components. The injected
 * OkHttpClient feeds two Retrofit-built service interfaces, and each service is handed to the
 * repository that wraps it. Every provider is @ActivityScope, so one component reuses a single
 * instance of each object.
 */
package com.jd.healthy.daily.di.module

import cn.britenor.kernel.provider.network.BaseRequest

import com.jd.healthy.daily.http.DailyRepository
import com.jd.healthy.daily.http.api.DailyService
import com.jd.healthy.daily.http.api.LiveService
import com.jd.healthy.daily.http.bean.LiveRepositoty
import com.jd.healthy.lib.base.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class LiveModule{

    @ActivityScope
    @Provides
    fun provideLiveService( okHttpClient: OkHttpClient) : LiveService {
        // Each service gets its own Retrofit instance. The RxJava2 adapter lets interface methods
        // return Rx types, and Gson converts the JSON bodies.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BaseRequest.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(LiveService::class.java)
    }

    @ActivityScope
    @Provides
    fun provideDailyService( okHttpClient: OkHttpClient) : DailyService {
        // This uses the same configuration as the LiveService builder, so both services share the
        // base URL, adapter and converter.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BaseRequest.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(DailyService::class.java)
    }

    /**
     * 提供模型
     */
    @ActivityScope
    @Provides
    fun provideLiveRepository(liveService: LiveService): LiveRepositoty {
        // Dagger must resolve LiveService before this provider can run, because it depends on it.
        return LiveRepositoty(liveService)
    }

    @ActivityScope
    @Provides
    fun provideMedicineRepository(dailyService: DailyService): DailyRepository {
        return DailyRepository(dailyService)
    }
}
