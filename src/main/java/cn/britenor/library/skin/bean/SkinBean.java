/*
 * Holds one skin entry: the time window it applies in, its kind, the zip location for zip skins,
 * the status-bar text shade and the two tab colours. It has only getters, so its values are set
 * from outside by whatever builds it. Two entries are equal only when all seven fields match, so
 * it works as a map key or set element.
 */
package cn.britenor.library.skin.bean;

import java.util.Objects;

/**
 * 换肤物料 (from the skin list of the server).
 */
public class SkinBean {
    /**
     * 生效时间段 in milliseconds
     */
    private long startDt;
    /**
     * End of the same window as startDt, in the same milliseconds unit.
     */
    private long endDt;
    /**
     * 0 默认, 1 黑白, 2 皮肤 zip (url)
     */
    private int type;
    /**
     * 皮肤 zip 下载地址
     */
    private String url;
    /**
     * 状态栏字体颜色: 0 深色, otherwise light
     */
    private int stateColour;
    /**
     * Tab 选中 / 未选中 颜色, "#AARRGGBB"
     */
    private String selectColour;
    /**
     * Colour of an unselected tab, in the same "#AARRGGBB" form as selectColour.
     */
    private String uncheckedColour;

    public long getStartDt() {
        return startDt;
    }

    public long getEndDt() {
        return endDt;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getStateColour() {
        return stateColour;
    }

    public String getSelectColour() {
        return selectColour;
    }

    public String getUncheckedColour() {
        return uncheckedColour;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the exact runtime class, so an instance of a subclass is never equal to a plain
        // SkinBean.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SkinBean skinBean = (SkinBean) o;
        return startDt == skinBean.startDt
                && endDt == skinBean.endDt
                && type == skinBean.type
                && stateColour == skinBean.stateColour
                && Objects.equals(url, skinBean.url)
                && Objects.equals(selectColour, skinBean.selectColour)
                && Objects.equals(uncheckedColour, skinBean.uncheckedColour);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal beans always give equal
        // hashes.
        return Objects.hash(startDt, endDt, type, url, stateColour, selectColour, uncheckedColour);
    }

    @Override
    public String toString() {
        return "SkinBean{startDt=" + startDt + ", endDt=" + endDt + ", type=" + type + ", url='" + url
                + "', stateColour=" + stateColour + ", selectColour='" + selectColour
                + "', uncheckedColour='" + uncheckedColour + "'}";
    }
}
