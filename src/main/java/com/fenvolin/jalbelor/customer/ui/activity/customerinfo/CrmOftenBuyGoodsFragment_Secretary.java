/*
 * Gives CrmOftenBuyGoodsFragment and its subclasses a fixed ContentView object built in code
 * rather than read from a real annotation. The field is created with the secretary, and
 * getContentView returns that same instance on every call.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmOftenBuyGoodsFragment_Secretary<T extends CrmOftenBuyGoodsFragment> extends BaseSecretary<T> {

    /**
     * annotationType reports ContentView.class so the object behaves like the annotation. The
     * layout is crm_often_buy_goods_layout, the title is 0, overlay is true and appbar is false.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_often_buy_goods_layout;
        }

        @Override
        public int title() {
            return 0;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return false;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
