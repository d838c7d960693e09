/*
 * Top-level holder whose two checks delegate to authResult without a null check, so authResult
 * must stay non-null.
 */
package com.fenvolin.jalbelor.customer.model;

public class AllCustomerLicenseModel {
    public AllCustomerLicenseInfo authResult = new AllCustomerLicenseInfo();

    public AllCustomerLicenseModel() {
        super();
    }

    public Boolean checkShopCustomerLicense(){
        return  authResult.checkShopCustomerLicense();
    }

    public Boolean checkAccountCustomerLicense(){
        return authResult.checkAccountCustomerLicense();
    }
}
