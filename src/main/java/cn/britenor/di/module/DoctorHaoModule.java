/*
 * Supplies the two bindings of the doctor graphs: a Retrofit DoctorService built on the shared
 * OkHttpClient, and a DoctorHaoRepository wrapping that service. Both carry ActivityScope, which
 * is why the components cache them with DoubleCheck.
 */
package cn.britenor.di.module;

import cn.britenor.api.DoctorService;
import cn.britenor.http.DoctorHaoRepository;
import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 标注生成针对目标界面使用时的model实例,如果不同的领域下的model相同,
 * 那么可以用一个module,不同领域的界面对同一个对象需要分别对待
 */
@dagger.Module
public class DoctorHaoModule {
  @Provides
  @ActivityScope
  DoctorService provideService(OkHttpClient okHttpClient) {
    // Each call builds a fresh Retrofit instance with RxJava2 call adapters and Gson conversion
    // against BaseRequest.BASE_URL. Only the scope keeps this to one per component.
    Retrofit.Builder builder = new Retrofit.Builder();
    Retrofit build = builder.client(okHttpClient)
            .baseUrl(BaseRequest.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    return build.create(DoctorService.class);
  }

  @Provides
  @ActivityScope
  DoctorHaoRepository provideRepository(DoctorService medicineService) {
    return new DoctorHaoRepository(medicineService);
  }
}
