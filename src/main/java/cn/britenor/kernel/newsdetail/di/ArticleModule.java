/*
 * Builds the network layer for the news detail screen: two Retrofit service interfaces on the
 * shared OkHttpClient and BaseRequest.BASE_URL, each wrapped by its repository. The component
 * resolves each service method first and passes its result into the matching repository method.
 * Activity scope keeps one instance of each binding per component.
 */
package cn.britenor.kernel.newsdetail.di;

import cn.britenor.kernel.newsdetail.http.ArticleRepository;
import cn.britenor.kernel.newsdetail.http.CommentRepository;
import cn.britenor.kernel.newsdetail.http.api.ArticleService;
import cn.britenor.kernel.newsdetail.http.api.CommentService;
import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ArticleModule {

    @Provides
    @ActivityScope
    ArticleService provideArticleService(OkHttpClient okHttpClient) {

        // A separate Retrofit is built here and again for CommentService. Both use the given
        // client, RxJava 2 call adapting (so service methods can return RxJava 2 types) and Gson
        // JSON conversion.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BaseRequest.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ArticleService.class);
    }

    @Provides
    @ActivityScope
    ArticleRepository provideArticleRepository(ArticleService articleDetailService) {

        return new ArticleRepository(articleDetailService);
    }

    @Provides
    @ActivityScope
    CommentService provideCommentService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BaseRequest.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CommentService.class);
    }

    @Provides
    @ActivityScope
    CommentRepository provideCommentRepository(CommentService articleDetailService) {

        return new CommentRepository(articleDetailService);
    }
}
