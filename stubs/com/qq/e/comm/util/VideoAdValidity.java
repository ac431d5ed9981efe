package com.qq.e.comm.util;

/** Stand-in for GDT's state of a loaded video ad (see GdtStandIn). */
public enum VideoAdValidity {
    VALID, OVERDUE, HAS_SHOWN
}
