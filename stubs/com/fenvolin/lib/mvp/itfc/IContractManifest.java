package com.fenvolin.lib.mvp.itfc;

/**
 * Stand-in for the MVP runtime's contract manifest: the sign of a contract name ("module/contract"), or null.
 */
public interface IContractManifest {
    IContractSign getSign(String signName);
}
