package com.fenvolin.jalbelor.weex.ui.listener;

/**
 * Stand-in for the host's Weex page listener: degrade means the page cannot show, so the caller
 * falls back to its native screen.
 */
public interface WeexListener {
    void degrade(String pageAlias);
}
