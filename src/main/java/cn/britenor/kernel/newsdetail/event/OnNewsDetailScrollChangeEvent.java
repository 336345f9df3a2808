/*
 * Plain message event holding a news detail page's scroll offset and state, its like and
 * collection flags, and its like and comment counts.
 */
package cn.britenor.kernel.newsdetail.event;

import cn.britenor.library.core.MessageEvent;

public class OnNewsDetailScrollChangeEvent extends MessageEvent {

    public boolean isApprise;

    public boolean isCollection;

    public boolean isScroll;

    public int scrollY;

    public int appriseCount;

    public int commentCount;

}
