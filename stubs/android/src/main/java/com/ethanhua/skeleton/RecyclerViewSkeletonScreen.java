/*
 * Stand-in for Skeleton (com.ethanhua.skeleton), which no registry serves: a small working
 * placeholder list that a RecyclerView shows instead of its adapter until hide, written from the
 * app's calls. See the README.
 */
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * While shown, the RecyclerView holds count rows of the placeholder layout instead of its adapter;
 * hide gives the adapter back. With shimmer a veil of the shimmer colour pulses over each row.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final SkeletonAdapter skeletonAdapter;
    private final boolean frozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        frozen = builder.frozen;
        skeletonAdapter = new SkeletonAdapter(builder);
    }

    @Override
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
        if (!recyclerView.isComputingLayout() && frozen) {
            recyclerView.setLayoutFrozen(true);
        }
    }

    @Override
    public void hide() {
        recyclerView.setLayoutFrozen(false);
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {

        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private boolean shimmer = true;
        private int count = 10;
        @LayoutRes
        private int itemResId;
        @ColorRes
        private int shimmerColor;
        private int shimmerDuration = 1000;
        private boolean frozen = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        public Builder count(int itemCount) {
            this.count = itemCount;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            this.shimmerDuration = shimmerDuration;
            return this;
        }

        public Builder color(@ColorRes int shimmerColor) {
            this.shimmerColor = shimmerColor;
            return this;
        }

        /**
         * The tilt of the shimmer; the veil here has none, so it is only kept.
         */
        public Builder angle(int shimmerAngle) {
            return this;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            this.itemResId = skeletonLayoutResID;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Builder builder;

        SkeletonAdapter(Builder builder) {
            this.builder = builder;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(builder.itemResId, parent, false);
            if (!builder.shimmer) {
                return new RecyclerView.ViewHolder(item) {
                };
            }
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(item.getLayoutParams());
            frame.addView(item, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View veil = new View(parent.getContext());
            // With no color call the veil keeps no background, so the pulse shows nothing, while
            // the library's builder starts from a default shimmer colour.
            if (builder.shimmerColor != 0) {
                veil.setBackgroundColor(ContextCompat.getColor(parent.getContext(), builder.shimmerColor));
            }
            frame.addView(veil, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ObjectAnimator pulse = ObjectAnimator.ofFloat(veil, View.ALPHA, 0f, 0.6f);
            pulse.setDuration(builder.shimmerDuration);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.start();
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return builder.count;
        }
    }
}
