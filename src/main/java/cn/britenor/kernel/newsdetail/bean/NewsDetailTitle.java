/*
 * Plain holder of counts and flags; it is not a list row, so it has no TYPE.
 */
package cn.britenor.kernel.newsdetail.bean;

public class NewsDetailTitle {

    public int commentCount;
    public boolean isApprise;
    public boolean isCollection;
    public int appriseCount;
}
