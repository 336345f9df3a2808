/*
 * Int codes for the two request directions, shared by the network helper and its listener
 * callbacks.
 */
package cn.britenor.kernel.common.widget.attention;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;

@IntDef(value = {
        AttentionType.attention,
        AttentionType.cancelAttention
})
@IntRange(from = 0, to = 1)
public @interface AttentionType {
    int attention = 0;
    int cancelAttention = 1;
}
