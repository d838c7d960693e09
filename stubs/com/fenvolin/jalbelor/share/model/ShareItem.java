package com.fenvolin.jalbelor.share.model;

/**
 * Stand-in for the host's share channel button: its channel and icon.
 */
public class ShareItem {

    private final ShareType shareType;
    private final int iconId;
    private final CharSequence title;

    public ShareItem(ShareType shareType) {
        this(shareType, 0);
    }

    public ShareItem(ShareType shareType, int iconId) {
        this.shareType = shareType;
        this.iconId = iconId;
        this.title = shareType.name();
    }

    /** A button of the plug-in's own, with its icon's address and title. */
    public ShareItem(String iconUrl, CharSequence title) {
        this.shareType = ShareType.CUSTOM;
        this.iconId = 0;
        this.title = title;
    }

    public static java.util.List<ShareItem> newInstance(ShareType... types) {
        java.util.List<ShareItem> items = new java.util.ArrayList<>();
        for (ShareType type : types) {
            items.add(new ShareItem(type));
        }
        return items;
    }

    public CharSequence getTitle() {
        return title;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public int getIconId() {
        return iconId;
    }
}
