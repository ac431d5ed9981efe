package com.calsator.libs.utils;

/**
 * The orientation a reward video is asked for.
 */
public enum ScreenOrientation {
    UNDEFINED
}
