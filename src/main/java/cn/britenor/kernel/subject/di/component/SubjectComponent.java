/*
 * Declares an activity-scoped component that joins SubjectModule with what BaseComponent exposes,
 * and fills the repository field of a SubjectListViewModel.
 */
package cn.britenor.kernel.subject.di.component;

import cn.britenor.kernel.subject.di.module.SubjectModule;
import cn.britenor.kernel.subject.viewmodel.SubjectListViewModel;

import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
    modules = SubjectModule.class,
    dependencies = BaseComponent.class
)
public interface SubjectComponent {

  void inject(SubjectListViewModel repository);

}
