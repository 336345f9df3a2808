/*
 * Calls a static method by class name and method name through reflection, including non-public
 * methods.
 */
package com.quanorio.media.player.wrapper.util;

import java.lang.reflect.Method;

/**
 * 反射调用
 */
public class ReflectMethods {
    /**
     * 调用类 className 的静态方法；类或方法不存在、调用失败时返回 null
     *
     * @param types 参数类型，无参数时可为 null
     * @param args  参数，无参数时可为 null
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones. setAccessible lets private methods be called.
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            // Null also comes back when the method returns null or is void, so a null result does
            // not prove failure.
            return null;
        }
    }
}
