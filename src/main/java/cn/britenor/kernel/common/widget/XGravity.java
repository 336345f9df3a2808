/*
 * Source-retained int annotation that lets lint limit horizontal placement against an anchor view
 * to the five codes declared here.
 */
package cn.britenor.kernel.common.widget;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({XGravity.CENTER, XGravity.LEFT, XGravity.RIGHT, XGravity.ALIGN_LEFT, XGravity.ALIGN_RIGHT})
public @interface XGravity {
    int CENTER = 0; //将当前View的中心水平位置与锚点View的中心对准。

    int LEFT = 1; //将当前View放在锚点View的左侧。

    int RIGHT = 2;  //将此视图放在锚点视图的右侧。

    int ALIGN_LEFT = 3; //将当前View的左边框与锚点View的左边框对准。

    int ALIGN_RIGHT = 4; //将当前View的右边框与锚点View的右边框对准。
}
