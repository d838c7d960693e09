/*
 * Supplies the content-view settings for the shop reputation fragment through one fixed
 * ContentView object: layout crm_shop_reputation_fragment_layout, no app bar, overlay on and a
 * title value of 0.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmShopReputationFragment_Secretary<T extends CrmShopReputationFragment> extends BaseSecretary<T> {
    /**
     * Built once per secretary and returned by getContentView each time, so every caller reads the
     * same settings.
     */
    private final ContentView contentView = new ShopReputationContentView();

    class ShopReputationContentView implements ContentView {
        ShopReputationContentView() {
        }

        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public boolean appbar() {
            return false;
        }

        public boolean overlay() {
            return true;
        }

        public int title() {
            return 0;
        }

        public int value() {
            return R.layout.crm_shop_reputation_fragment_layout;
        }
    }

    public ContentView getContentView() {
        return this.contentView;
    }
}
