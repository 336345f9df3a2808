/*
 * Holds a view height, a user position and a list of media entries (ViewArrBean), each with
 * optional visible bounds in a nested VisibleBean. Getters for list and String fields replace null
 * with empty values. The object getters getUserPos and getVisible pass null through, so callers
 * must check their results. The WEB_IMAGE, WEB_VIDEO and WEB_AUDIO codes are ints, while each
 * entry's type field is a String.
 */
package cn.britenor.kernel.newsdetail.bean;

import java.util.ArrayList;
import java.util.List;

public class WebData {

    public static final int WEB_IMAGE = 0;
    public static final int WEB_VIDEO = 1;
    public static final int WEB_AUDIO = 2;

    /**
     * viewHeight is an int, while UserPos keeps height as a double and top as a float.
     */
    private int viewHeight;
    private UserPos userPos;
    private List<ViewArrBean> viewArr;

    /**
     * Returns null until userPos is assigned; unlike viewHeight and viewArr, this class has no
     * setter for it.
     */
    public WebData.UserPos getUserPos() {
        return userPos;
    }

    public static class UserPos {
        /**
         * With height 120.5 and top 30, this builds UserPos{heigth=120.5, top=30.0}; top prints
         * with a decimal point because it is a float.
         */
        @Override
        public String toString() {
            return "UserPos{" +
                    "heigth=" + height +
                    ", top=" + top +
                    '}';
        }

        public double height;

        public float top;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * When unset, this returns a new empty list that is not stored, so additions to it are lost;
     * store a list with setViewArr first.
     */
    public List<ViewArrBean> getViewArr() {
        return viewArr == null ? new ArrayList<>() : viewArr;
    }

    public void setViewArr(List<ViewArrBean> viewArr) {
        this.viewArr = viewArr;
    }

    /**
     * One media entry with its URLs, ids, state, size, quality, timing text and placement; each
     * String getter returns "" for null, except getDuration.
     */
    public static class ViewArrBean {
        private String type;

        private String compressUrl;

        private int id;

        private String contentId;

        private int state;
        private int size;
        private int horizontal;
        private int quality;
        private String duration;
        private String title;
        private String insertDt;
        private String url;
        private String cover;
        private String introduction;

        private VisibleBean visible;

        public String  getCompressUrl() {
            return compressUrl == null ? "" : compressUrl;
        }

        public void setCompressUrl(String compressUrl) {
            this.compressUrl = compressUrl;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContentId() {
            return contentId == null ? "" : contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntroduction() {
            return introduction == null ? "" : introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        /**
         * Returns "0" rather than "" when no duration is set, so the result can be parsed as a
         * number without a null or empty check.
         */
        public String getDuration() {
            return duration == null ? "0" : duration;
        }

        /**
         * Stores the value that getDuration reads back.
         */
        public void setDurtaion(String duration) {
            this.duration = duration;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getHorizontal() {
            return horizontal;
        }

        public void setHorizontal(int horizontal) {
            this.horizontal = horizontal;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public String getInsertDt() {
            return insertDt == null ? "" : insertDt;
        }

        public void setInsertDt(String insertDt) {
            this.insertDt = insertDt;
        }

        /**
         * May return null, since visible has no default; check the result before reading its
         * bounds.
         */
        public VisibleBean getVisible() {
            return visible;
        }

        public void setVisible(VisibleBean visible) {
            this.visible = visible;
        }

        /**
         * Bounds of the entry: width and height as ints, top and left as floats.
         */
        public static class VisibleBean {
            private int width;
            private int height;
            private float top;
            private float left;

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public float getTop() {
                return top;
            }

            /**
             * Takes an int that widens to float, so a top set here is always a whole number; for
             * example, setTop(12) makes getTop() return 12.0.
             */
            public void setTop(int top) {
                this.top = top;
            }

            public float getLeft() {
                return left;
            }

            /**
             * Works the same way as setTop: setLeft(5) makes getLeft() return 5.0.
             */
            public void setLeft(int left) {
                this.left = left;
            }
        }
    }
}
