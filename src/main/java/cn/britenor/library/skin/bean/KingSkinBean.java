/*
 * Holds one configuration for the home page's entry row: a time span, a state flag and a list of
 * entries, each an icon url and a label. Fields have getters but no setters or constructor. Values
 * therefore arrive only by reflection; otherwise they stay 0 and null. equals and hashCode cover
 * every field, including the entry list element by element.
 */
package cn.britenor.library.skin.bean;

import java.util.List;
import java.util.Objects;

/**
 * 金刚区物料: icons and labels of the home page's entry row for a time span.
 */
public class KingSkinBean {
    private long startDt;
    private long endDt;
    /**
     * 1 启用
     */
    private int state;
    /**
     * May be null; Objects.equals treats two null lists as equal.
     */
    private List<RegionVOSBean> regionVOS;

    public long getStartDt() {
        return startDt;
    }

    public long getEndDt() {
        return endDt;
    }

    public int getState() {
        return state;
    }

    public List<RegionVOSBean> getRegionVOS() {
        return regionVOS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KingSkinBean that = (KingSkinBean) o;
        // List equality is order-sensitive, so the same entries in a different order make two
        // beans unequal.
        return startDt == that.startDt
                && endDt == that.endDt
                && state == that.state
                && Objects.equals(regionVOS, that.regionVOS);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal beans always share a hash code.
        return Objects.hash(startDt, endDt, state, regionVOS);
    }

    @Override
    public String toString() {
        return "KingSkinBean{startDt=" + startDt + ", endDt=" + endDt + ", state=" + state + ", regionVOS=" + regionVOS + '}';
    }

    /**
     * 一个入口: its icon url and its label.
     */
    public static class RegionVOSBean {
        private String url;
        private String region;

        public String getUrl() {
            return url;
        }

        public String getRegion() {
            return region;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RegionVOSBean that = (RegionVOSBean) o;
            // Either field may be null; two nulls compare equal.
            return Objects.equals(url, that.url) && Objects.equals(region, that.region);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url, region);
        }

        @Override
        public String toString() {
            return "RegionVOSBean{url='" + url + "', region='" + region + "'}";
        }
    }
}
