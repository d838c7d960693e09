package com.fenvolin.jalbelor.share.model;

/**
 * Stand-in for the host's share channels.
 */
public enum ShareType {
    IM_CONTACTS, MOMENT, WECHAT, QQ, QZONE, WEIBO, COPY_LINK, CUSTOM, OTHER
}
