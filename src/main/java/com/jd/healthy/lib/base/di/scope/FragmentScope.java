package com.jd.healthy.lib.base.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * @Descrip Fragment 生命周期注入范围标识，约定标识所有依赖它的注入，随着fragment onCreate/onDestroy 创建或释放
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
