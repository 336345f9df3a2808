/*
 * Footer row for a multi-type list; getItemType always returns 103 so an adapter can pick the
 * footer layout.
 */
package cn.britenor.kernel.subject.bean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class SubjectItemFooterEntity implements MultiItemEntity {
    public static final int SUBJECT_FOOTER = 103;


    @Override
    public int getItemType() {

        return SUBJECT_FOOTER;
    }

    public String name;
    public int moduleId;

}
