/*
 * Adds Hao-owner clicks and follow-state updates to the normal detail callbacks.
 */
package cn.britenor.kernel.newsdetail.master;

import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;

public interface MasterDetailListener extends  NormalDetailListener{

    void clickHaoOwner(String mHaoId);

    void updateIsFollow(int isFollow);

}
