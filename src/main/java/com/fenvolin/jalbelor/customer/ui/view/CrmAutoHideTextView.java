/*
 * A TextView whose setTextWithHideOption sets the text and hides the view when the text is null or
 * empty, showing it again otherwise.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 自动隐藏内容为空的TextView
 */
public class CrmAutoHideTextView extends TextView {

    public CrmAutoHideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CrmAutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrmAutoHideTextView(Context context) {
        super(context);
    }

    public void setTextWithHideOption(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            // Plain setText leaves visibility as it is; only this method switches it.
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        } else if(getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        setText(text);
    }
}
