/*
 * Holds one entry of a NewsDetailAllSay list: a word's id and text, its attribute and praise
 * values, and the channel and content it belongs to.
 */
package cn.britenor.kernel.newsdetail.bean;

public class AllSayBean {
    private int wordId;
    private String wordName;
    private int attribute;
    private int wordPraise;
    private int praiseCount;
    private String channelId;
    private String contentId;

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    /**
     * Null text reads back as an empty string, so callers can use the result without a null check;
     * the int fields read 0 until they are set.
     */
    public String getWordName() {
        return wordName == null ? "" : wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public int getWordPraise() {
        return wordPraise;
    }

    public void setWordPraise(int wordPraise) {
        this.wordPraise = wordPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Like getWordName, channelId and contentId read back as "" when never set or set to null.
     */
    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
