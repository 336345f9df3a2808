/*
 * Holds one picture's URL, size and dimensions from JSON. It also carries a state field and an
 * optional compressed URL that are reached only through accessors.
 */
package cn.britenor.kernel.provider.model;

import java.io.Serializable;

public class PictureBean implements Serializable {
    public String url;
    public int type;
    public String introduction;
    public int num;
    public int size;
    public int width;
    public int height;

    private int state;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getNum() {
        return num;
    }

    public int getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns "" when compressUrl is null. getUrl, by contrast, returns url unchanged, and that
     * may be null.
     */
    public String getCompressUrl() {
        return compressUrl == null ? "" : compressUrl;
    }

    public void setCompressUrl(String compressUrl) {
        this.compressUrl = compressUrl;
    }

    private String compressUrl;
}
