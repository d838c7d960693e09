/*
 * Wraps the permission flags parsed from the JSON key customer_list and reports each flag as a
 * Boolean.
 */
package com.fenvolin.jalbelor.customer.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AllCustomerLicenseInfo {
    @JSONField(name = "customer_list")
    public CustomerLicenseInfo customerList = new CustomerLicenseInfo();

    public AllCustomerLicenseInfo() {
        super();
    }

    public Boolean checkShopCustomerLicense(){
        // False when customerList is null; with the default instance both flags start true, so
        // this returns true.
        return  customerList != null && customerList.shopPermission;
    }

    public Boolean checkAccountCustomerLicense(){
        return customerList != null && customerList.accountPermission;
    }
}
