/*
 * Maps XML resource names to int IDs, each with package byte 0x7f and type byte 0x11. The entries
 * skip 0x05, 0x07, 0x09 and 0x10, so each ID must be used by its field name, never computed from a
 * neighbour.
 */
package com.garbefen.topflowengine;

public final class R$xml {

    public static final int fad_file_path                       =0x7f110003;
    public static final int file_paths                          =0x7f110004;
    public static final int gdt_file_path                       =0x7f110006;
    public static final int ksad_file_paths                     =0x7f110008;
    public static final int network_security_config             =0x7f11000a;
    public static final int ow_b_file_paths                     =0x7f11000b;
    public static final int ow_file_paths                       =0x7f11000c;
    public static final int ow_same_file_path                   =0x7f11000d;
    public static final int qys_provider_paths                  =0x7f11000e;
    public static final int sigmob_provider_paths               =0x7f11000f;
    public static final int wn_file_paths                       =0x7f110011;
}
