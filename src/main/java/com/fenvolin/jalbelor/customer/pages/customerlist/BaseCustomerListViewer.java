/*
 * Base viewer for paged customer lists whose title, item holders, tag rows and click logging
 * depend on the intent's "type" extra. Once the view is created it shows loading and asks the
 * presenter for page 0. setupRecyclerView first calls the subclass's bindViews, then builds the
 * adapter and a PageLoader that uses this viewer as its listener. Results come back through
 * clearData, appendCustomers and showEmptyState, while bindTags fills the filter rows. Tag clicks
 * change feedType or feedSource, which are sent with every later request.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CategoryCustomersList;
import com.fenvolin.jalbelor.customer.model.Customer;
import com.fenvolin.jalbelor.customer.model.TagInfo;
import com.fenvolin.jalbelor.customer.pages.base.pageload.BaseCrmPageLoadViewer;
import com.fenvolin.jalbelor.customer.ui.adapter.FlowTagAdapterBase;
import com.fenvolin.jalbelor.customer.ui.creator.CommonListHolderCreator;
import com.fenvolin.jalbelor.customer.ui.view.CrmTodoView;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCustomerListViewer<T extends CustomerListPresenter> extends BaseCrmPageLoadViewer<T, CategoryCustomersList, ArrayList<Customer>> implements CustomerListContract.CustomerListViewer {
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected AbsAdapter<Customer> customerAdapter;
    protected AttachmentViewHolder noDataHolder;
    protected AttachmentViewHolder headerHolder;
	protected CrmTodoView todoView;
	protected View toolsContainer;
	protected TextView tipText;
	protected TextView dynamicText;
	protected View dynamicContainer;
	protected View tipContainer;
	protected TagGroupLayout tagGroupLayout;
	protected TagGroupLayout sourceTagGroupLayout;
    protected FlowTagAdapterBase<TagInfo> tagAdapter;
    protected FlowTagAdapterBase<TagInfo> sourceTagAdapter;

	/**
	 * Raw "type" extra; when it is absent it is null, and no type-specific branch matches.
	 */
	protected String customerType;
    /**
     * Id of the chosen filter tag, sent as feed_type. It stays "0" until a tag is clicked, and
     * bindTags preselects the first tag only while it is still "0".
     */
    protected String feedType = "0";
    /**
     * Same rule as feedType, for the source row, sent as feed_source.
     */
    protected String feedSource = "0";
	/**
	 * Page title, also passed as "source" to the detail page.
	 */
	protected String source;

    /**
     * The subclass must assign recyclerView and refreshLayout here, because setupRecyclerView uses
     * them right after this call; inflateHeader and bindTags likewise need the tag layouts.
     */
    protected abstract void bindViews(LayoutInflater inflater, View contentView);

	@Override
	@CallSuper
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before getPageTitle, which branches on it.
		customerType = getActivity().getIntent().getStringExtra("type");
		source = getPageTitle();
		updateTitle(source);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showLoading();
		// Page numbering starts at 0.
		getPresenter().loadPage(0);
	}

	@Override
	public void setupRecyclerView(View contentView) {
		// Runs first, because the lines below dereference recyclerView.
		bindViews(LayoutInflater.from(getContext()), contentView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The holder creator receives customerType, which onCreate has already set.
		customerAdapter = new AbsAdapter<>(getContext(), new CommonListHolderCreator(customerType));
		customerAdapter.setOnItemClickListener(new ItemClickListener());
		recyclerView.setAdapter(customerAdapter);
		// The loader wraps this recycler and refresh view, with this viewer as its listener, so
		// request parameters come from getRequestParams.
		pageLoader = PageLoader.newBuilder(recyclerView)
				.setRefreshView(refreshLayout)
				.setOnPageLoaderListener(this)
				.build();
	}

	@Override
	public void onRefreshStart() {
		// Drops the empty-state footer before new data arrives. The field is null until
		// inflateFooter runs.
		if (noDataHolder != null) {
			customerAdapter.getAttachment().removeFooter(noDataHolder);
		}
	}

	@CallSuper
	@Override
	public void inflateHeader(LayoutInflater layoutInflater) {
        // Both rows use TagItemAdapter. The source row is wired only for types "10" and "15", the
        // same types for which bindTags uses sourceTagAdapter.
        tagAdapter = new TagItemAdapter();
        tagGroupLayout.setAdapter(tagAdapter);
        tagGroupLayout.setOnTagClickListener(new FilterTagClickListener());
        if ("10".equals(customerType) || "15".equals(customerType)) {
            sourceTagAdapter = new TagItemAdapter();
            sourceTagGroupLayout.setAdapter(sourceTagAdapter);
            sourceTagGroupLayout.setOnTagClickListener(new SourceTagClickListener());
        }
	}

	@Override
	public void inflateFooter(LayoutInflater layoutInflater) {
		// Inflated without a parent and added as a footer only by showEmptyState.
		View noDataView = layoutInflater.inflate(R.layout.crm_category_no_data, null);
		noDataHolder = new AttachmentViewHolder(getContext(), noDataView);
	}

	/**
	 * Falls back to the generic customer tab title for a null or unlisted type; for example, "16"
	 * yields the loss customer title. The result is also stored in source.
	 */
	protected String getPageTitle() {
		String title = getString(R.string.crm_tab_customer);
		if ("10".equals(customerType)) {
			title = getString(R.string.crm_potential_list_title);
		} else if ("15".equals(customerType)) {
			title = getString(R.string.crm_new_customer_page_title);
		} else if ("16".equals(customerType)) {
			title = getString(R.string.crm_loss_customer_page_title);
		} else if ("13".equals(customerType)) {
			title = getString(R.string.crm_turnround_customer_title);
		} else if ("17".equals(customerType)) {
			title = getString(R.string.crm_shop_fans_title);
		} else if ("18".equals(customerType)) {
			title = getString(R.string.crm_team_member_customer_title);
		} else if ("9".equals(customerType)) {
			title = getString(R.string.crm_list_title_star);
		}
		source = title;
		return title;
	}

	@Override
	public void handleMessage(Intent intent) {
		// An edit of a customer or of its note reloads the list through the page loader.
		if (intent != null) {
			boolean hasEdit = intent.getBooleanExtra("editCustomerSuccess", false);
			if (hasEdit || intent.getBooleanExtra("editCustomerNote", false)) {
				pageLoader.doRefresh(false, true);
			}
			// This action hides the dynamic count bar.
			if ("loadBehaviourSuccess".equals(intent.getAction())) {
				dynamicContainer.setVisibility(View.GONE);
			}

			// For star customers ("9"), a successful edit is also sent on as a "star" message
			// naming CRMStarCustomersPage.
			if (hasEdit && "9".equals(customerType)) {
				CustomerHelper.sendMessage(this.getClass(), "messageType", "star", "editCustomerSuccess", "true", "CRMStarCustomersPage", "get");
			}
		}
	}

	@Override
	public Object getRequestParams(int page) {
		// Delegates so the map reflects the tag selection at the moment of the request.
		return buildRequestParams(page);
	}

	/**
	 * Each list is wrapped as the only group, so group 0 is the whole row and selectTag(0, 0)
	 * marks its first tag. The adapter gets the group even when the list is null.
	 */
	protected void bindTags(CategoryCustomersList customerList) {
		List<List<TagInfo>> tags = new ArrayList<>();
		ArrayList<TagInfo> tagInfos = customerList.tag_list;
		tags.add(customerList.tag_list);
		tagAdapter.setTagGroups(tags);

		// A null or empty tag list hides the row, and no tag is preselected.
		if (tagInfos == null || tagInfos.isEmpty()) {
			tagGroupLayout.setVisibility(View.GONE);
		} else {
			tagGroupLayout.setVisibility(View.VISIBLE);
			// The first tag is preselected only while no other filter is chosen, so a clicked tag
			// stays marked after reload.
			if ("0".equals(feedType)) {
				tagGroupLayout.selectTag(0, 0);
			}
		}

		if ("10".equals(customerType) || "15".equals(customerType)) {
			List<List<TagInfo>> tags2 = new ArrayList<>();
			ArrayList<TagInfo> tagInfos2 = customerList.source_list;
			tags2.add(customerList.source_list);
			sourceTagAdapter.setTagGroups(tags2);
			// A null source list counts as size 0 and hides the row.
			int size2 = 0;
			if (tagInfos2 != null) {
				size2 = tagInfos2.size();
			}
			if (size2 > 0) {
				sourceTagGroupLayout.setVisibility(View.VISIBLE);
				if ("0".equals(feedSource)) {
					sourceTagGroupLayout.selectTag(0, 0);
				}
			} else {
				sourceTagGroupLayout.setVisibility(View.GONE);
			}
		}
	}

    public String getCustomerType() {
        return customerType;
    }

	public void bindToolsAndTodo(CategoryCustomersList customerList) {
		if (customerList.customer_cases != null) {
			todoView.setVisibility(View.GONE);
			toolsContainer.setVisibility(View.VISIBLE);
		} else {
			if ((customerList.todo_list != null && customerList.todo_list.size() != 0) || (customerList.tools_list != null && customerList.tools_list.size() != 0)) {
				//待办
				todoView.setVisibility(View.VISIBLE);
				todoView.bindData(customerList.tools_title, customerList.tools_list, customerList.todo_list, 1, 1);
				toolsContainer.setVisibility(View.VISIBLE);
			} else {
				todoView.setVisibility(View.GONE);
				toolsContainer.setVisibility(View.GONE);
			}
		}
	}

	public void setTipText(String tip) {
		// A null or empty tip hides the text.
		if (!TextUtils.isEmpty(tip)) {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(tip);
		} else {
			tipText.setVisibility(View.GONE);
		}
	}

	public void setDynamicNum(long count) {
		// A count of 0 or less hides the bar; otherwise the count is formatted into
		// crm_customer_dynamic_num.
		if (count > 0) {
			dynamicContainer.setVisibility(View.VISIBLE);
			dynamicText.setText(getContext().getString(R.string.crm_customer_dynamic_num, count));
		} else {
			dynamicContainer.setVisibility(View.GONE);
		}
	}

    @Override
    public void showEmptyState() {
		// onRefreshStart removes any no-data footer already shown, so the addFooter below never
		// leaves two copies.
		pageLoader.setLoading(0);
		onRefreshStart();
        customerAdapter.getAttachment().addFooter(noDataHolder);
    }

    @Override
    public void appendCustomers(ArrayList<Customer> result) {
        // Appends after whatever is shown; a fresh list depends on clearData running first.
        customerAdapter.getDataSet().addAll(result);
        customerAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
		// Adds headerHolder only when no header exists, so repeated clears keep a single header.
		if (customerAdapter.getAttachment().getHeaderCount() < 1) {
			customerAdapter.getAttachment().addHeader(headerHolder);
		}
		customerAdapter.getDataSet().clear();
        customerAdapter.notifyDataSetChanged();
    }

	/**
	 * page_size is fixed at 20. For example, page 2 of type "10" with no tag chosen sends page=2,
	 * customerType=10, feed_type=0, feed_source=0. A null customerType goes in as a null value.
	 */
	public Map<String, String> buildRequestParams(int page) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page_size", "20");
        requestParams.put("customerType", customerType);
        requestParams.put("feed_type", feedType);
        requestParams.put("feed_source", feedSource);
        requestParams.put("page", String.valueOf(page));

        return requestParams;
    }

	public class FilterTagClickListener implements TagGroupLayout.OnTagClickListener<TagInfo> {

		@Override
		public boolean onTagClick(View v, int tag, int index, boolean doSelect, TagInfo model, WDFlowLayout parent) {
			// Marks the tag, stores its id as feedType, reloads through refreshPage with loading
			// shown, then calls the subclass hook.
			tagGroupLayout.selectTag(tag, index);
			TagInfo info = tagAdapter.getTagItem(tag, index);
			feedType = info.id;
			refreshPage();
			showLoading();
			onTagSelected(info);
			return false;
		}
	}

	public class SourceTagClickListener implements TagGroupLayout.OnTagClickListener<TagInfo> {

		@Override
		public boolean onTagClick(View v, int tag, int index, boolean doSelect, TagInfo model, WDFlowLayout parent) {
			// Same flow as the filter row, but it drives feedSource.
			sourceTagGroupLayout.selectTag(tag, index);
			TagInfo info = sourceTagAdapter.getTagItem(tag, index);
			feedSource = info.id;
			refreshPage();
			showLoading();
			onTagSelected(info);
			return false;
		}
	}

	/**
	 * Subclass hook, called after each click in either tag row; it does nothing by default.
	 */
	protected void onTagSelected(TagInfo tagInfo) {
	}

    class TagItemAdapter extends FlowTagAdapterBase<TagInfo> {

		@Override
		public View createTagView(WDFlowLayout parent, int tag, int index, TagInfo model) {
			TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.crm_tag_item, null);
			// A count is appended after a space when present; for example, name "VIP" with count
			// "3" shows "VIP 3".
			textView.setText(!TextUtils.isEmpty(model.count) ? (model.name + " " + model.count) : model.name);

			// The selected tag is drawn in red with the highlight background, the others in grey.
			if (isTagSelected(tag, index)) {
				textView.setTextColor(Color.parseColor("#C60A1E"));
				textView.setBackgroundResource(R.drawable.crm_tag_bg_hl);
			} else {
				textView.setTextColor(Color.parseColor("#737373"));
				textView.setBackgroundResource(R.drawable.crm_tag_bg);
			}
			return textView;
		}
	}

    public class ItemClickListener implements AbsAdapter.OnItemClickListener<Customer> {

        @Override
        public boolean onItemClick(int i, Customer customer) {
            if (customer != null) {
                // Null items are ignored. A visitor (is_visitor 1) gets a dialog instead of the
                // detail page.
                if (customer.is_visitor == 1 && !getActivity().isFinishing()) {
					CustomerHelper.createVisitorDialog(getContext()).show();
                } else {
                    // Logs a click event specific to the type; types without a branch, such as
                    // "9", log nothing.
                    if("17".equals(customerType)) {
	                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050614, null, null, new String[0]);
                    }else if("18".equals(customerType)) {
						SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050617, null, null, new String[0]);
					} else if ("10".equals(customerType)) {
						SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050619, null, null, new String[0]);
					} else if ("15".equals(customerType)) {
						SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050620, null, null, new String[0]);
					} else if ("13".equals(customerType)) {
						SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050621, null, null, new String[0]);
					} else if ("16".equals(customerType)) {
						SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050622, null, null, new String[0]);
					}
                    // The detail page receives the buyer id and this list's title as its source.
                    Bundle data = new Bundle();
                    data.putString("buyer_id", customer.buyer_id);
					data.putString("source", source);
					((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMDetailInfoPage", data);
                }
            }
            return false;
        }
    }

    public class BehaviourClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
			// Only potential customers ("10") log this click; every type then opens the behaviour
			// list with its own type.
			if ("10".equals(customerType)) {
				SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050618, null, null, new String[0]);
			}
			Bundle bundle = new Bundle();
			bundle.putString("type",customerType);
			((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMBehaviourListPage",bundle);
        }
    }
}
