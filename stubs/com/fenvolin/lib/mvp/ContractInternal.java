package com.fenvolin.lib.mvp;

/**
 * Stand-in for the MVP runtime's handle that the host gives a plug-in's contract manifest and signs.
 */
public class ContractInternal {
}
