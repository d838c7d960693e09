package com.fenvolin.jalbelor.share.model;

/**
 * Stand-in for the host's share content: what is shared (title, image, text, link) and to which channel.
 */
public class ShareInfo {

    public final String source;
    public final String title;
    public final String image;
    public final String desc;
    public final String jumpUrl;
    public final ShareType type;

    ShareInfo(Builder builder, ShareType type) {
        source = builder.source;
        title = builder.title;
        image = builder.image;
        desc = builder.desc;
        jumpUrl = builder.jumpUrl;
        this.type = type;
    }

    public static Builder newBuilder(String source) {
        return new Builder(source);
    }

    public static class Builder {
        private final String source;
        private String title;
        private String image;
        private String desc;
        private String jumpUrl;

        Builder(String source) {
            this.source = source;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }

        /** The share for a channel; a link share needs a link. */
        public ShareInfo build(ShareType type) {
            if (jumpUrl == null || jumpUrl.isEmpty()) {
                throw new IllegalStateException("no link to share");
            }
            return new ShareInfo(this, type);
        }

        public Expand expand() {
            return new Expand(this);
        }
    }

    /** The channel builders that share without a link. */
    public static class Expand {
        private final Builder builder;

        Expand(Builder builder) {
            this.builder = builder;
        }

        public BuildWrapper moment() {
            return new BuildWrapper(builder, ShareType.MOMENT);
        }

        public BuildWrapper wechat() {
            return new BuildWrapper(builder, ShareType.WECHAT);
        }
    }
}
