/*
 * Declares the activity-scoped graph that fills a DoctorHaoViewModel, taking OkHttpClient from
 * BaseComponent and the service and repository from DoctorHaoModule.
 */
package cn.britenor.di.component;

import cn.britenor.di.module.DoctorHaoModule;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Component;

/**
 * dagger2使用步骤:
 * 1.如果依赖了其他的Component中的方法 那么dependencies = BaseComponent.class
 * 2.如果有module 就后面跟modules = DoctorHaoModule.class
 * 3.如果对象域结构需要其他的注解，如viewmodel的注解,inject需要注册对象，方便在对象中使用@Inject注解的指定方法
 */
@ActivityScope
@Component(dependencies = BaseComponent.class, modules = DoctorHaoModule.class)
public interface DoctorComponent {
  /**
   * Fills the given view model's repository in place; the caller still creates the view model.
   */
  void inject(DoctorHaoViewModel doctorHaoViewModel);
}
