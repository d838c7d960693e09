package com.qualator.lib.imagehunter;

/**
 * Stand-in for the host image loader's decode formats.
 */
public enum Format {
    RGB_565, ARGB_8888
}
