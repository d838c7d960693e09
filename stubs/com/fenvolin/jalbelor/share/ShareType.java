package com.fenvolin.jalbelor.share;

/**
 * Stand-in for the host's older share targets, each with the newer channel it goes out on.
 */
public enum ShareType {
    TYPE_WXGROUP(com.fenvolin.jalbelor.share.model.ShareType.WECHAT),
    TYPE_WX(com.fenvolin.jalbelor.share.model.ShareType.MOMENT),
    TYPE_QZONE(com.fenvolin.jalbelor.share.model.ShareType.QZONE),
    TYPE_QQ(com.fenvolin.jalbelor.share.model.ShareType.QQ),
    TYPE_WEIBO(com.fenvolin.jalbelor.share.model.ShareType.WEIBO),
    TYPE_OTHERS(com.fenvolin.jalbelor.share.model.ShareType.OTHER);

    public final com.fenvolin.jalbelor.share.model.ShareType channel;

    ShareType(com.fenvolin.jalbelor.share.model.ShareType channel) {
        this.channel = channel;
    }
}
