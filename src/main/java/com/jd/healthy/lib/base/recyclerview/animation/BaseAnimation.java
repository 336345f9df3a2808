/*
 * Supplies the set of animators to run on a given view.
 */
package com.jd.healthy.lib.base.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
