/*
 * Tab row for a multi-type list; getItemType always reports the private type 795, and the row
 * carries module names.
 */
package cn.britenor.kernel.subject.bean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SubjectItemTabEntity implements MultiItemEntity {
    private static final int SUBJECT_TAB = 795;


    @Override
    public int getItemType() {

        return SUBJECT_TAB;
    }

    /**
     * Starts as an empty list, so it can be read without a null check unless a caller assigns
     * null.
     */
    public List<String> modules = new ArrayList<>();

}
