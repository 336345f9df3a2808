/*
 * Declares three int image-mode constants, 0 to 2, on an annotation type.
 */
package cn.britenor.kernel.core.view;

public @interface ImageType {
    int MODE_NONE = 0;
    int MODE_ROUND_RECT = 1;
    int MODE_CIRCLE = 2;
}
