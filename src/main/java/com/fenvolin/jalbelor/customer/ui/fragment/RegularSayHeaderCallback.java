/*
 * Handles the reply to the regular-say header request for one fragment. Both outcomes hide the
 * fragment's loading state. On success, the two share-info fields of the reply are also copied
 * into the fragment.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.jalbelor.customer.model.CustomerRegularHeader;
import com.fenvolin.jalbelor.customer.model.RegularCommentItem;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;

class RegularSayHeaderCallback extends Callback.DefaultCommonCallback<CustomerRegularHeader> {
    final CrmReputationRegularSayFragment fragment;

    RegularSayHeaderCallback(CrmReputationRegularSayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CustomerRegularHeader customerRegularHeader) {
        this.fragment.hideLoading();
        // Replaces any share info held from an earlier reply, including with null values from this
        // one.
        this.fragment.shareInfo = customerRegularHeader.shareInfo;
        this.fragment.headShareInfo = customerRegularHeader.headShareInfo;
        ArrayList<RegularCommentItem> arrayList = customerRegularHeader.list;
    }

    @Override
    public void onFail(IRequestError iRequestError) {
        this.fragment.hideLoading();
    }
}
