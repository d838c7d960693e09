package com.fenvolin.jalbelor.wx.api;

/**
 * Stand-in for the host's WeChat SDK service ("wx_service"): whether WeChat is on the device.
 */
public interface IWXSdkService {
    boolean isInstalled();
}
