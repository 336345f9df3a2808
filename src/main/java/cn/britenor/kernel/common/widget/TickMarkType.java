package cn.britenor.kernel.common.widget;

/**
 * Tick style constants, plain ints with no IntDef check.
 */
public interface TickMarkType {
    int NONE = 0; //无刻度

    int OVAL = 1; //圆形刻度

    int SQUARE = 2; //方形刻度

    int DIVIDER = 3; //分隔线刻度
}
