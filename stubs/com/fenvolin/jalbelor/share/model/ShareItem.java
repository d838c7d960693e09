package com.fenvolin.jalbelor.share.model;

/**
 * Stand-in for the host's share channel button: its channel and icon.
 */
public class ShareItem {

    private final ShareType shareType;
    private final int iconId;

    public ShareItem(ShareType shareType) {
        this(shareType, 0);
    }

    public ShareItem(ShareType shareType, int iconId) {
        this.shareType = shareType;
        this.iconId = iconId;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public int getIconId() {
        return iconId;
    }
}
