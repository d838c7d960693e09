/*
 * Shows a paged list of comments for one item, driven by a page loader in the base class.
 * constructParams builds each request from the current tab type and the host activity's itemId
 * extra, and constructCallBack routes the response into handleCommentPage. The first page resets
 * the footer, attaches the tag header once and fills the tag row, then every page's list goes to
 * the base handlePageResult. A tag click stores its type in tabType and forces a refresh, so the
 * tag listener and buildParams share that field. Row actions arrive through commentListener, which
 * the adapter holds only between onResume and onPause.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.ImageSelectDialog;
import com.fenvolin.jalbelor.customer.dialog.OptionBottomSheetDialog;
import com.fenvolin.jalbelor.customer.dialog.PromptDialog;
import com.fenvolin.jalbelor.customer.dialog.ReplyDialog;
import com.fenvolin.jalbelor.customer.model.CrmCommentItem;
import com.fenvolin.jalbelor.customer.model.OptionButton;
import com.fenvolin.jalbelor.customer.ui.activity.CrmSingleItemEvaluateActivity;
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmSingleGoodCommentAdapter;
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmSingleItemCommentFragment extends BaseCrmPageLoadCompatFragment {

    @BindView(R.id.crm_main_comment_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.crm_main_comment_refresh_layout)
    public SwipeRefreshLayout mRefrehLayout;
    @BindView(R.id.crm_main_comment_root)
    public ViewGroup mRootView;

    /**
     * Set by the host through setTopCallback and may stay null, so the scroll listener checks it
     * before asking the parent to scroll.
     */
    CrmSingleItemEvaluateActivity.ScrollCallback topCallback;

    private CrmSingleGoodCommentAdapter adapter;

    /**
     * Created once in onCreate and given to the adapter; onPause clears it from the adapter and
     * onResume sets it back, so row clicks are not delivered while the fragment is paused.
     */
    private CrmSingleGoodCommentAdapter.CommentActionListener commentListener;

    /**
     * Tag row inside the header view; it stays null until ensureHeader inflates the header, and
     * setupTagGroup returns early while it is null.
     */
    private TagGroupLayout tagContainer;

    private OptionBottomSheetDialog optionDialog;

    /**
     * Replaced by every page response in handleCommentPage; onFeaturedClick reads it without a
     * null check, so a page must have loaded before a featured click arrives.
     */
    private CrmCommentItem.SelectedCondition selectedCondition;

    /**
     * Rows of tabs for the tag adapter; setTabs always builds it with exactly one row, the tab
     * list from the response.
     */
    List<List<CrmCommentItem.CommentTab>> tabGroups;

    /**
     * Sent as the "type" request parameter; it starts at "0" and changes only when a tag is
     * clicked.
     */
    private String tabType = "0";

    /**
     * Row and column of the last clicked tag, passed to the tag container again when the tag
     * adapter is built.
     */
    private int selectedRow,selectedColumn;

    /**
     * First visible position seen on the last upward scroll; -1 before any upward scroll, so the
     * first upward scroll that lands on position 0 counts as reaching the top.
     */
    private int lastFirstVisible = -1;

    /**
     * Called by the base page loader for each page; the page index becomes the pageNo parameter.
     */
    @Override
    public Object constructParams(int pageIndex){
        return buildParams(pageIndex);
    }

    /**
     * Casts without a check, so the API named in initUrlThor must deliver a CrmCommentItem.
     */
    @Override
    public void handleMainSuccessResponse(Object item,int pageIndex){
        handleCommentPage((CrmCommentItem)item,pageIndex);
    }

    public void setTopCallback(CrmSingleItemEvaluateActivity.ScrollCallback topCallback) {
        this.topCallback = topCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commentListener = new CrmSingleGoodCommentAdapter.CommentActionListener() {
            @Override
            public void onReply(final int position, final String commentId) {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,R.string.flurry_100681,null,null);
                showReplyDialog(position,commentId);
            }

            @Override
            public void onShareClick(String poster, ArrayList<String> images,int replyType) {
                // The click is logged, with one of two labels chosen by replyType == 1, before the
                // poster is checked, so a click with an empty poster is still logged.
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,R.string.flurry_100683,null,null,(replyType==1?"分销商":"非分销商"));

                if(TextUtils.isEmpty(poster)) return;

                // A null image list counts as zero. Two or more images open a picker that shows
                // the poster with them; zero or one image hands the poster to the bridge handler
                // as a URL.
                int imageCount = images==null?0:images.size();

                if(imageCount >1 ){
                    showImageList(poster,images);
                }else{
                    WDBridgeUtil.handleBridgeUrl(poster, new BridgePageHandler(getContext()));
                }
            }

            @Override
            public void onAvatarClick(String buyerId) {

                Bundle bundle = new Bundle();
                bundle.putString("buyer_id",buyerId);
                bundle.putString("source",getString(R.string.crm_main_comment_tab_comment));

                // The service is looked up by name on every avatar click and used without a null
                // check.
                IBoostbusService bus = (IBoostbusService) Framework.service("boostbus_service");
                bus.openPage(getContext(),"CRMDetailInfoPage",bundle);

            }

            @Override
            public void onForwardClick(String programType,int replyType) {
                CustomerUtils.openUrl(getContext(),programType);
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,R.string.flurry_101272,null,null,(replyType==1?"分销商":"非分销商"));
            }

            @Override
            public void onFeaturedClick(final String commentId, final int selectedStatus , final int index) {


          // When canSelected is 1, the request asks for the opposite of the row's state:
          // selectedStatus 1 sends "0" to unfeature, any other value sends "1". Otherwise a prompt
          // with text from selectedCondition is shown, and its ensure button opens
          // selectedCondition.forwardUrl.
          if(selectedCondition.canSelected ==1 ){
              if (selectedStatus == 1) {
                  selectComment(commentId, "0", index);

                  SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,R.string.flurry_101122,null,null);
              } else {
                  selectComment(commentId, "1", index);

                  SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,R.string.flurry_101121,null,null);
              }
          }else{
              // The prompt ignores outside touches and the back key, so only its two buttons close
              // it.
              PromptDialog.builder(getContext()).setTitle(selectedCondition.wenan)
                      .setEnsureButton(selectedCondition.btn, new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {

                              String jumpUrl = selectedCondition.forwardUrl;
                              CustomerUtils.openUrl(getContext(),jumpUrl);

                          }
                      }).setCancelButton("取消",null).setCanceledOnTouchOutside(false).setCancelable(false)
                      .show2();
          }



            }

            @Override
            public void onMoreOptionsClick(String itmId, String programType,int replyType) {


                // The sheet gets an order entry only when programType is non-empty, and always
                // gets the all-comments entry, so it holds one or two options.
                ArrayList<OptionButton> options = new ArrayList<>();

                if(!TextUtils.isEmpty(programType)){
                    OptionButton button1 = new OptionButton();
                    button1.wenan = "查看订单";
                    button1.forwardUrl = programType;
                    button1.logStr = getContext().getString(R.string.flurry_100682)+(replyType==1?"分销商":"非分销商");

                    options.add(button1);
                }

                OptionButton button2 = new OptionButton();
                button2.wenan = "查看全部评价";
                button2.logStr = getContext().getString(R.string.flurry_101268);
                // Opens the main comment page on the comment tab for this itemId; the
                // single-argument URLEncoder.encode uses the platform default charset.
                button2.forwardUrl = "kdbridge://qualator.com/?module=page&identifier=CRMMainPage&param="+ URLEncoder.encode("{whichTab:comment;itemId:"+itmId+";selectTab:0}");

                     options.add(button2);

               showOptionDialog(options);


            }
        };

        // Built here so the adapter exists before initResourceRefs sets it on the recycler and
        // before onResume sets its listener.
        adapter = new CrmSingleGoodCommentAdapter(getContext(),new CrmSingleGoodCommentAdapter.CrmGoodCommentCreator(),commentListener);

    }

    /**
     * The dialog is created from the first list and then reused; later calls only replace its
     * options, and only while it is not showing.
     */
    void showOptionDialog(ArrayList<OptionButton> list){
        if(optionDialog == null){
            optionDialog = new OptionBottomSheetDialog(getContext(),list);
        }

        if(!optionDialog.isShowing()){
            optionDialog.updateOptions(list);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        adapter.setListener(commentListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        adapter.clearListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load: shows the loading state and asks the base class for page 0.
        showLoading();
        requestPage(true,true,0);
    }

    @Override
    public void initResourceRefs(View view){

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(true);

        mRecyclerView.setAdapter(adapter);

        // The loader takes pull-to-refresh from the swipe layout and paging from the recycler, and
        // reports back to this fragment; handleCommentPage and the error handlers drive it through
        // the base pageLoader field.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefrehLayout)
                .setOnPageLoaderListener(this)
                .build();



        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int visibleItemPosition = manager.findFirstVisibleItemPosition();

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // when scrolling up onto the first item, let the parent page scroll as well
                if(dy < 0){
                    // Fires once per arrival at the top: scrolling up through first-visible
                    // positions 3, 1, 0 calls scrollParent at 0, and later upward scrolls still at
                    // 0 do not call it again because lastFirstVisible is already 0. Downward
                    // scrolls leave lastFirstVisible unchanged.
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemPosition = manager.findFirstVisibleItemPosition();

                    if(lastFirstVisible!=0 && visibleItemPosition ==0 ){
                      if(topCallback!=null) topCallback.scrollParent();
                    }

                    lastFirstVisible = visibleItemPosition;
                }
            }
        });
    }

    /**
     * Names the remote API, by scope, name and version, that the base class calls for each page.
     */
    @Override
    public void initUrlThor() {
        mUrlScope = "wdappser";
        mUrlName = "comment.itemComments";
        mUrlVersion = "2.0";
    }

    /**
     * Example: page 2 on tab "0" gives pageNo "2", pageSize "20", type "0" and the itemId extra.
     * getActivity() must be non-null, so this runs only while the fragment is attached.
     */
    public Map<String, String> buildParams(int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        params.put("type", tabType);
        params.put("type", tabType);
        // Read from the host intent on every request; a missing extra puts null into the map.
        params.put("itemId",getActivity().getIntent().getStringExtra("itemId"));
        return params;
    }

    /**
     * Created once by ensureHeader and reused across refreshes.
     */
    private AttachmentViewHolder headerHolder;
    /**
     * The footer last added by inflateFooter; each inflate replaces this reference.
     */
    AttachmentViewHolder footerHolder;

    /**
     * Inflates the header only on the first call, and captures tagContainer from it for
     * setupTagGroup.
     */
    public void ensureHeader(){
        if(headerHolder==null){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.crm_fragment_comment_header, null);
            headerHolder = new AttachmentViewHolder(getContext(), view);

            tagContainer = (TagGroupLayout) view.findViewById(R.id.crm_comment_tags_container);
        }
    }

    private void attachHeader() {
        // Adds the header only when none is attached, so repeated first pages do not stack
        // headers.
        if(adapter.getAttachment().getHeaderCount()<1){
            adapter.getAttachment().addHeader(headerHolder);
        }
    }

    /**
     * For page 0 it clears the empty and error footers, ensures the header, stops the refresh
     * indicator if it is showing, updates the loading state and fills the tags. The list of every
     * page then goes to the base handlePageResult.
     */
    public void handleCommentPage(CrmCommentItem commenItem,final int pageIndex){
        selectedCondition = commenItem.selectedCondition;
        if(pageIndex==0){
            resetState();
            ensureHeader();
            attachHeader();
            if(pageLoader.isRefreshing(1)) {
                pageLoader.setRefreshing(0);
            }
            pageLoader.setLoading(1);

            // 头部高亮,选中tag
            setTabs(commenItem.tabs);
        }

        // 添加新评论数据
        handlePageResult(commenItem.commentList, pageIndex);

    }

    @Override
    public void handleRequestError(IRequestError error, int pageIndex) {
        // Falls back to the local network error text when the error has no description.
        String errMsg = error.getDescription();
        if(TextUtils.isEmpty(errMsg)) {
            errMsg = getString(R.string.crm_custom_search_net_error);
        }

            // A failed first page shows the error footer with a retry click and resets both
            // refresh and loading. A failed later page only shows a toast and sets loading to -1,
            // so the rows already shown stay.
            if(pageIndex==0){
                showErrorFooter(errMsg);
                pageLoader.setRefreshing(0);
                pageLoader.setLoading(0);
            }else{//底部错误显示Toast
                showToast(errMsg);
                pageLoader.setLoading(-1);
            }

    }

    /**
     * Shows the empty footer and also turns off pull-to-refresh.
     */
    public void onNoData() {
        showNoData();
        pageLoader.setRefreshable(false);
        pageLoader.setLoading(0);
    }

    @Override
    public void finishLoadMore() {
        pageLoader.setLoading(0);
    }

    @Override
    public void addListData(ArrayList srcDatas, int pageIndex) {
        // Appends the page's rows to the adapter's list and redraws the whole list.
        adapter.getDataSet().addAll(srcDatas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewList() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }


    /**
     * Removes any error footer before adding the empty footer.
     */
    public void showNoData(){
        showErrorState(View.GONE,null);
        setEmptyVisible(View.VISIBLE);
        pageLoader.setLoading(0);
    }

    private void showErrorFooter(String errMsg){
        setEmptyVisible(View.GONE);
        showErrorState(View.VISIBLE,errMsg);
    }

    /**
     * Both calls end in removeFooter2.
     */
    private void resetState(){
        setEmptyVisible(View.GONE);
        showErrorState(View.GONE,null);
    }

    /**
     * VISIBLE inflates the empty layout as the footer; any other value goes to removeFooter2.
     */
    private void setEmptyVisible(int visible) {
        if(visible==View.VISIBLE){
            inflateFooter(R.layout.crm_item_comment_no_data_layout);
        }else{
            removeFooter2();
        }

    }

    ReplyDialog replyDialog;

    private void showReplyDialog(final int position,final String commentId) {

        // Returns while a reply dialog is showing, so a second tap does not open another one.
        if (replyDialog != null && replyDialog.isShowing()) {
            return;
        }

        replyDialog = new ReplyDialog(getContext(), Piston.from(this), getString(R.string.crm_main_comment_replay));
        // The dialog is sized to the full screen height.
        replyDialog.setHeight(WDDeviceUtils.getScreenHeight(getContext()));
        ReplyDialog.ReplyListener listener = new ReplyDialog.ReplyListener() {
            @Override
            public void onReplySubmitted(String reply, String specificReplyContent, ArrayList<String> specificReplyImageList) {

                //append Comment 有回复的
                CrmCommentItem.Comment comment = (CrmCommentItem.Comment) adapter.getData(position);
                // The reply goes onto the row at position. A commentId equal to the row's own id
                // sets the main reply fields, one equal to the append id sets the append reply
                // fields, and any other id changes nothing, though the list is still redrawn.
                if (comment != null && !TextUtils.isEmpty(commentId)) {

                    if (commentId.equals(comment.commentId)) {

                        comment.commentReply = specificReplyContent;
                        comment.commentReplyImgs = specificReplyImageList;

                    } else if (comment.appendComment != null && commentId.equals(comment.appendComment.appendId)) {

                        comment.appendComment.replyContent = specificReplyContent;
                        comment.appendComment.replyContentImgs  =  specificReplyImageList;

                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled() {
                // Cancelling the reply only logs an event.
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER,R.string.flurry_0505108,null,null);
            }
        }
        ;
        replyDialog.showReply(commentId, listener);
    }

    @Override
    public NetCallBack constructCallBack(final int pageIndex) {
        // Both paths hide loading first, then drop the result if the fragment is no longer added,
        // because the handlers use views and resources.
        return new NetCallBack<CrmCommentItem>() {
            @Override
            public void onSuccess(CrmCommentItem item) {
                hideLoading();
                if(!isAdded()) return;
                handleCommentPage(item,pageIndex);
            }

            public void onFail(IRequestError error) {
                hideLoading();
                if(!isAdded()) return;
                handleRequestError(error, pageIndex);
            }
        };
    }

    /**
     * A null or empty tab list leaves the current tabs untouched.
     */
    protected void setTabs(ArrayList<CrmCommentItem.CommentTab> tabList) {
        if (tabList == null || tabList.isEmpty()) {
            return;
        }

        tabGroups = new ArrayList<>();
        tabGroups.add(tabList);
        setupTagGroup();
    }

    private void setupTagGroup() {
        if (tagContainer == null) {
            return;
        }

        // The tag adapter is built only once: a container that already has rows keeps its tags
        // even when a later first page brings a new tab list.
        if (tagContainer.getAdapter() != null && tagContainer.getAdapter().getRowCount() > 0) {
            return;
        }

        TagAdapter2 tagAdapter = new TagAdapter2();
        tagAdapter.setData(tabGroups);
                tagContainer.setAdapter(tagAdapter);
                tagContainer.uncheckTag(selectedRow,selectedColumn);
                tagContainer.setOnTagClickListener(new TagClickListener());

    }

    @Override
    public void handleMessage(Intent intent) {
        if (intent != null) {
            // An intent carrying replaySuccess true makes the page loader refresh; the base
            // handleMessage runs in either case.
            if(intent.getBooleanExtra("replaySuccess",false)) {
                pageLoader.doRefresh(false,true);
            }
        }
        super.handleMessage(intent);
    }

    private void showErrorState(int visibility,String errMsg) {
        if (visibility == View.VISIBLE) {
            // The error text view is also the retry target: a click shows loading and requests
            // page 0 again.
            View errorLayout = inflateFooter(R.layout.crm_main_comment_error_layout);
            TextView errorView = (TextView) errorLayout.findViewById(R.id.crm_main_comment_error);
            errorView.setText(errMsg);
            errorView.findViewById(R.id.crm_main_comment_error)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            requestPage(true,false,0);
                        }
                    });
        } else {
            removeFooter2();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped; OK results go to the reply dialog if one was
        // ever created.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (replyDialog != null) {
            replyDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private View inflateFooter(int layoutId){
        // Calls removeFooter2 before adding the new footer.
        removeFooter2();
       View footView = LayoutInflater.from(getContext()).inflate(layoutId, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Full width, wrapped height and a 300-pixel top margin, since LayoutParams margins are in
        // pixels.
        layoutParams.topMargin = 300;
        footView.setLayoutParams(layoutParams);

        footerHolder = new AttachmentViewHolder(getContext(),footView);

        adapter.getAttachment().addFooter(footerHolder);

        return footView;
    }

    public void removeFooter2(){

        // Removes the tracked footer only when the attachment holds more than one footer and a
        // holder exists; with one footer or none, nothing is removed.
        if(adapter.getAttachment().getFooterCount()>1) {
                if(footerHolder!=null) adapter.getAttachment().removeFooter(footerHolder);
        }

    }

    private void showImageList(String poster,ArrayList<String> images) {
        ImageSelectDialog dialog = new ImageSelectDialog(getContext(), images);
        dialog.showWithPoster(poster);
    }

    /**
     * Sends the featured flag for one comment: "1" to feature it, "0" to remove it. On success the
     * matching row's sellerSelected is set to that value and a toast confirms it.
     */
    private void selectComment(final String commentId,final String status,final int position) {
        Map<String,String> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("selected", status);

        ApiExecManager.getInstance().asyncThorRequest("wdcomment", "sellerSelectComment", "1.0", params, new Callback.DefaultCommonCallback<String>() {
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {


                // The flag is written into the row with the clicked comment's id, which still
                // holds after the list has been refreshed.
                CrmCommentItem.Comment comment = null;
                // Scans the whole data set and skips entries that are not comments, so the last
                // match wins. If no row matches, only the toast and the redraw happen.
                for (Object item : adapter.getDataSet()) {
                    if (item instanceof CrmCommentItem.Comment && TextUtils.equals(commentId, ((CrmCommentItem.Comment) item).commentId)) {
                        comment = (CrmCommentItem.Comment) item;
                    }
                }
                if (status.equals("1")) {
                    if (comment != null) comment.sellerSelected = 1;
                    WDToastUtils.show(getContext(),"设置精选成功");
                } else {
                    if (comment != null) comment.sellerSelected = 0;
                    WDToastUtils.show(getContext(),"已取消精选");
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);
                // Stops once the fragment is detached, because getString and the toast need its
                // context.
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                String errMsg = error.getDescription();
                if(TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(com.fenvolin.jalbelor.customer.R.string.crm_custom_search_net_error);
                }
                showToast(errMsg);
            }
        });
    }

    /**
     * The fragment asks the base class for no app bar.
     */
    @Override
    public boolean isNeedAppbar(){
        return false;
    }


    /**
     * A tag click saves the clicked position and the tab type, shows loading and forces a refresh,
     * so the next buildParams sends the new type. It logs the tab name and returns false.
     */
    public class TagClickListener implements TagGroupLayout.OnTagClickListener {

        @Override
        public boolean onTagClick(View view, int row, int column, boolean selected, Object data, WDFlowLayout parent) {

            CrmCommentItem.CommentTab tab = ((CrmCommentItem.CommentTab)data);

            if (tagContainer != null) {
                tagContainer.uncheckTag(row,column);
            }

            selectedRow = row;
            selectedColumn = column;
            tabType = tab.type;

            showLoading();

            pageLoader.doRefresh(false,true);

            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER,R.string.flurry_0505102,null,null,tab.name);

            return false;
        }

    }


    /**
     * Draws each tab as a text view. A checked tag gets white text on the click background, and
     * the others get dark grey text on the common background.
     */
    class TagAdapter2 extends TagFlowAdapter<CrmCommentItem.CommentTab> {


        @Override
        public View getView(WDFlowLayout parent, int position, int column, CrmCommentItem.CommentTab item) {
            TextView textView = (TextView) LayoutInflater.from(CrmSingleItemCommentFragment.this.getContext()).inflate(R.layout.crm_main_comment_tag_item, null);
            textView.setText(item.name);

            if (isChecked(position,column)) {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.crm_main_comment_tag_click);
            } else {
                textView.setTextColor(Color.parseColor("#404040"));
                textView.setBackgroundResource(R.drawable.crm_main_comment_tag_bg_common);
            }

            return textView;
        }
    }


}
