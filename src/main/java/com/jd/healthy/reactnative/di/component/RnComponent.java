/*
 * Declares an activity-scoped Dagger component that uses CommonModule and depends on BaseComponent
 * for its HTTP client.
 */
package com.jd.healthy.reactnative.di.component;

import com.jd.healthy.commonmoudle.di.module.CommonModule;
import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.scope.ActivityScope;
import com.jd.healthy.reactnative.module.RNCommonManager;

import dagger.Component;

@ActivityScope
@Component(
modules = CommonModule.class,
        dependencies = BaseComponent.class
)
public interface RnComponent {
    /**
     * RNCommonManager is the only type this component can inject.
     */
    void inject(RNCommonManager manager);
}
