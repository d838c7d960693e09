/*
 * Shows a shop's regular-customer comments as a paged list under a summary header, and lets the
 * merchant pin, unpin, reply to and share each comment. Paging runs through the base page-load
 * activity: buildParams supplies page parameters, createCallback routes each response to
 * handleCommentPage, and the overridden hooks fill, clear or swap the list and empty layouts. Any
 * page that returns items also fetches poster data, fills an off-screen poster view and starts
 * image loads that count down the shared volatile posterCommitNum. A pool thread polls that
 * counter, and when it reaches zero the UI thread captures the poster as a bitmap and shows it in
 * a dialog that can save it to storage.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.customer.model.CrmRegularSayLayerInfo;
import com.fenvolin.jalbelor.customer.model.CustomerRegularCommont;
import com.fenvolin.jalbelor.customer.model.CustomerRegularHeader;
import com.fenvolin.jalbelor.customer.model.CustomerSayTopResult;
import com.fenvolin.jalbelor.customer.model.RegularCommentItem;
import com.fenvolin.jalbelor.customer.ui.activity.base.BaseCrmPageLoadCompatActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.RegularCustomerSayAdapter;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.scancode.api.IScancodeService;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;
import com.qualator.lib.imagehunter.impl.BitmapTarget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Typed on the page response model and the item type; the base class drives paging, and this class
 * supplies parameters, the callback and the view hooks.
 */
public class RegularCustomerSayActivity extends
    BaseCrmPageLoadCompatActivity<CustomerRegularCommont, RegularCommentItem> {

  private RegularCustomerSayAdapter  adapter;

  @BindView(R.id.crm_regular_say_refresh_layout)
  SwipeRefreshLayout                 mRefreshLayout;
  @BindView(R.id.crm_regular_say_recycler_view)
  RecyclerView                       mRecyclerView;
  @BindView(R.id.crm_regular_say_bottom)
  ViewGroup                          mBottomViewHasData;
  /**
   * Inflated lazily by showEmptyLayout, so it stays null until the first empty result;
   * showDataLayout null-checks it for that reason.
   */
  ViewGroup noDataBottomView;
  private ScrollView noDataScrollView;
  @BindView(R.id.crm_regular_customer_audit_count)
  TextView                           mAuditCountView;

  /**
   * Bound by hand in initHeaderView because it lives in the inflated list header, which
   * Butterknife binding does not reach.
   */
  ImageView                          shopLogoView;
  /**
   * Filled with exactly ten header avatar slots in initHeaderView; fillHeader walks this list, so
   * its size caps how many sample customers are shown.
   */
  private List<ImageView>            avatarViews   = new ArrayList<ImageView>(10);

  /**
   * Pending poster image loads. It is written on the UI thread and by image callbacks, and read by
   * the pool thread in loadLayerInfo; volatile lets that polling loop see each change.
   */
  private volatile int               posterCommitNum;

  private                            View headerView;
  /**
   * Set by whichever of loadHomeHeader or handleCommentPage responds first; handleCommentPage only
   * fills it while null, while loadHomeHeader always overwrites it.
   */
  private CustomerRegularCommont.CustomerRegularShareInfo shareInfo;
  private CustomerRegularCommont.CustomerRegularShareInfo headShareInfo;
  /**
   * Created lazily by loadLayerInfo and shut down in onDestroy; the shutdown check in the layer
   * callback keeps work from being queued after the activity is gone.
   */
  private ThreadPoolExecutor         threadPoolExecutor;
  /**
   * Sent as replaceOlder with each pin request. It stays "1" by default, the replace dialog sets
   * it to "0" for one resend, and onFinished restores "1".
   */
  private String                     replaceOlderFlag = "1";
  /**
   * Set from the intent in handleMessage and consumed once in onResume, so the list refreshes only
   * on the first resume after such a message.
   */
  private boolean                    needRefresh      = false;

  /**
   * The base loader calls this for each page, so every page request carries page_num and a fixed
   * page_size of 10.
   */
  @Override
  protected Object buildParams(int pageIndex) {
    return buildPageParams(pageIndex);
  }

  /**
   * Starts the header request and the first list page at the same time; both callbacks hide the
   * loading state, whichever finishes last.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setOriginalTitle(getString(R.string.crm_tab_regular));
    loadHomeHeader();
    loadData(true, true, 0);
  }

  /**
   * Re-enables pull-to-refresh before refreshing, then clears the flag so later resumes do not
   * reload again.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (needRefresh) {
      pageLoader.setRefreshable(true);
      pageLoader.doRefresh();
      needRefresh = false;
    }
  }

  /**
   * Shuts the pool down before the base teardown; a poster task already waiting keeps polling, but
   * loadLayerInfo's isShutdown check stops new ones.
   */
  @Override
  protected void onDestroy() {
    if (threadPoolExecutor != null) {
      threadPoolExecutor.shutdown();
    }
    super.onDestroy();
  }

  /**
   * Builds the adapter and its action listener, attaches the PageLoader that ties the RecyclerView
   * and refresh layout to this activity's refresh and reload callbacks, and then adds the header,
   * which needs the adapter to exist first.
   */
  @Override
  protected void initResourceRefs() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new RegularCustomerSayAdapter(this, new RegularCustomerSayAdapter.RegularCustomerViewHolderCreator());
    adapter.setListener(new RegularCustomerSayAdapter.RegularCustomerActionListener() {
      // Opens the image viewer page with every image url of the comment and the tapped index as
      // the start, with bottom page dots shown.
      @Override
      public void onImageClick(ArrayList<String> imgs, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls", imgs);
        bundle.putInt("startIndex", index);
        bundle.putBoolean("isShowBottomCircles",true);
        ((IBoostbusService)Framework.service("boostbus_service")).openPage(RegularCustomerSayActivity.this,"ALScanImagePage",bundle);

      }

      // Opens the comment's reply page in a web view using the url carried on the item.
      @Override
      public void onReplyClick(RegularCommentItem item) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, getString(R.string.flurry_050632), null, null);
        Bundle bundle = new Bundle();
        bundle.putString("url", item.commentPageUrl);
        WDWebPageHelper.openWebPage(RegularCustomerSayActivity.this,bundle);
      }

      // Opens the customer detail page for this buyer, passing a fixed source label for this
      // screen.
      @Override
      public void onAvatarClick(String buyerId) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050658,buyerId, null);
        Bundle bundle = new Bundle();
        bundle.putString("buyer_id", buyerId);
        bundle.putString("source","回头客说");
        ((IBoostbusService)Framework.service("boostbus_service")).openPage(RegularCustomerSayActivity.this,"CRMDetailInfoPage",bundle);
      }

      // Toggles the pinned state: a pinned item gets the cancel request, any other gets the pin
      // request, and each path logs its own statistics event.
      @Override
      public void onFeaturedClick(RegularCommentItem item, int position) {
        if (item.top) {
          SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050669, null, null);
          cancelCommentTop(item,position);
        }else {
          SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050668, null, null);
          setCommentTop(item,position);
        }
      }

      // Builds a bottom share sheet from the default share items plus one custom item per entry in
      // the comment's shareCfgs.
      public void onShareClick(final RegularCommentItem item) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050666, null, null);
        List<ShareItem> shareItems = ShareItem.newInstance();
        // Each configured entry keeps its id, icon, title and share url, so the click handler
        // below can act on the url.
        for (RegularCommentItem.Item i : item.shareCfgs) {
          shareItems.add(new CustomShareItem(i.id, i.icon, i.title, i.shareUrl));
        }
        new BottomSheetShareDialog.Builder(
            RegularCustomerSayActivity.this, "crm_htksay_content_share")
            .addItemView(new BottomSheetShareDialog.ShareLayoutItemView("crm_htksay_content_share", 0, shareItems) {

              @Override
              public void onShareLayoutCreated(ShareLayout layout, int index) {
                super.onShareLayoutCreated(layout, index);
              }

              // The default click handling runs first; only custom items add a statistics event
              // with the item title and, for a bridge url, hand the url to a bridge page handler
              // bound to this activity.
              @Override
              public void onItemClick(BottomSheetShareDialog dialog, ShareLayout layout, int index, ShareItem item,
                                      IShareService shareService) {
                super.onItemClick(dialog, layout, index, item, shareService);
                if (item.getShareType() == ShareType.CUSTOM) {
                  CustomShareItem customShareItem = ((CustomShareItem) item);

                  SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050667, null,
                      null, item.getTitle().toString());
                  if (WDBridgeUtil.isBridgeUrl(customShareItem.shareUrl)) {
                    WDBridgeUtil.handleBridgeUrl(customShareItem.shareUrl, new BridgePageHandler(RegularCustomerSayActivity.this));
                  }
                }
              }
            })
            .setTitleDivider(false)
            .setNegativeButton(R.string.crm_com_cancel, null)
            .show();
      }
    });
    mRecyclerView.setAdapter(adapter);
    // The loader reports refresh and reload gestures back to this activity, which implements its
    // listener.
    pageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout)
        .setOnPageLoaderListener(this).build();

    initHeaderView();
  }

  /**
   * Switches from the empty layout to the list layout; the GONE check makes it act only on the
   * first switch after an empty state, so repeated page loads do not rebind the listeners.
   */
  private void showDataLayout() {
    if (mBottomViewHasData.getVisibility() == View.GONE) {
      if (noDataBottomView != null) {
        noDataBottomView.setVisibility(View.GONE);
      }
      if (noDataScrollView != null) {
        noDataScrollView.setVisibility(View.GONE);
      }
      mBottomViewHasData.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.VISIBLE);

      // Both buttons are looked up inside the data-state bottom bar; invite opens the customer
      // picker page and share opens the comment picker page.
      View inviteView = mBottomViewHasData.findViewById(R.id.regular_say_invite);
      View shareView = mBottomViewHasData.findViewById(R.id.regular_say_share);

      inviteView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050631, null, null, "已有数据");
              Bundle bundle = new Bundle();
              ((IBoostbusService)Framework.service("boostbus_service")).openPage(RegularCustomerSayActivity.this, "CRMSelectReturnCustomerPage", bundle);
          }
      });
      shareView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            ((IBoostbusService)Framework.service("boostbus_service")).openPage(RegularCustomerSayActivity.this, "SelectReturnGuestSayPage", bundle);
        }
      });
    }
  }

  /**
   * Inflates the summary header against the RecyclerView without attaching it, since the adapter's
   * attachment holder owns its placement as the first row.
   */
  @Override
  protected void initHeaderView() {
    headerView = getLayoutInflater().inflate(R.layout.crm_regular_customer_say_header,
        mRecyclerView, false);
    // The header counts as an attachment, not a data item, so clearData and handleData change
    // comments without removing it.
    adapter.getAttachment().addHeader(new AttachmentViewHolder(this, headerView));

    shopLogoView = headerView.findViewById(R.id.crm_regular_customer_shop_logo);
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_0));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_1));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_2));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_3));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_4));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_5));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_6));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_7));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_8));
    avatarViews.add((ImageView) headerView.findViewById(R.id.crm_regular_customer_avatar_9));
  }

  /**
   * page_size is fixed at 10, so page n asks for comments 10n to 10n+9 if the server numbers pages
   * from zero, as the header request's page_num 0 suggests.
   */
  protected Map<String, String> buildPageParams(int pageIndex) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("page_num", String.valueOf(pageIndex));
    params.put("page_size", "10");
    return params;
  }

  /**
   * Sets the endpoint name and version the base class uses for list requests.
   */
  @Override
  protected void initUrlThor() {
    mUrlName = "customer.sayingList";
    mUrlVersion = "2.0";
  }

  /**
   * Called for each page response. Page 0 scrolls back to the top before the base handleResult
   * processes the items, and any non-empty page then fetches poster data, which also ends the
   * loading state; an empty page only hides loading.
   */
  protected void handleCommentPage(CustomerRegularCommont customerRegularCommont, int pageNum) {
    if (shareInfo == null) {
      shareInfo = customerRegularCommont.shareInfo;
    }
    if (headShareInfo == null) {
      headShareInfo = customerRegularCommont.headShareInfo;
    }
    ArrayList<RegularCommentItem> items = customerRegularCommont.list;
    if (pageNum == 0) {
      mRecyclerView.smoothScrollToPosition(0);
    }

    handleResult(items, pageNum);
    if (items.size() > 0) {
      loadLayerInfo();
    }else {
      hideLoading();
    }
  }

  /**
   * Appends, never replaces: a refresh relies on clearData emptying the set first, or rows would
   * repeat.
   */
  @Override
  protected void handleData(ArrayList<RegularCommentItem> data, int pageNum) {
    showDataLayout();
    adapter.getDataSet().addAll(data);
    adapter.notifyDataSetChanged();
  }

  /**
   * Empties only the comment set; the header attachment stays in place.
   */
  @Override
  protected void clearData() {
    adapter.getDataSet().clear();
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void showEmptyState() {
    showEmptyLayout();
  }

  /**
   * Passes 0 to the page loader when the base reports that the last page was reached.
   */
  @Override
  protected void setNoMoreData() {
    pageLoader.setLoading(0);
  }

  /**
   * Ignored while a load is running so a pull cannot start overlapping requests; it reloads the
   * header and page 0 without the full loading indicator.
   */
  @Override
  public void onRefresh() {
    if (!isLoading()) {
      loadHomeHeader();
      loadData(false, false, 0);
    }
  }

  /**
   * Reload repeats the onCreate sequence, with the loading flags set to true as in the first load.
   */
  @Override
  public void onReload() {
    loadHomeHeader();
    loadData(true, true, 0);
  }

  /**
   * Requests the summary header with a fixed first page of 10; its response supplies share info,
   * header counts, sample avatars and the count of comments awaiting review.
   */
  private void loadHomeHeader() {
    Map<String, String> params = new HashMap<>();
    params.put("page_num", "0");
    params.put("page_size", "10");
    ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.sayinglist.home", "1.0",
        params,
        new Callback.DefaultCommonCallback<CustomerRegularHeader>() {

          // Share info from this response always replaces the values kept by handleCommentPage.
          @Override
          public void onSuccess(CustomerRegularHeader customerRegularHeader) {
            hideLoading();
            shareInfo = customerRegularHeader.shareInfo;
            headShareInfo = customerRegularHeader.headShareInfo;

            ArrayList<RegularCommentItem> items = customerRegularHeader.list;
            // The header is only filled when the response carries a non-empty list, so an empty
            // shop keeps the header views as inflated.
            if (items != null && items.size() > 0) {
              fillHeader(customerRegularHeader);
            }
            // A positive uncheckedCount shows the review badge with that count and logs a view
            // event; zero or less hides it.
            if (customerRegularHeader.uncheckedCount > 0) {
              mAuditCountView.setText(
                      getString(R.string.crm_regular_customer_say_audit_count, customerRegularHeader.uncheckedCount));
              mAuditCountView.setVisibility(View.VISIBLE);
              SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050664, null, null);
            } else {
              mAuditCountView.setVisibility(View.GONE);
            }
          }

          @Override
          public void onFail(IRequestError error) {
            hideLoading();
          }
        });
  }

  /**
   * Fetches the poster data, fills the off-screen poster, then hands the wait for its image loads
   * to a pool thread so the UI thread is never blocked.
   */
  private void loadLayerInfo() {
    // One core thread, up to three threads and a queue of five tasks, with idle extra threads
    // released after 60 seconds.
    if (threadPoolExecutor == null) {
      threadPoolExecutor = new ThreadPoolExecutor(1, 3, 60,
          TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(5));
    }
    Map<String, String> params = new HashMap<>();
    ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.backCustomerSayLayer", "1.0",
        params, new Callback.DefaultCommonCallback<CrmRegularSayLayerInfo>() {
          @Override
          public void onSuccess(final CrmRegularSayLayerInfo layerInfo) {
            // Skips poster work after onDestroy shut the pool down, since submitting to a
            // shut-down pool would be rejected.
            if (layerInfo != null && !threadPoolExecutor.isShutdown()) {
              final View view = findViewById(R.id.crm_regular_say_share_poster);
              fillPosterView(layerInfo, view);
              // Loading is hidden as soon as the poster is filled, before its images finish, so
              // the list is usable while the poster waits.
              hideLoading();
              threadPoolExecutor.submit(new Runnable() {
                @Override
                public void run() {
                  Logger.getLogger("customer").i("for start" + posterCommitNum);
                  // wait until every poster image has finished loading
                  for (;;) {
                    try {
                      Thread.sleep(10);
                    } catch (Exception e) {

                    }
                    // The counter reaches zero once every load counted by fillPosterView has
                    // completed, failed or been canceled; with nothing counted the loop exits
                    // after one 10 ms sleep.
                    if (posterCommitNum <= 0) {
                      break;
                    }
                  }
                  // View drawing and dialogs must run on the UI thread, so the capture is posted
                  // back to it.
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      Logger.getLogger("customer").i("runOnUiThread");
                      // Captures the share content view, not the poster root found earlier, so the
                      // bitmap is drawn from that view.
                      final View view = findViewById(R.id.crm_share_content);
                      Bitmap posterBitmap = captureBitmap(view);
                      showPosterDialog(layerInfo, posterBitmap);
                    }
                  });
                }
              });
            } else {
              hideLoading();
            }
          }

          @Override
          public void onFail(IRequestError error) {
            hideLoading();
          }
        });
  }

  /**
   * Shows the captured poster in a modal dialog with save and close actions.
   */
  private void showPosterDialog(final CrmRegularSayLayerInfo item, final Bitmap posterBitmap) {
    // A null bitmap means captureBitmap met a view with zero width or height; in that case only a
    // log line is written and no dialog appears.
    if (posterBitmap == null) {
      Logger.getLogger("customer").i("bitmap == nul");
    } else {
      BaseDialog dialog = new BaseDialog(this, R.style.CustomDialog) {

        @Override
        public void initView() {
          View contentView = findViewById(R.id.contentview);

          ImageView imageView = (ImageView) findViewById(R.id.crm_regular_say_poster);
          imageView.setImageBitmap(posterBitmap);
          TextView saveImgView = (TextView) findViewById(R.id.crm_regular_say_save_img);
          ImageView closeBtn = (ImageView) findViewById(R.id.crm_regular_say_close_btn);
          if (contentView != null) {
            int screenWidth = WDSystemUtils.getScreenWidth(RegularCustomerSayActivity.this);
            int screenHeight = WDSystemUtils.getScreenHeight(RegularCustomerSayActivity.this);
            int pWidth = screenWidth / 2;
            // The dialog width is half the screen. The height scales the bitmap height by
            // screenWidth/bitmapWidth and is then halved; multiplying before dividing keeps the
            // integer result from truncating early. For example, on a 1080-wide screen with a
            // 960×1920 poster: 1920×1080/960 = 2160, and halved gives 1080, so the box is
            // 540×1080.
            int pHeight = (posterBitmap.getHeight() * screenWidth / posterBitmap.getWidth()) / 2;
            contentView.setLayoutParams(new FrameLayout.LayoutParams(pWidth, pHeight, Gravity.CENTER));
          }
          saveImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050633, null, null);
              if (posterBitmap != null) {
                // savePosterToFile returns null on an I/O failure, which shows the same failure
                // toast as a missing bitmap.
                String file = savePosterToFile(posterBitmap);
                if (file != null) {
                  showToast("保存成功");
                } else {
                  showToast("保存失败，请检查SD卡是否可用");
                }
              } else {
                showToast("保存失败，请检查SD卡是否可用");
              }
            }
          });
          closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dismiss();
            }
          });
        }

        @Override
        public int getInflateLayout() {
          return R.layout.crm_regular_say_poster_layout;
        }
      };
      // Back presses and outside taps cannot close the dialog, so the close button is the only way
      // to dismiss it.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      Logger.getLogger("customer").i("dialog.show()");
      dialog.show();
      SendStatisticsLog.sendUserLog( R.string.flurry_100221, null, null);
    }
  }



  /**
   * Draws the view into an ARGB_8888 bitmap of its current size and returns null when either size
   * is zero, as for a view not laid out yet.
   */
  private Bitmap captureBitmap(View view) {
    Bitmap bitmap = null;
    Logger.getLogger("customer").i("createPosterBitmap:" + posterCommitNum);
    int viewWidth = view.getWidth();
    int viewHeight = view.getHeight();
    if (viewWidth != 0 && viewHeight != 0) {
      bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
          Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(bitmap);
      view.draw(c);

      // A full-quality JPEG encode measures the size; it is used only for that check and for the
      // re-encode below.
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
      // For an oversize image the loop encodes at 95, then 85, 75 and so on, stopping once the
      // output is 2048 KB or less; after the pass at 15 the quality drops to 5, which fails the
      // check, so 15 is the lowest quality tried.
      int quality = 95;
      //1.获得图片大小 2.如果大于2M则压缩
      if (outStream.toByteArray().length / 1024 > 2048) {
        while (outStream.toByteArray().length / 1024 > 2048 && quality > 10) {
          outStream.reset();
          bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
          quality = quality - 10;
        }
        // Replaces the bitmap with the decoded re-encoded JPEG, so the image carries the
        // compression loss; an image that was small enough from the start is returned without JPEG
        // loss.
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outStream.toByteArray()), null, null);
      }
      //图片宽度超过960 进行一次压缩
      if (viewWidth > 960) {
        // Scales by the same factor on both axes so width becomes 960 and the aspect ratio holds;
        // for a 1080 wide view f is 960/1080, about 0.889.
        float f = 960F / viewWidth;
        bitmap = WDImageUtils.scaleImage(bitmap, f, f);
      }
    }
    return bitmap;
  }

  /**
   * Builds the share poster and sets posterCommitNum to how many image loads the poster is waiting
   * on: one each for a non-empty memberIcon, buyerImg and shopLogo, plus one per entry in
   * itemInfos. The counter is fully set before the first loadImageInto call, so a load that
   * completes at once only counts down from the final total. Returns that total, or 0 when item is
   * null.
   */
  private int fillPosterView(CrmRegularSayLayerInfo item, View view) {
    posterCommitNum = 0;
    if (item != null) {
      if (!TextUtils.isEmpty(item.memberIcon)) {
        posterCommitNum += 1;
      }
      int count = item.itemInfos == null ? 0 : item.itemInfos.size();
      posterCommitNum += count;
      if (!TextUtils.isEmpty(item.buyerImg)) {
        posterCommitNum += 1;
      }
      if (!TextUtils.isEmpty(item.shopLogo)) {
        posterCommitNum += 1;
      }
      Logger.getLogger("customer").i("构建分享海报内容:" + posterCommitNum);

      TextView shareContent = view.findViewById(R.id.crm_regular_say_share_word);
      // Highlights the rank in the formatted share title at 24 dp, from offset 1 to 1 plus the
      // rank's length, so a rank of "12" covers offsets 1 and 2.
      int index = item.rankNumber.length() + 1;
      shareContent.setText(highlightRange(getString(R.string.crm_select_regular_share_content_title, item.rankNumber),
          1, index, 24));

      TextView customerNameView = view.findViewById(R.id.crm_regular_share_customer_name);
      customerNameView.setText(item.buyerName);

      ImageView vipView = view.findViewById(R.id.crm_regular_share_customer_vip);
      if (!TextUtils.isEmpty(item.memberIcon)) {
        loadImageInto(vipView,item.memberIcon);
      }
      TextView buyCountView = view.findViewById(R.id.crm_regular_share_customer_buy_count);
      buyCountView.setText(item.buyCount);

      TextView reviewConetntView = view.findViewById(R.id.crm_regular_share_customer_say);
      reviewConetntView.setText(item.content);

      // Five fixed goods slots: the first count slots are shown and filled, and the rest stay
      // INVISIBLE rather than GONE so the row keeps its layout.
      int[] goods = {R.id.crm_regular_share_good_item_0, R.id.crm_regular_share_good_item_1, R.id.crm_regular_share_good_item_2,
          R.id.crm_regular_share_good_item_3, R.id.crm_regular_share_good_item_4};

      //商品信息
      if (count >= 1) {
        for (int i = 0; i < count; i++) {
          View subView = view.findViewById(goods[i]);
          subView.setVisibility(View.VISIBLE);
          ImageView goodsIconView = subView.findViewById(R.id.crm_say_share_poster_good_icon);
          TextView goodsPriceView = subView.findViewById(R.id.crm_say_share_poster_good_price);

          CrmRegularSayLayerInfo.GoodItem goodItem = item.itemInfos.get(i);
          loadImageInto(goodsIconView, goodItem.itemImg);
          goodsPriceView.setText(goodItem.itemPrice);
        }
        //不可视占位
        for (int i = count, len = goods.length; i < len; i++) {
          view.findViewById(goods[i]).setVisibility(View.INVISIBLE);
        }
      }else {
        //商品为0时 隐藏商品信息
        findViewById(R.id.crm_regular_share_customer_goods).setVisibility(View.GONE);
        findViewById(R.id.crm_regular_share_customer_goods_title).setVisibility(View.GONE);
      }

      //   ==================底部===============
      //店铺信息 顾客头像
      ImageView customerLogoView = view.findViewById(R.id.crm_regular_share_customer_logo);
      if (!TextUtils.isEmpty(item.buyerImg)) {
        loadImageInto(customerLogoView,item.buyerImg);
      }
      ImageView shopLogoView = view.findViewById(R.id.crm_regular_share_shop_logo);
      if (!TextUtils.isEmpty(item.shopLogo)) {
        loadImageInto(shopLogoView,item.shopLogo);
      }
      TextView shopNameView = view.findViewById(R.id.crm_regular_share_shop_name);
      shopNameView.setText(item.shopName);
      TextView returnRateView = view.findViewById(R.id.crm_regular_share_return_rate);
      returnRateView.setText(item.backRate);
      //二维码
      ImageView qrCodeView = view.findViewById(R.id.crm_regular_share_qr_code);
      // The QR code for the shop url is built synchronously at 100 dp square, so it is not counted
      // in posterCommitNum.
      IScancodeService scancodeService = (IScancodeService) Framework.service("scancode_service");
      int qrCodeWidth = WDSystemUtils.dip2px(this, 100);
      Bitmap qrCodeBitmap = scancodeService.getQRCode(item.shopUrl, qrCodeWidth, qrCodeWidth);
      qrCodeView.setImageBitmap(qrCodeBitmap);
      return posterCommitNum;
    }
    return 0;
  }

  /**
   * Loads one poster image and decrements posterCommitNum on every end state, completed, failed or
   * canceled, so the waiting loop in loadLayerInfo always ends for each counted load.
   */
  private void loadImageInto(final ImageView view, String url) {
    IImageService service = (IImageService) Framework.service("image_service");
    // RGB_565 halves the memory per pixel, and hardware bitmaps are disallowed because
    // captureBitmap draws these views onto a software Canvas, which cannot draw hardware bitmaps.
    service.with(this)
        .decodeFormat(Format.RGB_565)
        .disallowHardwareConfig()
        .load(url)
        .into(new BitmapTarget(view) {
              public void onLoadStarted(Object tag, Drawable placeholder) {

              }

              @Override
              public void onLoadCompleted(Object tag, Bitmap result) {
                view.setImageBitmap(result);
                decrementPosterCommitNum();
                Logger.getLogger("customer").i("onLoadCompleted:" + posterCommitNum);
              }

              public void onLoadFailed(Object tag, Drawable placeholder) {
                decrementPosterCommitNum();
                Logger.getLogger("customer").i("onLoadFailed:" + posterCommitNum);
              }

              public void onLoadCanceled(Object tag, Drawable placeholder) {
                decrementPosterCommitNum();
                Logger.getLogger("customer").i("onLoadCanceled:" + posterCommitNum);
              }
            }

        );
  }

  /**
   * Synchronized because the decrement is a read and a write, and volatile alone would not stop
   * two callbacks from losing one update.
   */
  private synchronized void decrementPosterCommitNum() {
    posterCommitNum--;
    Logger.getLogger("customer").i("checkCommitNum:" + posterCommitNum);
  }

  /**
   * A random UUID gives each saved poster a distinct file name, so repeated saves never overwrite
   * each other.
   */
  private static String generateUuid() {
    return UUID.randomUUID().toString();
  }

  /**
   * Writes the bitmap as a full-quality JPEG under the storage path's images directory in a poster
   * folder, then asks the media scanner to index it; it returns the file path, or null when an
   * IOException occurs.
   */
  public String savePosterToFile(Bitmap bitmap) {
    String imgDir = WDBusinessUtils.getImagesDir();
    String saveImgDir = CustomerUtils.getStoragePath(this) + File.separator + imgDir + File.separator + "poster";
    try {
      // Parent folders are created on demand, so the first save also builds the poster directory.
      String uuid = generateUuid();
      String imgFilePath = saveImgDir + File.separator + uuid + ".jpg";
      File file = new File(imgFilePath);
      if (!file.exists()) {
        file.getParentFile().mkdirs();
        file.createNewFile();
      }
      FileOutputStream outStream = new FileOutputStream(file);
      try {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        outStream.flush();
      } finally {
        outStream.close();
      }
      // 通知图库更新
      sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
      return imgFilePath;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Captures pageIndex so each response is handled against the page it was requested for; failures
   * hide loading and go to the base handler for that page.
   */
  @Override
  public NetCallBack createCallback(final int pageIndex) {
    return new NetCallBack<CustomerRegularCommont>() {

      @Override
      public void onSuccess(CustomerRegularCommont customerRegularCommont) {
        handleCommentPage(customerRegularCommont, pageIndex);
      }

      public void onFail(IRequestError error) {
        hideLoading();
        handleMainFailureResponse(error, pageIndex);
      }
    };
  }

  /**
   * Pins a comment. resultCode 0 refreshes the list and shows the server's message, 2 asks the
   * merchant to confirm replacing an older pinned comment, and any other code does nothing.
   */
  private void setCommentTop(RegularCommentItem item, final int position) {
    Map<String, String> params = new HashMap<>();
    params.put("sayingId", item.id);
    params.put("replaceOlder", replaceOlderFlag);
    ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.topSaying", "1.0",
        params, new Callback.DefaultCommonCallback<CustomerSayTopResult>() {
          @Override
          public void onSuccess(final CustomerSayTopResult result) {
            if (result.resultCode == 0) {
              onRefresh();
              WDToastUtils.show(RegularCustomerSayActivity.this,result.resultDesc);
            }else if (result.resultCode == 2) {
              showReplaceTopDialog(result.resultDesc, item, position);
            }
          }
          @Override
          public void onFail(IRequestError e) {
            super.onFail(e);
            hideLoading();
            String msg = "";
            if (TextUtils.isEmpty(e.getErrorMsg())) {
              msg = getString(R.string.crm_custom_search_net_error);
            }
            showToast(msg);
          }

          // Restores the default flag after the request ends, so only the one confirmed resend
          // carries "0".
          public void onFinished() {
            replaceOlderFlag = "1";
          }
        });
  }

  /**
   * Unpins a comment; the server's message is always shown, but the list only refreshes when
   * resultCode is 0.
   */
  private void cancelCommentTop(RegularCommentItem item, final int position) {
    Map<String, String> params = new HashMap<>();
    params.put("sayingId", item.id);
    ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.cancelTopSaying", "1.0",
        params, new Callback.DefaultCommonCallback<CustomerSayTopResult>() {
          @Override
          public void onSuccess(final CustomerSayTopResult result) {
            if (result.resultCode == 0) {
              onRefresh();
            }
            WDToastUtils.show(RegularCustomerSayActivity.this,result.resultDesc);
          }

          @Override
          public void onFail(IRequestError e) {
            super.onFail(e);
            hideLoading();
            String msg = "";
            if (TextUtils.isEmpty(e.getErrorMsg())) {
              msg = getString(R.string.crm_custom_search_net_error);
            }
            showToast(msg);
          }
        });
  }

  /**
   * Fills the list header with the shop keeper image, the two highlighted counts at 40 dp and up
   * to ten sample customer avatars.
   */
  private void fillHeader(CustomerRegularHeader homeInfo) {
    IImageService service = (IImageService) Framework.service("image_service");
    service.with(this)
        .decodeFormat(Format.RGB_565)
        .load(homeInfo.shopKeeperImage)
        .into(shopLogoView);
    TextView customerCountView = headerView.findViewById(R.id.crm_regular_customer_count);
    // The customer count is highlighted from offset 3 for its own length; for "128" that covers
    // offsets 3 to 5 of the formatted string.
    int index = homeInfo.customerNum.length() + 3;
    customerCountView.setText(highlightRange(getString(R.string.crm_regular_customer_num, homeInfo.customerNum), 3, index, 40));

    TextView commentCountView = headerView.findViewById(R.id.crm_regular_customer_comment_count);
    int endIndex = homeInfo.sayingNum.length() + 2;
    commentCountView.setText(highlightRange(getString(R.string.crm_regular_say_num, homeInfo.sayingNum), 2, endIndex, 40));

    List<CustomerRegularHeader.SayCustomer> customers = homeInfo.customerSampleInfos;
    // Slots past the customer list, or with an empty head image, are hidden, so only real avatars
    // take space and customers past the tenth are not shown.
    for (int i = 0; i < avatarViews.size(); i++) {
      ImageView view = avatarViews.get(i);
      if (i < customers.size() && !TextUtils.isEmpty(customers.get(i).headImage)) {
        view.setVisibility(View.VISIBLE);
        IImageService imageService = (IImageService) Framework.service("image_service");
        imageService.with(this)
              .decodeFormat(Format.RGB_565)
              .load(customers.get(i).headImage)
              .into(view);
      } else {
        view.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Applies a dp-based size span and the red highlight colour to the half-open range from
   * startIndex to endIndex; both indexes must fall inside the text, or setSpan throws.
   */
  private SpannableString highlightRange(String text, int startIndex, int endIndex, int textSize) {
    SpannableString ss = new SpannableString(text);
    ss.setSpan(new AbsoluteSizeSpan(textSize, true), startIndex, endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.crm_color_EC4341)),
        startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }

  /**
   * Shows the empty state with a bottom invite bar and a scroll view above it, and hides the list
   * and its bottom bar.
   */
  private void showEmptyLayout() {
    // The two empty-state views are inflated and added to the container only once; later calls
    // just toggle visibility.
    if (noDataBottomView == null) {
      LayoutInflater inflater = LayoutInflater.from(this);
      noDataBottomView = (ViewGroup)inflater.inflate(R.layout.crm_regular_say_no_data_bottom, null);
      noDataScrollView = (ScrollView)inflater.inflate(R.layout.crm_regular_say_no_data_scrollview, null);

      RelativeLayout container = findViewById(R.id.crm_regular_say_container);
      RelativeLayout.LayoutParams layoutParams =
              new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      container.addView(noDataBottomView, layoutParams);

      RelativeLayout.LayoutParams scrollViewLayoutParams =
              new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // The scroll view is laid out above the view with id crm_regular_say_no_data_bottom, so the
      // invite bar stays pinned below it.
      scrollViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.crm_regular_say_no_data_bottom);
      container.addView(noDataScrollView,scrollViewLayoutParams);

      noDataBottomView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050631, null, null, "无数据");
          Bundle bundle = new Bundle();
          ((IBoostbusService)Framework.service("boostbus_service")).openPage(RegularCustomerSayActivity.this, "CRMSelectReturnCustomerPage", bundle);
        }
      });
    }

    noDataBottomView.setVisibility(View.VISIBLE);
    noDataScrollView.setVisibility(View.VISIBLE);
    mBottomViewHasData.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.GONE);
  }

  /**
   * Confirming sets replaceOlderFlag to "0" and resends the same pin request; cancel leaves the
   * pinned state as it is.
   */
  private void showReplaceTopDialog(String replaceTips, final RegularCommentItem item, final int position) {
    TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
    builder.setTitle(replaceTips)
        .setMessage("将该条说说设为精选后，将替换较早的一条精选内容，确认设为精选吗？")
        .setPositiveButton(R.string.crm_com_confirm, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            replaceOlderFlag = "0";
            setCommentTop(item, position);
          }
        })
        .setNeutralButton(R.string.crm_com_cancel, null);
    builder.show();
  }

  /**
   * Records whether the incoming message asks for a refresh; onResume acts on it and then clears
   * it.
   */
  @Override
  public void handleMessage(Intent intent) {
    super.handleMessage(intent);
    needRefresh = intent.getBooleanExtra("need_refresh", false);
  }

  /**
   * Tapping the review badge logs an event and opens the page listing comments that await review.
   */
  @OnClick(R.id.crm_regular_customer_audit_count)
  public void onAuditClicked() {
    SendStatisticsLog.sendUserLog(R.string.flurry_050665, null, null);
    Bundle bundle = new Bundle();
    ((IBoostbusService)Framework.service("boostbus_service")).openPage(this, "NeedAuditingPage", bundle);
  }

  /**
   * A share item with an empty title that keeps a url beside its icon.
   */
  class PlaceholderShareItem extends ShareItem {
    public String url;

    PlaceholderShareItem(String url, String icon) {
      super(icon, "");
      this.url = url;
    }
  }

  /**
   * Keeps the configured id and share url next to the icon and title; onItemClick reads shareUrl
   * to decide whether to run it as a bridge url.
   */
  public static class CustomShareItem extends ShareItem {
    public String shareUrl;
    private int shareId;

    public CustomShareItem(int id, String icon, CharSequence title, String url) {
      super(icon, title);
      this.shareId = id;
      this.shareUrl = url;
    }
  }
}
