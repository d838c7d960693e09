package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * Stand-in for the host's shop model of a goods link that carries the reseller's details; the
 * plug-in only keeps it in its goods model.
 */
public class ProxyLinkShareUrl implements Serializable {
}
