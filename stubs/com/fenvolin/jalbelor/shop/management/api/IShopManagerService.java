package com.fenvolin.jalbelor.shop.management.api;

/**
 * Stand-in for the host's shop management service ("ShopManagerService"); the host stand-in's shop is
 * a single store unless the system property host.chainStore is "true".
 */
public interface IShopManagerService {
    boolean isChainStore();
}
