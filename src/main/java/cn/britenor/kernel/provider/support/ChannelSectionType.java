package cn.britenor.kernel.provider.support;

/**
 * Integer layout codes 0 through 7 for list items, described by the Chinese Javadoc.
 * ITEM_TYPE_FULL_IMAGE and ITEM_TYPE_ONE_IMAGE share a description but hold the distinct values 1
 * and 2.
 */
public class ChannelSectionType {
    /**
     * 标准样式
     */
    public static final int RMRBMSEN_NEWSCONSTANT_NOTTRUE = 0;
    /**
     * 通投单图样式
     */
    public static final int ITEM_TYPE_FULL_IMAGE = 1;
    /**
     * 通投单图样式
     */
    public static final int ITEM_TYPE_ONE_IMAGE = 2;
    /**
     * 两张图样式
     */
    public static final int ITEM_TYPE_TWO_IMAGES = 3;
    /**
     * 三张图样式
     */
    public static final int ITEM_TYPE_THREE_IMAGES = 4;
    /**
     * 纯文本样式
     */
    public static final int ITEM_TYPE_NO_IMAGE = 5;
    /**
     * 特殊单图样式
     */
    public static final int ITEM_TYPE_SPECIAL_ONE_IMAGE = 6;
    /**
     * 纯文本无详情样式
     */
    public static final int ITEM_TYPE_NO_IMAGE_CURRENT = 7;

}
