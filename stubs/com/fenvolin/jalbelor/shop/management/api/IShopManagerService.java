package com.fenvolin.jalbelor.shop.management.api;

import com.fenvolin.jalbelor.shop.management.model.ShopInfo;

/**
 * Stand-in for the host's shop management service ("ShopManagerService"); the host stand-in's shop is
 * a single store unless the system property host.chainStore is "true". Its shop info is read from the
 * backend stand-in's shop record whenever it is asked for, so updateShopInfo has nothing to fetch.
 */
public interface IShopManagerService {
    boolean isChainStore();

    default ShopInfo getShopInfo() {
        return new ShopInfo(com.fenvolin.jalbelor.host.backend.Backend.shop());
    }

    default void updateShopInfo() {
    }
}
