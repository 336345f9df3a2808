/*
 * Subclass of the library carousel that adds no behaviour. Its three constructors only forward to
 * the library's, so layouts and code can use a local class name.
 */
package cn.britenor.kernel.common.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 轮播控件，见 {@link BannerHelper}
 */
public class Banner extends com.ms.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
