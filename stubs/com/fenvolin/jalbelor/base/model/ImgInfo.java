package com.fenvolin.jalbelor.base.model;

import java.io.File;

/**
 * Stand-in for the host's image record: a picked local file (type 1) or an uploaded image's URL (type 0).
 */
public class ImgInfo {
    public File mFile;
    public String mBigPicAddress;
    public int mImgType;
    public String mAddress;
    public String mExt;
    public String mWidth;
    public String mHeight;
}
