package com.fenvolin.jalbelor.base.application;

/**
 * Stand-in for the host's plug-in application base. The host creates one per plug-in
 * (com.fenvolin.jalbelor.host.HostApplication); the plug-in overrides nothing of it.
 */
public class PluginApplication {
}
