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

    public static Builder newBuilder(String title, String desc, String image, String source) {
        return new Builder(source).setTitle(title).setDesc(desc).setImage(image);
    }

    public static class Builder {
        private final String source;
        private String title;
        private String image;
        private String desc;
        private String jumpUrl;
        private android.graphics.Bitmap bitmap;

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

        /** Where the share comes from, for the host's statistics. */
        public Builder setIfr(String ifr) {
            return this;
        }

        /** A picture to share (a poster); shared as the image. */
        public Builder setImage(android.graphics.Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** The share for a channel; it needs a link or a picture. */
        public ShareInfo build(ShareType type) throws com.fenvolin.jalbelor.share.exception.ShareException {
            if ((jumpUrl == null || jumpUrl.isEmpty()) && bitmap == null) {
                throw new com.fenvolin.jalbelor.share.exception.ShareException("nothing to share");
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

        public BuildWrapper qq() {
            return new BuildWrapper(builder, ShareType.QQ);
        }

        public BuildWrapper qzone() {
            return new BuildWrapper(builder, ShareType.QZONE);
        }

        public BuildWrapper weibo() {
            return new BuildWrapper(builder, ShareType.WEIBO);
        }

        public ImContacts imContacts() {
            return new ImContacts(builder);
        }
    }

    /** A share to the seller's IM contacts, with a subtitle and a card type. */
    public static class ImContacts extends BuildWrapper {
        ImContacts(Builder builder) {
            super(builder, ShareType.IM_CONTACTS);
        }

        public ImContacts setSubTitle(String subTitle) {
            return this;
        }

        public ImContacts setShareType(int type) {
            return this;
        }
    }
}
