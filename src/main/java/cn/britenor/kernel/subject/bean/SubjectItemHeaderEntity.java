/*
 * Header row for a multi-type list; getItemType always returns 102 so an adapter can pick the
 * header layout.
 */
package cn.britenor.kernel.subject.bean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class SubjectItemHeaderEntity implements MultiItemEntity {
    public static final int SUBJECT_HEADER = 102;

    @Override
    public int getItemType() {

        return SUBJECT_HEADER;
    }

    public String name;
    public int moduleId;

}
