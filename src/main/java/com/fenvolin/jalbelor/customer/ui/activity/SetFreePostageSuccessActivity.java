/*
 * Confirms a free-postage threshold and offers two follow-ups: changing the setting again or
 * sharing it. The price extra feeds both the on-screen text and the share title. The first share
 * click builds a bottom sheet of share targets and keeps it; later clicks show it again only when
 * it is hidden. Choosing a target builds ShareInfo from the shop's note, logo and link and hands
 * it to the share helper when one could be built. The sheet is then dismissed.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.BuildWrapper;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.qualator.framework.Framework;

import java.util.List;

public class SetFreePostageSuccessActivity extends BaseCompatActivity implements View.OnClickListener {


    @BindView(R.id.set_free_postage_success_consumption)
    TextView consumption;

    /**
     * Read once in onCreate and reused for the share title; it stays null if the extra is absent.
     */
    private String price;

    private BottomSheetShareDialog mBottomSheetShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.set_free_postage_success_modify).setOnClickListener(this);
        findViewById(R.id.set_free_postage_success_share).setOnClickListener(this);
        price = getIntent().getStringExtra("price");
        consumption.setText(getString(R.string.crm_set_free_postage_success_value, price));
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.set_free_postage_success_modify) {
            IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
            // This screen closes right after the settings page is requested.
            boostbusService.openPage(this, "CRMSetFreePostagePage");
            finish();
        } else {
            // The share button is the only other view given this listener, so this branch handles
            // sharing; the dialog is built lazily and then reused.
            if (mBottomSheetShareDialog == null) {
                showDialog();
            } else if (!mBottomSheetShareDialog.isShowing()) {
                mBottomSheetShareDialog.show();
            }
        }
    }



    private void showDialog(){
        List<ShareItem> supportMp = ShareItem.newInstance(ShareType.MOMENT, ShareType.WECHAT, ShareType.QZONE, ShareType.QQ, ShareType.WEIBO, ShareType.OTHER);
        // show() both displays the sheet and returns the dialog. That dialog is kept in
        // mBottomSheetShareDialog for reuse by onClick and for the dismiss call below.
        mBottomSheetShareDialog = new BottomSheetShareDialog.Builder(this, "crm_free_postage").addItemView(new BottomSheetShareDialog.ShareLayoutItemView("crm_free_postage", 0, supportMp) {
            @Override
            public void onShareLayoutCreated(ShareLayout layout, int position) {
                super.onShareLayoutCreated(layout, position);
            }

            @Override
            public void onItemClick(BottomSheetShareDialog shareDialog, ShareLayout shareLayout, int position, ShareItem shareItem, IShareService shareHepler) {
                super.onItemClick(shareDialog, shareLayout, position, shareItem, shareHepler);
                //分享本店
                IShopManagerService iShopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
                // The shop info is fetched on each item click rather than when the dialog is
                // built.
                ShopInfo shopInfo = iShopManagerService.getShopInfo();
                ShareInfo.Builder shareInfoBuilder = ShareInfo.newBuilder(getString(R.string.crm_set_postage_success_share_title, price), shopInfo.getNote(),
                        shopInfo.getLogo(), "crm_free_postage").setJumpUrl(shopInfo.getShopURL()).setIfr("share");
                ShareType shareType = shareItem.getShareType();
                ShareInfo shareInfo = null;
                if (shareType == ShareType.IM_CONTACTS) {
                    ShareInfo.Expand expand = shareInfoBuilder.expand();
                    shareInfoBuilder.setTitle("");
                    shareInfo = expand.imContacts().setSubTitle(getString(R.string.crm_set_postage_success_share_title,price)).setShareType(18).build();
                } else {
                    try {
                        // If the generic build for this type throws, the catch falls back to the
                        // platform-specific builder from expand().
                        shareInfo = shareInfoBuilder.build(shareType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShareInfo.Expand expand = shareInfoBuilder.expand();
                        BuildWrapper buildWrapper = null;
                        // ShareType.OTHER, though offered in the list, has no case here, so
                        // buildWrapper stays null and nothing is shared for it when the generic
                        // build fails.
                        switch (shareType) {
                            case QQ:
                                buildWrapper = expand.qq();
                                break;
                            case WEIBO:
                                buildWrapper = expand.weibo();
                                break;
                            case WECHAT:
                                buildWrapper = expand.wechat();
                                break;
                            case QZONE:
                                buildWrapper = expand.qzone();
                                break;
                            case MOMENT:
                                buildWrapper = expand.moment();
                                break;
                        }
                        if (buildWrapper != null) {
                            shareInfo = buildWrapper.build();
                        }
                    }
                }
                // shareInfo is null only when the fallback also produced nothing.
                if (shareInfo != null) {
                    shareHepler.share(SetFreePostageSuccessActivity.this, shareInfo);
                }
                // The sheet is dismissed whether or not anything was shared.
                mBottomSheetShareDialog.dismiss();

            }
        }).setNegativeButton(R.string.crm_com_cancel, null).show();
    }
}
