/*
 * Holds the text, link, cover and title for one share action. Unlike the other beans, it does not
 * implement Serializable.
 */
package cn.britenor.kernel.provider.model;

public class ShareEventBean {
    public String shareCover;
    public String shareTxt;
    public String shareUrl;
    public String shareTitle;
    public String id;
}
