/*
 * Declares a listener interface built on Animator.AnimatorListener, whose nested object supplies
 * start, end and cancel handlers that take the listener and the animation and return at once.
 */
package com.fenvolin.jalbelor.customer.util

import android.animation.Animator

interface CustomerAnimatorListener : Animator.AnimatorListener {
    // Empty default callbacks for implementers of the listener
    object AnimatorListenerDefaults {
        @JvmStatic
        fun onAnimationStart(listener: CustomerAnimatorListener, animation: Animator) {
            return
        }

        @JvmStatic
        fun onAnimationEnd(listener: CustomerAnimatorListener, animation: Animator) {
            return
        }

        @JvmStatic
        fun onAnimationCancel(listener: CustomerAnimatorListener, animation: Animator) {
            return
        }
    }
}
