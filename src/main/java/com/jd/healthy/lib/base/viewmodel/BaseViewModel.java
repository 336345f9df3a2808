/*
 * Empty common parent of the app's ViewModels; it adds no state or behavior.
 */
package com.jd.healthy.lib.base.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel 基类，子类在构造时注入各自的 Repository
 */
public class BaseViewModel extends ViewModel {

    public BaseViewModel() {
    }
}
