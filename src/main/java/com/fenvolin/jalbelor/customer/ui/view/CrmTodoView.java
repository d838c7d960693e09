package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerBusinessTool;
import com.fenvolin.jalbelor.customer.model.CustomerTodo;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;
import java.util.List;

public class CrmTodoView extends LinearLayout {
    private ArrayList<CustomerTodo> todos;
    private ArrayList<CustomerBusinessTool> businessTools;
    private LinearLayout toolsContainer, toolsMoreContainer, twoLinesContainer, moreContainer;
    private TextView toolsTitle, expandView;
    private TodoViewClickListener listener;
    private LayoutInflater inflater;
    /**
     * True while the overflow containers are hidden and the button offers show-all. A click then
     * reveals them and sets this to false, and the next click hides them again.
     */
    private boolean expanded = true;

    public CrmTodoView(Context context) {
        this(context, null);
    }

    public CrmTodoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrmTodoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
    }


    public CrmTodoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        // The layout is inflated with no parent, so its root's XML size attributes are not
        // applied. addView gives it this layout's default params, which follow the vertical
        // orientation set before initViews runs.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.crm_todo_view, null);
        addView(rootView);
        toolsContainer = rootView.findViewById(R.id.todo_content_business_tools);
        toolsMoreContainer = rootView.findViewById(R.id.todo_content_business_tools_more);
        twoLinesContainer = rootView.findViewById(R.id.todo_content_two_lines);
        moreContainer = rootView.findViewById(R.id.todo_content_more);
        expandView = rootView.findViewById(R.id.crm_expand_view);
        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    moreContainer.setVisibility(VISIBLE);
                    toolsMoreContainer.setVisibility(VISIBLE);
                    updateExpandButton(R.string.crm_info_fold, R.drawable.crm_arrow_up_img, false);
                } else {
                    moreContainer.setVisibility(GONE);
                    toolsMoreContainer.setVisibility(GONE);
                    updateExpandButton(R.string.crm_info_show_all, R.drawable.crm_arrow_down_img, true);
                }
            }
        });
        toolsTitle = rootView.findViewById(R.id.crm_todo_business_tools_title);
    }

    private void updateExpandButton(int textId, int drawableId, boolean newState) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; otherwise the bounds would be empty.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (expandView != null) {
            expandView.setCompoundDrawables(null, null, drawable, null);
            expandView.setText(textId);
        }
        expanded = newState;
    }

    public void setListener(TodoViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * A limit of 0 means no limit, so all tool rows and all to-dos go into the always-visible
     * containers.
     */
    public void setTodoData(String title, ArrayList<CustomerBusinessTool> tools, ArrayList<CustomerTodo> data) {
        setTodoDataWithLimits(title, tools, data, 0, 0);
    }

    /**
     * @param toolsMaxRows 展示工具区域的最大行数
     * @param todoMaxCount 待办事项区域展示的最大数量
     */
    public void setTodoDataWithLimits(String title, ArrayList<CustomerBusinessTool> tools, ArrayList<CustomerTodo> data, int toolsMaxRows, int todoMaxCount) {
        // Every call starts folded, which matches the else branches below that hide an unchanged
        // section's overflow container.
        updateExpandButton(R.string.crm_info_show_all, R.drawable.crm_arrow_down_img, true);
        if (todos == null || !todos.equals(data)) {
            twoLinesContainer.removeAllViews();
            moreContainer.removeAllViews();
            if (data != null && !data.isEmpty()) {
                fillTodoItems(data, todoMaxCount == 0 ? data.size() : todoMaxCount);
                twoLinesContainer.setVisibility(VISIBLE);
            } else {
                twoLinesContainer.setVisibility(GONE);
            }

            todos = data == null ? null : new ArrayList<>(data);
        } else {
            if (moreContainer != null) {
                moreContainer.setVisibility(GONE);
            }
        }

        if(businessTools == null||!businessTools.equals(tools)){
            toolsMoreContainer.removeAllViews();
            toolsContainer.removeAllViews();
            if (tools != null && !tools.isEmpty()) {
                if (toolsMaxRows == 0) {
                    int size = tools.size();
                    // Rows round up. For example, 10 tools give 10/4 = 2 rows plus 1 for the
                    // remainder, so 3 rows, and with the limit equal to the row count nothing
                    // overflows.
                    int line = (size / 4) + ((size % 4 == 0) ? 0 : 1);
                    toolsMaxRows = line;
                }
                // When both sections are rebuilt, this runs after fillTodoItems, so it keeps
                // expandView visible while moreContainer still holds to-do items.
                fillToolRows(tools, toolsMaxRows);
                toolsTitle.setVisibility(VISIBLE);
                toolsTitle.setText(title);
                toolsContainer.setVisibility(VISIBLE);
            } else {
                toolsTitle.setVisibility(GONE);
                toolsContainer.setVisibility(GONE);
            }
            businessTools = tools == null ? null : new ArrayList<>(tools);
        } else {
            if (toolsMoreContainer != null) {
                toolsMoreContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Splits the tools into rows of four. The first toolsMaxRows rows go into toolsContainer and
     * the rest into the hidden toolsMoreContainer. With 10 tools and toolsMaxRows 1 that makes 3
     * rows: items 0-3 are shown, items 4-7 and 8-9 go to the overflow, and the expand button
     * becomes visible.
     */
    private void fillToolRows(List<CustomerBusinessTool> dataList, int toolsMaxRows) {
        int column = 4;
        int dataSize = dataList.size();
        int tempRow = dataSize / column;
        int row = dataSize % column == 0 ? tempRow : tempRow + 1;

        for (int i = 0; i < toolsMaxRows && i < row; i++) {
            addToolRow(dataList, i * column, toolsContainer);
        }
        toolsMoreContainer.setVisibility(GONE);
        if (row > toolsMaxRows) {
            expandView.setVisibility(View.VISIBLE);

            for (int i = toolsMaxRows; i < row; i++) {
                addToolRow(dataList, i * column, toolsMoreContainer);
            }
        } else if (moreContainer.getChildCount() == 0) {
            // The button is hidden only when the to-do overflow is empty too, because it controls
            // both sections.
            expandView.setVisibility(View.GONE);
        }
    }

    /**
     * Works like fillToolRows but counts single items: toolsMaxRows here is the number of to-dos
     * shown directly. With 5 to-dos and a limit of 2, items 0-1 go to twoLinesContainer, items 2-4
     * go to moreContainer, and the button shows.
     */
    private void fillTodoItems(List<CustomerTodo> dataList, int toolsMaxRows) {
        int dataSize = dataList.size();
        for (int i = 0; i < toolsMaxRows && i < dataSize; i++) {
            CustomerTodo todo = dataList.get(i);
            addTodoItem(todo, twoLinesContainer);
        }
        moreContainer.setVisibility(GONE);
        if (dataSize > toolsMaxRows) {
            expandView.setVisibility(View.VISIBLE);

            for (int i = toolsMaxRows; i < dataSize; i++) {
                addTodoItem(dataList.get(i), moreContainer);
            }
        } else if (toolsMoreContainer.getChildCount() == 0) {
            // The button is hidden only when toolsMoreContainer has no children at this moment,
            // because it also serves the tool overflow.
            expandView.setVisibility(View.GONE);
        }
    }

    /**
     * Always adds four cells starting at startIndex; weight 1 on each cell makes the four split
     * the row equally.
     */
    private void addToolRow(List<CustomerBusinessTool> dataList, int startIndex, LinearLayout container) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(rowParams);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        int toolsMaxRows = 4;
        int maxIndex = startIndex + toolsMaxRows;
        int dataSize = dataList.size();

        for (int i = startIndex; i < maxIndex; i++) {
            View itemView = inflate(getContext(), R.layout.crm_todo_item_tools, null);
            if (i < dataSize) {
                final CustomerBusinessTool data = dataList.get(i);
                TextView tools_title = itemView.findViewById(R.id.crm_todo_tools_title);
                ImageView tools_pic = itemView.findViewById(R.id.crm_todo_tools_pic);
                tools_title.setText(data.title);
                CustomerUtils.loadImage(tools_pic, data.pic, getContext());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyToolClick(v, data);
                    }
                });
            } else {
                // Cells past the end of the list are INVISIBLE rather than GONE, so they keep
                // their space and a short last row lines up with full rows. They get no click
                // listener.
                itemView.setVisibility(INVISIBLE);
            }
            row.addView(itemView, params);
        }
        container.addView(row);
    }

    private void addTodoItem(final CustomerTodo data, LinearLayout container) {
        final View itemView = inflate(getContext(), R.layout.crm_item_todo, null);
        TextView item_name = itemView.findViewById(R.id.item_name);
        TextView item_desc = itemView.findViewById(R.id.item_desc);
        TextView item_btn = itemView.findViewById(R.id.item_btn);
        // Each of the three text fields is hidden when blank instead of showing empty text.
        String name = data.title;
        if (!TextUtils.isEmpty(name)) {
            item_name.setText(name);
        } else {
            item_name.setVisibility(GONE);
        }

        String desc = data.description;
        if (!TextUtils.isEmpty(desc)) {
            item_desc.setText(desc);
        } else {
            item_desc.setVisibility(GONE);
        }

        String wenan = data.wenan;
        if (!TextUtils.isEmpty(wenan)) {
            item_btn.setText(wenan);
        } else {
            item_btn.setVisibility(GONE);
        }

        // The button carries its CustomerTodo as a tag and reports the whole itemView rather than
        // the button, so the listener gets the same view for either tap.
        item_btn.setTag(data);
        item_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && tag instanceof CustomerTodo) {
                    notifyTodoClick(itemView, (CustomerTodo) tag);
                }
            }
        });

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyTodoClick(itemView, data);
            }
        });

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(itemView, params);
    }

    /**
     * Taps are dropped while no listener is set.
     */
    private void notifyTodoClick(View view, CustomerTodo data) {
        if (listener != null) {
            listener.onTodoClick(view, data);
        }
    }

    private void notifyToolClick(View view, CustomerBusinessTool data) {
        if (listener != null) {
            listener.onToolClick(view, data);
        }
    }

    public interface TodoViewClickListener {
        void onToolClick(View view, CustomerBusinessTool data);

        void onTodoClick(View view, CustomerTodo data);
    }
}
