package com.fenvolin.jalbelor.share;

/**
 * Stand-in for the host's older share content, filled field by field; the share service hands it on
 * as the newer share.model.ShareInfo.
 */
public class ShareInfo {
    public String title;
    public String desc;
    public String imageUrl;
    /** Where the share comes from, for the host's statistics. */
    public String ifr;
    public String jumpUrl;
}
