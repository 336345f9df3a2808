/*
 * React package that hands the bridge its one native module, registered on the shared host in
 * Help.
 */
package com.jd.healthy.reactnative.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 向RN注册原生模块: PDHRNCommonManager
 */
public class RNCommonPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module bound to the given context, so every React context gets
        // its own instance.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNCommonManager(reactContext));
        return modules;
    }
}
