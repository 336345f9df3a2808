/*
 * Holds one channel entry. Identity rests solely on channelId, so hash-based collections treat two
 * entries with the same id as one.
 */
package cn.britenor.kernel.provider.model;

import java.io.Serializable;
import java.util.Objects;

public class ChannelBean implements Serializable {

    public static String ACADEMIC_CHANNEL_ID = "ded4c059ceb9460891d65201667e8bff";

    public static String VIDEO_CHANNEL_ID = "7140e3c09da849189874892808583085";
    public static String SMALL_VIDEO_CHANNEL_ID = "31729f80b4d941ce89d7c0f8ea36333c";

    public String channelId;
    public String name;
    public boolean isSelected;
    public boolean isDefault;
    public int num;


    /**
     * Compares only channelId and ignores name, isSelected, isDefault and num. Two entries with
     * null ids are equal, and subclasses never equal a ChannelBean.
     */
    @Override
    public boolean equals(Object o){
        if(this == o){
            return true;
        }
        if(o==null || this.getClass()!=o.getClass()){
            return false;
        }
        ChannelBean bean= (ChannelBean) o;
        return Objects.equals(this.channelId, bean.channelId);
    }

    @Override
    public int hashCode(){
        return Objects.hash(channelId);

    }



}
