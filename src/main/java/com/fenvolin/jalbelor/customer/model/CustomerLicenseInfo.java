/*
 * Two permission flags that default to true until set otherwise.
 */
package com.fenvolin.jalbelor.customer.model;

public class CustomerLicenseInfo {
    public boolean shopPermission = true;
    public boolean accountPermission = true;

    public CustomerLicenseInfo() {
        super();
    }
}
