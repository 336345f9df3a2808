package com.jd.healthy.lib.base.recyclerview.adapter;

@SuppressWarnings({"WeakerAccess", "MagicConstant"})
public interface IRecyclerView {

    // Reserved view types sit at 0x1000–0x1004, so normal item types must avoid these values.
    int HEADER_VIEW = 0x00001001;
    int LOADING_VIEW = 0x00001002;
    int FOOTER_VIEW = 0x00001003;
    int EMPTY_VIEW = 0x00001004;
    int FETCHING_VIEW = 0x00001000;

    /**
     * If the viewType is HEADER_VIEW/FOOTER_VIEW/EMPTY_VIEW/LOADING_VIEW/, return
     * {@link #HEADER_VIEW},{@link #LOADING_VIEW},{@link #FOOTER_VIEW},{@link #EMPTY_VIEW}
     * if not, return the normal type
     *
     * @param position getItemViewType() is from position
     * @return viewType
     */
    int getItemViewType(int position);

    /**
     * get header layout count
     *
     * @return The total number of Header
     */
    int getHeaderLayoutCount();
}
