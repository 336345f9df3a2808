/*
 * Supplies the subject feature's network objects. A Retrofit-backed SubjectService is built from
 * the parent's OkHttpClient, and a SubjectRepository wraps that service. Both are activity-scoped,
 * so each component caches one of each.
 */
package cn.britenor.kernel.subject.di.module;

import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.kernel.subject.http.SubjectRepository;
import cn.britenor.kernel.subject.http.api.SubjectService;

import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class SubjectModule {


  @ActivityScope
  @Provides
  SubjectService provideService(OkHttpClient okHttpClient) {
    // The RxJava2 adapter lets the service methods return Observable, and Gson serializes request
    // bodies and parses responses. Paths from SubjectHttpAddress are resolved against
    // BaseRequest.BASE_URL.
    return new Retrofit
        .Builder()
        .client(okHttpClient)
        .baseUrl(BaseRequest.BASE_URL)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加RxJava2a适配器
        .addConverterFactory(GsonConverterFactory.create())//设置 json 转换器
        .build()
        .create(SubjectService.class);
  }

  @ActivityScope
  @Provides
  SubjectRepository provideRepository(SubjectService mService) {
    return new SubjectRepository(mService);
  }
}
