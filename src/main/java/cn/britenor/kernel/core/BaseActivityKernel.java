package cn.britenor.kernel.core;

import cn.britenor.library.skin.GrayActivity;

/**
 * Kernel 页面的最底层：灰色模式（GrayActivity）之上，声明网络重试的入口，子类在这里重新请求。
 */
public abstract class BaseActivityKernel extends GrayActivity {

    /**
     * 网络异常后重试
     */
    protected void retryNetwork() {
    }
}
