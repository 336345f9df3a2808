/*
 * Same graph and BaseComponent dependency as DoctorComponent, but it injects a FollowView widget
 * instead of a view model.
 */
package cn.britenor.di.component;

import cn.britenor.di.module.DoctorHaoModule;
import cn.britenor.widgets.FollowView;

import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = BaseComponent.class, modules = DoctorHaoModule.class)
public interface DoctorFollowComponent {
  void inject(FollowView followView);
}
