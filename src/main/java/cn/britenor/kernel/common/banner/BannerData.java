/*
 * Holds the cover URL and title for one banner page. Both getters return "" instead of null, so an
 * unset title or cover can be bound directly.
 */
package cn.britenor.kernel.common.banner;

/**
 * 轮播图实体模拟
 */
public class BannerData {

    private String cover;
    private String title;

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
