/*
 * Stand-in for Skeleton (com.ethanhua.skeleton), which no registry serves: a small working
 * placeholder list that a RecyclerView shows instead of its adapter until hide, written from the
 * app's calls. See the README.
 */
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
