package com.fenvolin.jalbelor.share.model;

/**
 * Stand-in for the host's WeChat shares: a big picture (a poster) instead of a link card.
 */
public class ShareInfoWechat {

    public static class BigImage extends ShareInfo {
        BigImage(ShareInfo.Builder builder, ShareType type) {
            super(builder, type);
        }
    }

    public static class BigImageBuilder {
        private final ShareInfo.Builder builder;
        private final ShareType type;

        BigImageBuilder(ShareInfo.Builder builder, ShareType type) {
            this.builder = builder;
            this.type = type;
        }

        public BigImage build() {
            return new BigImage(builder, type);
        }
    }
}
