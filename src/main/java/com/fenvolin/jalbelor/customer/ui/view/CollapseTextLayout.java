/*
 * Shows text clipped to a line limit, with a link-style toggle below it that expands or collapses
 * the text. setCollapseTextWithMaxLines stores the limit, sets the full text and marks a pending
 * check. The next onMeasure counts lines at full height, then either hides the toggle or clamps
 * the text and shows the unfold label. After that, taps on the toggle switch between full height
 * and the limit by comparing its label with foldText. Colors, sizes, labels, top margin and line
 * spacing come from the collapse_text attributes read in the constructor.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;

/**
 * 折叠文本控件
 */
public class CollapseTextLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Set by setCollapseTextWithMaxLines and cleared by the first onMeasure that runs while the
     * view is not GONE.
     */
    private boolean pendingCollapse = false;
    private static final int MAX_LINES = 2;
    private TextView toggleView;
    private TextView contentView;
    private int linkColor;
    private int textColor;
    private int linkTextSize;
    private int textSize;
    private float lineSpacingMultiplier;
    /**
     * Line limit for the collapsed state; it is 0 until text is first set.
     */
    private int maxLines;
    private String foldText;
    private String unfoldText;
    private int topMargin;

    public CollapseTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapseTextLayout(Context context) {
        this(context, null);
    }

    public CollapseTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        // Attributes are read by index within the styleable. Colors and sizes fall back to
        // resources here, and labels fall back in initViews.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.collapse_text);
        linkColor = a.getColor(1,
                getResources().getColor(R.color.crm_color_4384D8));
        linkTextSize = a.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.crm_size_12));
        foldText = a.getString(0);
        unfoldText = a.getString(4);
        topMargin = a.getDimensionPixelOffset(3, 0);

        textColor = a.getColor(7,
                getResources().getColor(R.color.crm_color_404040));
        textSize = a.getDimensionPixelSize(8, getResources().getDimensionPixelSize(R.dimen.crm_size_12));
        lineSpacingMultiplier = a.getFloat(5, 1.0f);
        a.recycle();
        initViews();
    }

    private void initViews(){
        contentView = createContentView();

        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, layoutParams);

        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        toggleView = createToggleView();
        addView(toggleView, layoutParams);

        // Empty or missing labels fall back to string resources, so the toggle always has text to
        // show and compare.
        if (TextUtils.isEmpty(unfoldText)) {
            unfoldText = getContext().getString(R.string.crm_info_unfold);
        }

        if (TextUtils.isEmpty(foldText)) {
            foldText = getContext().getString(R.string.crm_info_fold);
        }

        toggleView.setText(unfoldText);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the state: showing foldText means expanded, so a tap clamps
                // to maxLines; otherwise the tap expands to unlimited lines.
                if(toggleView.getText().equals(foldText)){
                    contentView.setMaxLines(maxLines);
                    toggleView.setText(unfoldText);
                }else{
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    toggleView.setText(foldText);
                }
            }
        });
    }

    private TextView createContentView(){
        TextView textView = new TextView(getContext());
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLineSpacing(0, lineSpacingMultiplier);
        return textView;
    }

    private TextView createToggleView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(linkColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, linkTextSize);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    public void setCollapseText(CharSequence collapseText) {
        setCollapseTextWithMaxLines(collapseText, MAX_LINES);
    }

    /**
     * Shows the full text and leaves the decision to onMeasure, because the line count is only
     * known once the text has been measured at the given width.
     */
    public void setCollapseTextWithMaxLines(CharSequence collapseText, int maxLines){
        this.maxLines = maxLines;
        toggleView.setVisibility(VISIBLE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(collapseText);
        pendingCollapse = true;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the view is GONE, the pending check waits for a later measure pass.
        if (pendingCollapse && getVisibility() != GONE) {
            pendingCollapse = false;
            toggleView.setVisibility(GONE);
            contentView.setMaxLines(Integer.MAX_VALUE);
            // This first pass measures at full height with the toggle hidden, so getLineCount
            // reports the real number of lines.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int lineCount = contentView.getLineCount();
            if(lineCount <= maxLines){
                toggleView.setVisibility(GONE);
                return;
            }else{
                // Example: with maxLines 2 and 5 lines of text, the content is clamped to 2 lines,
                // the unfold label is shown, and the layout is measured again because both child
                // heights changed.
                contentView.setMaxLines(maxLines);
                if (!TextUtils.isEmpty(unfoldText)) {
                    toggleView.setText(unfoldText);
                }
                toggleView.setVisibility(VISIBLE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
