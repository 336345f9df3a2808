/*
 * Annotation that restricts annotated ints to three image modes: none, rounded rectangle, circle.
 */
package cn.britenor.kernel.provider.view;

import androidx.annotation.IntDef;

@IntDef({ImageType.MODE_NONE, ImageType.MODE_ROUND_RECT, ImageType.MODE_CIRCLE})
public @interface ImageType {
    int MODE_NONE = 0;
    int MODE_ROUND_RECT = 1;
    int MODE_CIRCLE = 2;
}
