package com.fenvolin.jalbelor.network.parser;

/**
 * Stand-in for the host's plain request result: the request went through, with nothing more to read.
 */
public class ResultValue {
}
