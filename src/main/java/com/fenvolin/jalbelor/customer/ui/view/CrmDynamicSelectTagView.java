/*
 * Shows a horizontal row of removable tags, followed by a clear-all button pushed to the right end
 * by a weighted container. setData rebuilds the children unless the list equals the last one
 * shown. Tapping a tag removes only that tag's view, while clear-all removes every child. Both
 * taps forget the stored list and report through TagDeleteListener. Margins come from the
 * dynamic_tag styleable, and each one falls back to crm_size_10.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.TagTypes;

import java.util.ArrayList;

/**
 * 动态选择的地区
 */
public class CrmDynamicSelectTagView extends LinearLayout {

    /**
     * This is the list currently shown. It is set to null after any tap so that the equality
     * shortcut in setData does not skip the next rebuild.
     */
    private ArrayList<TagTypes> tags;
    private LayoutInflater inflater;
    /**
     * These are created on the first non-empty setData and reused by every later build. They keep
     * the margins read in the constructor.
     */
    private LayoutParams tagParams, weightParams,deleteParams;
    private TagDeleteListener deleteListener;
    private int itemSpacing,marginTop,marginRight,marginBottom;

    /**
     * Callbacks run after the views are already removed. onTagDeleted receives the tapped tag, and
     * onDeleteAll follows clear-all.
     */
    public interface TagDeleteListener{
        void onTagDeleted(TagTypes tag);
        void onDeleteAll();
    }

    public void setOnTagDeleteListener(TagDeleteListener listener){
        this.deleteListener = listener;
    }

    public CrmDynamicSelectTagView(Context context) {
        this(context,null);
    }

    public CrmDynamicSelectTagView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CrmDynamicSelectTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by their position in the R.styleable.dynamic_tag array, so the indexes 0
        // to 3 must match that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.dynamic_tag);
        itemSpacing = a.getDimensionPixelSize(1,getResources().getDimensionPixelSize(R.dimen.crm_size_10));
        marginTop = a.getDimensionPixelSize(3,getResources().getDimensionPixelSize(R.dimen.crm_size_10));
        marginRight = a.getDimensionPixelSize(2,getResources().getDimensionPixelSize(R.dimen.crm_size_10));
        marginBottom = a.getDimensionPixelSize(0,getResources().getDimensionPixelSize(R.dimen.crm_size_10));
        // The TypedArray must be recycled after reading and not touched afterwards.
        a.recycle();
        init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
        inflater = LayoutInflater.from(getContext());
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(ArrayList<TagTypes> tags){
        // An equal list returns without rebuilding; a tap on a tag or on clear-all forgets the
        // list, so the next call rebuilds the row.
        if(this.tags != null && this.tags.equals(tags)){
            return;
        }
        // The list is stored before the empty check, so a repeated equal empty list also returns
        // early at the shortcut above.
        this.tags = tags;
        removeAllViews();
        if(tags == null || tags.isEmpty()){
            return;
        }
        final int size = tags.size();
        if(tagParams == null){
            tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Tags get no left margin; the right margin alone separates neighbouring tags.
            tagParams.setMargins(0, marginTop, marginRight, marginBottom);
        }
        //添加标签
        for(int i=0;i<size;i++){
            final TagTypes t = tags.get(i);
            View tagView = createTagView(t);
            tagView.setLayoutParams(tagParams);
            addView(tagView);
        }
        //添加全部清除
        if(weightParams == null){
            // Width 0 with weight 1 makes this container fill the width the tags leave, and its
            // right gravity places clear-all at the far end.
            weightParams = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
            weightParams.weight = 1;
        }
        LinearLayout weightLayout = new LinearLayout(getContext());
        weightLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if(deleteParams == null){
            deleteParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            deleteParams.setMargins(0,marginTop,0,marginBottom);
        }
        weightLayout.addView(createDeleteAllView(),deleteParams);
        addView(weightLayout,weightParams);
    }

    private View createTagView(final TagTypes tag){
        View view = inflater.inflate(R.layout.crm_dynamic_select_area_item,null);
        TextView mTvTagName = view.findViewById(R.id.crm_dynamic_select_tag_name);
        mTvTagName.setText(tag.wenan);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the view before notifying; the stored tags list itself is left
                // unchanged, but forgotten, as the row no longer shows it.
                int index = indexOfChild(view);
                // indexOfChild gives -1 for a view no longer attached, so a stale click removes
                // nothing.
                if(index >= 0 && index < getChildCount()){
                    removeViewAt(index);
                }
                tags = null;
                if(deleteListener != null){
                    deleteListener.onTagDeleted(tag);
                }

            }
        });
        return view;
    }

    private View createDeleteAllView() {
        final View view = inflater.inflate(R.layout.crm_dynamic_delete_all_layout,null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This also removes the clear-all button. The old list is forgotten, so a later
                // setData with an equal list builds the row again.
                removeAllViews();
                tags = null;
                if(deleteListener != null){
                    deleteListener.onDeleteAll();
                }
            }
        });
        return view;
    }

}
