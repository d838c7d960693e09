/*
 * Plain request holder for contentId, an int type and id, without parceling.
 */
package com.fenvolin.jalbelor.customer.model;

public class RequestContentParam {

    public String contentId;
    public int type;
    public String id;




}
