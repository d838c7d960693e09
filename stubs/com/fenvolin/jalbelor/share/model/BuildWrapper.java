package com.fenvolin.jalbelor.share.model;

/**
 * Stand-in for the host's channel share builder.
 */
public class BuildWrapper {

    private final ShareInfo.Builder builder;
    private final ShareType type;

    BuildWrapper(ShareInfo.Builder builder, ShareType type) {
        this.builder = builder;
        this.type = type;
    }

    public ShareInfo build() {
        return new ShareInfo(builder, type);
    }

    /** The same share as a WeChat mini program page: the program's id and the page's path. */
    public BuildWrapper toMiniAppMode(String userName, String path, boolean withShareTicket) {
        builder.setJumpUrl("miniprogram://" + userName + path);
        return this;
    }

    /** The same share as a big picture (a poster). */
    public ShareInfoWechat.BigImageBuilder toBigImageMode() {
        return new ShareInfoWechat.BigImageBuilder(builder, type);
    }
}
