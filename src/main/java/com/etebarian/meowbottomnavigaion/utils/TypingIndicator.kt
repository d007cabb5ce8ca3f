package com.etebarian.meowbottomnavigaion.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageView

/** Bounces the "is typing" dots one after another, over and over. */
class TypingIndicator(private val mImageViewList: List<ImageView>, private val mAnimDuration: Long) {

    private var mAnimSet: AnimatorSet? = null

    fun animate() {
        val animators = mImageViewList.mapIndexed { index, dot ->
            ObjectAnimator.ofFloat(dot, "alpha", 0.2f, 1f, 0.2f).apply {
                duration = mAnimDuration
                startDelay = index * mAnimDuration / mImageViewList.size
            }
        }
        mAnimSet = AnimatorSet().apply {
            playTogether(animators)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (mAnimSet === animation) animation.start()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }
}
