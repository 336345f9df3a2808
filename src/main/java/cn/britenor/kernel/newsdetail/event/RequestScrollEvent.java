/*
 * Plain object that does not extend MessageEvent, carrying a tag, a position, optional text and a
 * load-complete flag.
 */
package cn.britenor.kernel.newsdetail.event;

public class RequestScrollEvent {

    public long tag;

    public int position;

    public String innerText = null;

    public boolean isLoadComplete = false;

    public RequestScrollEvent(long tag){
        this.tag = tag;
    }

}
