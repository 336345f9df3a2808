/*
 * Extension that plays a short pulse on a view, scaling it up to 1.2 and back; a null receiver
 * does nothing.
 */
package com.jd.healthy.commonmoudle.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

fun View?.heartBeat(duration:Long = 300){
    this?.let {view ->
        view.clearAnimation()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f)

        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f)

        AnimatorSet().apply {
            play(scaleXAnimator).with(scaleYAnimator)
            // Setting the duration on the set applies it to both animators, 300 ms by default.
            setDuration(duration)
        }.start()
    }
}
