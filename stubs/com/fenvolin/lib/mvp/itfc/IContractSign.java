package com.fenvolin.lib.mvp.itfc;

/**
 * Stand-in for the MVP runtime's contract sign: the contract's name and its viewer classes by name.
 */
public interface IContractSign {
    String getName();

    Class<? extends IViewer> getViewer(String viewerName);
}
