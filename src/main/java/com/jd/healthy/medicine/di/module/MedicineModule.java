/*
 * Supplies, per activity scope, a Retrofit-backed MedicineService built on the injected
 * OkHttpClient, and a MedicineRepository that wraps that service, so the one client carries every
 * request the repository makes.
 */
package com.jd.healthy.medicine.di.module;

import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.lib.base.di.scope.ActivityScope;
import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.api.MedicineService;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class MedicineModule {

    @Provides
    @ActivityScope
    MedicineService provideMedicineService(OkHttpClient okHttpClient) {
        // The RxJava2 call adapter lets service methods return Observable, and the Gson converter
        // writes request beans and parses responses; the relative paths in MedicineHttpAddress
        // resolve against BASE_URL.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BaseRequest.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(MedicineService.class);
    }

    @Provides
    @ActivityScope
     MedicineRepository provideMedicineRepository(MedicineService mService) {
        return new MedicineRepository(mService);
    }
}
