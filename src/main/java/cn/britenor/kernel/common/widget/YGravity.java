/*
 * Source-retained int annotation that lets lint restrict vertical placement of a view against an
 * anchor view to these five codes.
 */
package cn.britenor.kernel.common.widget;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({YGravity.CENTER, YGravity.ABOVE, YGravity.BELOW, YGravity.ALIGN_TOP, YGravity.ALIGN_BOTTOM})
public @interface YGravity {
    //将当前View的中心垂直位置与锚点View的中心对准。
    int CENTER = 0;

    //此时将当前View放在锚点View的上方，请注意，阴影将不显示。
    int ABOVE = 1;

    //将当前View放在锚点View的下方。
    int BELOW = 2;

    //将当前View的顶部边界与锚点View的顶部边界对齐。
    int ALIGN_TOP = 3;

    //将当前View的底部边框与锚点View的底部边框对齐。
    int ALIGN_BOTTOM = 4;
}
