package com.fenvolin.jalbelor.customer.util

import android.animation.Animator

/**
 * An animator listener whose callbacks all do nothing unless overridden.
 */
interface SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
