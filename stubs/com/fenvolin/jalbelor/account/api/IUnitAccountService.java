package com.fenvolin.jalbelor.account.api;

/**
 * Stand-in for the host's account service ("unitAccount_service"): the logged-in shop's id.
 */
public interface IUnitAccountService {
    String loadShopId();
}
