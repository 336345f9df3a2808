/*
 * Turns a disease list, ordered so that equal initials sit next to each other, into sidebar
 * sections, and maps list positions to section indices and back. initWithContacts walks the list,
 * closes each run of equal initial strings and stores it as a Section holding a start index, a
 * title and a count. The lookup methods then search that list. resetData rebuilds the same list in
 * place.
 */
package com.jd.healthy.medicine.ui.adapter;

import com.jd.healthy.lib.base.sidebar.Section;
import com.jd.healthy.lib.base.sidebar.SectionScrollAdapter;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sidebar sections built from a disease list grouped by initial
 */
public class DiseaseScrollerAdapter implements SectionScrollAdapter {
    private List<Section> mSections;

    public DiseaseScrollerAdapter(List<DiseaseBean> contacts) {
        initWithContacts(contacts);
    }

    @Override
    public int getSectionCount() {
        return mSections.size();
    }

    @Override
    public String getSectionTitle(int index) {
        return mSections.get(index).getTitle();
    }

    @Override
    public int getSectionWeight(int index) {
        return mSections.get(index).getWeight();
    }

    public Section fromSectionIndex(int diff) {
        return mSections.get(diff);
    }

    /**
     * Scans the sections in order and returns the first one whose end, start plus weight, lies
     * beyond index; an index past every run falls back to the last section.
     */
    public Section fromItemIndex(int index) {
        for (Section section : mSections) {
            if (index < section.getIndex() + section.getWeight()) return section;
        }
        return mSections.get(mSections.size() - 1);
    }

    public int positionFromSection(int sectionType) {
        if (sectionType >= mSections.size()) {
            return mSections.size() - 1;
        } else {
            return mSections.get(sectionType).getIndex();
        }
    }

    /**
     * Example: with sections A(start 0, weight 2) and B(start 2, weight 3), position 3 is below
     * 2+3 and returns 1, and position 9 matches no section and returns the last index, 1.
     */
    public int sectionFromPosition(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            Section section = mSections.get(i);
            if (position < section.getIndex() + section.getWeight()) {
                return i;
            }
        }
        return mSections.size() - 1;
    }

    public void resetData(List<DiseaseBean> contacts) {
        initWithContacts(contacts);
    }

    /**
     * Example: initials A, A, B. At i=2 the B breaks the run and adds Section(2-2=0, "A", 2), then
     * the count restarts at 1. After the loop, Section(3-1=2, "B", 1) closes the tail. The list is
     * reused and cleared instead of replaced.
     */
    private void initWithContacts(List<DiseaseBean> contacts) {
        if (mSections == null) {
            mSections = new ArrayList<>();
        } else {
            mSections.clear();
        }
        String sectionText = null;
        int sectionCount = 0;
        for (int i = 0; i < contacts.size(); i++) {
            DiseaseBean contact = contacts.get(i);
            String item = contact.initial;
            // The first item seeds the running title, so the first comparison counts it into its
            // own run.
            if (sectionText == null) {
                sectionText = item;
            }
            if (sectionText.compareTo(item) == 0) {
                sectionCount++;
            } else {
                mSections.add(new Section(i - sectionCount, sectionText, sectionCount));
                sectionCount = 1;
                sectionText = item;
            }
        }
        // The loop only closes a run when the next run starts, so the final run is added here; an
        // empty list adds nothing and leaves no sections.
        if (contacts.size() > 0) {
            mSections.add(
                new Section(contacts.size() - sectionCount, sectionText, sectionCount));
        }
    }
}
