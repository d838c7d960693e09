package com.fenvolin.jalbelor.scancode.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the host's code service ("scancode_service"); com.fenvolin.jalbelor.host.ZxingScancodeService
 * draws the QR code with ZXing.
 */
public interface IScancodeService {
    Bitmap getQRCode(String content, int width, int height);
}
