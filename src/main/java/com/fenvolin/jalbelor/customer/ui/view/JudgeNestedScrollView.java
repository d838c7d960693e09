/*
 * An outer NestedScrollView that scrolls a header of height scrollHeight out of view while a
 * nested child scrolls. scrollTo clamps every position to 0..scrollHeight, and nested pre-scrolls
 * moving down the content are consumed until that height is reached. Nested flings are replaced
 * with scrolls driven by a shared ValueAnimator. A positive velocity animates toward scrollHeight.
 * A negative velocity animates back up when the child RecyclerView, found by nestChildViewId, is
 * at its top; otherwise it is stored in pendingVelocity for settleAfterFling. Callers set the
 * limit with setMyScrollHeight and the child id with setNestChildViewId.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.util.CustomerUtils;

public class JudgeNestedScrollView extends NestedScrollView {
    /**
     * The highest scroll position allowed. Until it is set, it stays 0 and scrollTo keeps the page
     * at the top.
     */
    int scrollHeight ;
    /**
     * -1 means no child id is set, so onNestedFling stores every upward fling in pendingVelocity.
     */
    int nestChildViewId = -1;
    /**
     * density × 160 gives the screen's dots per inch, used to turn the gravity constant into
     * pixels.
     */
    float physicalCoefficient = getContext().getResources().getDisplayMetrics().density * 160.0F;
    private float scrollFriction = ViewConfiguration.getScrollFriction();
    /**
     * Computed while the fields are initialised, which works because the superclass constructor
     * has already attached the Context.
     */
    private float flingFriction = computeDeceleration(0.84f);
    /**
     * About 2.358, used as an exponent in computeFlingPosition.
     */
    private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    float lastTouchY = 0.0f;
    Long lastTouchTime = 0L;
    /**
     * A negative (upward) fling velocity held until settleAfterFling runs. It is reset on each new
     * touch-down and on each nested fling.
     */
    float pendingVelocity;
    VelocityTracker velocityTracker = null;
    float deceleration;
    private OnRefreshListener refreshListener;
    private ValueAnimator scrollAnimator;

    public JudgeNestedScrollView(Context context) {
        super(context, null);
    }
    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshListener(OnRefreshListener l) {
        this.refreshListener = l;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("CPP3", "onInterceptTouchEvent");
        // Resetting on ACTION_DOWN stops a fling left over from the previous gesture from being
        // settled later.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
            lastTouchTime = System.currentTimeMillis();
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(ev);
			pendingVelocity = 0f;
        }
        return super.onInterceptTouchEvent(ev);
    }



    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                lastTouchTime = System.currentTimeMillis();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Relies on a tracker from an earlier ACTION_DOWN, either here or in
                // onInterceptTouchEvent.
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        // With scrollHeight 300, scrollY 250 and dy 80, all 80 are reported as consumed, but the
        // clamp in scrollTo moves the page only 50 px to 300.
        if (dy > 0 && getScrollY() < scrollHeight) {
            consumed[1] = dy;
            scrollBy(0, dy);
        }
    }


    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean onNestedFling(View target, float velocityX,
                                 float velocityY, boolean consumed) {
        pendingVelocity = 0f;
        // With scrollHeight 600, scrollY 100 and velocity 1000, getFlingDistance gives 500 × 1000
        // / 5000 = 100 px over 300 ms. A velocity of 2000 or more scrolls the full 500 px.
        if (velocityY > 0.0f) {
            animateFling(velocityY, velocityY, false);
        } else if (nestChildViewId >= 0) {
            RecyclerView recyclerView = target.findViewById(nestChildViewId);
            if (CustomerUtils.isAtTop(recyclerView)) {
                animateScroll(velocityY , (int)computeFlingPosition(velocityY) , velocityY, false);
            } else {
                pendingVelocity = velocityY;
            }
        } else {
            pendingVelocity = velocityY;
        }
        // Returning true reports the fling as handled to the nested child.
        return true;
    }

    /**
     * A fling this view sends to its parents is turned into its own animated scroll by the
     * computed distance in the velocity's direction, and is always reported as consumed.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {

        if(velocityY>0){
            animateScroll(velocityY , (int)computeFlingPosition(velocityY) , velocityY, false);

        }else{
            animateScroll(velocityY , (int)computeFlingPosition(velocityY) , velocityY, false);
        }
        ViewConfiguration.get(getContext()).getScaledOverflingDistance();
        return true;
    }


    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    public void settleAfterFling() {
        // Only a stored upward velocity is settled, animating the page back to 0.
        if (pendingVelocity < -0f) {
            animateFling(pendingVelocity, 0 , true);
        }
    }

    /** A tab's list came back to its top: the page scrolls back up to show its header. */
    public void handleChildScroll() {
        if (getScrollY() > 0) {
            smoothScrollTo(0, 0);
        }
    }

    public void setMyScrollHeight(int mScrollHeight) {
        this.scrollHeight = mScrollHeight;
    }

    public void setNestChildViewId(int viewId) {
        this.nestChildViewId = viewId;
    }

    /**
     * An empty override, so any fling that reaches this method does nothing, and fling motion
     * comes only from the ValueAnimator paths.
     */
    public void fling(int velocityY) {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy and animator frames, passes through here. With
        // scrollHeight 600, a y of -20 becomes 0 and 700 becomes 600.
        if (y < 0) {
            y = 0;
        }
        if (y > scrollHeight) {
            y = scrollHeight;
        }

        // Skips the superclass call when the position would not change.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    private int getFlingDuration(float velocity, int flingDistance) {
        final float absVelocity = Math.abs(velocity);
        // The fallback of (distance / height + 1) × 150 ms is used only when the velocity is 0.
        // For example, 250 px on a 1000 px view gives 187 ms.
        int duration = (int) (((float) flingDistance / getHeight() + 1) * 150);
        duration = absVelocity > 0 ? Math.round(flingDistance / absVelocity * 1000) * 3 :
                duration;
        return duration;
    }

    private int getFlingDistance(float velocityY) {
        int deltaY = 0;
        if (velocityY > 0) {
            deltaY = (velocityY < 2000) ? (int) ((Math.abs(scrollHeight - getScrollY())) * velocityY / 5000)  : Math.abs(scrollHeight - getScrollY());
        } else {
            deltaY = scrollHeight;
            // Works out to the absolute value of scrollY, which is the distance back to 0. For
            // example, scrollY 250 gives 250.
            deltaY = Math.abs(deltaY - (deltaY - getScrollY()));
        }
        return deltaY;
    }

    private void animateScroll(final float velocityY, int deltaY, float currentVelocity, boolean settling) {
        // The duration is the distance divided by the velocity. For example, 583 px at -3000 gives
        // 194 ms.
        int duration = Math.round(deltaY * 1000 / Math.abs(velocityY));
        // The target can go past 0 or scrollHeight, but each frame is clamped in scrollTo.
        deltaY = velocityY< 0 ? getScrollY() - deltaY : getScrollY() + deltaY;
        int startIntValue = getScrollY();
        if (scrollAnimator == null) {
            scrollAnimator = new ValueAnimator();
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object o = animation.getAnimatedValue();
                    if (o instanceof Integer) {
                        scrollTo(0, (Integer) o);
                    }
                }
            });
        } else {
            // Stops a running scroll before the shared animator is reused, so two scrolls never
            // fight over the position.
            scrollAnimator.cancel();
        }
        scrollAnimator.setDuration(duration);
        scrollAnimator.setIntValues(startIntValue,deltaY );
        scrollAnimator.start();
    }
    private void animateFling(final float velocityY, float currentVelocity, boolean settling) {
        int deltaY = getFlingDistance( velocityY);
        int duration = getFlingDuration(currentVelocity, deltaY);

        deltaY = getScrollY() + deltaY;
        int startIntValue = getScrollY();
        if (scrollAnimator == null) {
            scrollAnimator = new ValueAnimator();
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object o = animation.getAnimatedValue();

                    if (o instanceof Integer) {
                        scrollTo(0, (Integer) o);
                    }
                }
            });
            scrollAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            scrollAnimator.cancel();
        }
        scrollAnimator.setDuration(duration);
        // A negative velocity animates only when settling, and then to 0. Otherwise nothing
        // starts, though any running scroll has already been cancelled.
        if (velocityY >= 0) {
            scrollAnimator.setIntValues(startIntValue, deltaY);
            scrollAnimator.start();
        } else if (settling) {
            scrollAnimator.setIntValues(startIntValue, 0);
            scrollAnimator.start();
        }


    }
    private float getDeceleration() {
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        return deceleration;
    }

    /**
     * Returns dots-per-inch × 386.0878 × friction, and refreshes physicalCoefficient as a side
     * effect.
     */
    private float computeDeceleration(float friction) {
        physicalCoefficient = getContext().getResources().getDisplayMetrics().density * 160.0F;
        return physicalCoefficient * 386.0878f /*gravity, in inches/sec/sec*/ * friction;
    }

    /**
     * Distance is scrollFriction × flingFriction × e^(L × r / (r − 1)), where L is
     * computeFlingDuration's log and r is decelerationRate. At density 3 with the default friction
     * of 0.015, a velocity of -3000 gives about 583 px.
     */
    private double computeFlingPosition(float velocity) {
        double distance = Math.exp(computeFlingDuration(velocity) * decelerationRate / (decelerationRate - 1.0));
        return scrollFriction * flingFriction * distance;
    }
    /**
     * Returns ln(|0.35 × velocity| / (scrollFriction × flingFriction)), the log term used by
     * computeFlingPosition.
     */
    private double computeFlingDuration(float velocity) {
        return Math.log(Math.abs(velocity * 0.35f) / (scrollFriction * flingFriction));
    }
    public interface OnRefreshListener {

    }
}
