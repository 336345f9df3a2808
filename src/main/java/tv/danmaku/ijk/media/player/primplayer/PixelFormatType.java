/*
 * Groups pixel format strings, each prefixed with fcc-, as constants of an annotation kept only in
 * source.
 */
package tv.danmaku.ijk.media.player.primplayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PixelFormatType {
    public final String RGB_888 = "fcc-rv24";
    public final String RGBX_8888 = "fcc-rv32";
    public final String RGB_565 = "fcc-rv16";
    public final String OpenGL_ES2 = "fcc-_es2";
    public final String YV12 = "fcc-yv12";
}
