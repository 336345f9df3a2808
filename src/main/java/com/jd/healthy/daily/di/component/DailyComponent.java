/*
 * Declares the screens, adapters and view models whose fields Dagger fills from DailyModule's
 * bindings and from what BaseComponent exposes. DailyModule binds no OkHttpClient, so the client
 * its DailyService needs must come from BaseComponent. The component and DailyModule's providers
 * share ActivityScope. As a result, one component instance hands the same DailyService and
 * DailyRepository to every object it injects.
 */
package com.jd.healthy.daily.di.component;

import com.jd.healthy.daily.di.module.DailyModule;
import com.jd.healthy.daily.ui.activity.MainActivity;
import com.jd.healthy.daily.ui.adapter.MainVideoRecyclerAdapter;
import com.jd.healthy.daily.ui.adapter.NewMainVideoRecyclerAdapter;
import com.jd.healthy.daily.ui.fragment.smallvideo.VideoSmallAdapter;
import com.jd.healthy.daily.viewmodel.AcademicDetailListViewModel;
import com.jd.healthy.daily.viewmodel.AcademicRecommendViewModel;
import com.jd.healthy.daily.viewmodel.AcademicViewModel;
import com.jd.healthy.daily.viewmodel.ArticalDetailViewModel;
import com.jd.healthy.daily.viewmodel.ChannelEditViewModel;
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel;
import com.jd.healthy.daily.viewmodel.HomeViewModel;
import com.jd.healthy.daily.viewmodel.LiveTopicViewModel;
import com.jd.healthy.daily.viewmodel.NewsViewModel;
import com.jd.healthy.daily.viewmodel.RecommendViewModel;
import com.jd.healthy.daily.viewmodel.SmallVideoViewModel;
import com.jd.healthy.daily.viewmodel.TabLiveViewModel;
import com.jd.healthy.daily.viewmodel.TabVideoViewModel;
import com.jd.healthy.daily.viewmodel.VideoViewModel;
import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Component;

//Component 的作用是当做 Injector 的桥梁，实现注入


@ActivityScope
@Component(dependencies = BaseComponent.class,
        modules = {DailyModule.class})
public interface DailyComponent {

    // Each overload fills the annotated fields of its argument. The overload is chosen by the
    // argument's static type, so a subclass passed in gets only the fields declared on the named
    // type or its supertypes.
    void inject(VideoSmallAdapter adapter);
    void inject(MainActivity activity);
    void inject(MainVideoRecyclerAdapter adapter);
    void inject(NewMainVideoRecyclerAdapter adapter);

    void inject(VideoViewModel viewModel);
    void inject(TabVideoViewModel viewModel);
    void inject(SmallVideoViewModel viewModel);

    void inject(ArticalDetailViewModel viewModel);

    // Fields stay unset until the caller invokes the matching inject.
    void inject(HomeViewModel viewModel);
    void inject(NewsViewModel viewModel);
    void inject(ChannelEditViewModel viewModel);
    void inject(HomeSearchViewModel viewModel);
    void inject(AcademicViewModel viewModel);
    void inject(AcademicDetailListViewModel viewModel);
    void inject(AcademicRecommendViewModel viewModel);
    void inject(TabLiveViewModel viewModel);
    void inject(RecommendViewModel viewModel);
    void inject(LiveTopicViewModel viewModel);
}
