/*
 * Plain holder for a shared item's images, page link, name and id.
 */
package com.fenvolin.jalbelor.customer.model;

public class ShareGoods {
    public String imgUrl;
    public String src_img;
    public String h5Url;
    public String itemName;
    public String itemId;
    private String weixin;		//分享文案
}
