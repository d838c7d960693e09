package com.fenvolin.jalbelor.customer.ui.callback;

import com.fenvolin.jalbelor.customer.model.CrmWorthAttention;

/**
 * Taps on the worth-attention cases of a customer list: a case, its recommended action, or "more".
 */
public interface AttentionActionCallback {

    void onAttentionClick(CrmWorthAttention worthAttention);

    void onRecommendActionClick(CrmWorthAttention worthAttention);

    void onMoreClick();
}
