/*
 * A radio button that ignores toggle(), so a click never changes its checked state and only
 * setChecked can, while it still reports itself to accessibility as a RadioButton.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.RadioButton;

public class CheckRadioButton extends RadioButton {

    public CheckRadioButton(Context context) {
        this(context,null);
    }

    public CheckRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public CheckRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean performClick() {
        // super.performClick returns true only when a click listener ran; the click sound is
        // played here for the unhandled case.
        boolean handle = super.performClick();
        if (!handle) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handle;
    }

    @Override
    public void toggle() {
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return RadioButton.class.getName();
    }
}
