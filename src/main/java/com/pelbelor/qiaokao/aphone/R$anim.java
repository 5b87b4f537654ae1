package com.pelbelor.qiaokao.aphone;

/**
 * Animation resource IDs. Each value reads as 0xPPTTEEEE: package byte 0x7f, type byte 0x04, then
 * the entry index. For example, rotate_anim_0_180 = 0x7f040012 is entry 18 of this type.
 */
public final class R$anim
{
    public static final int bottom_move_in = 0x7f040000;
    public static final int bottom_move_out = 0x7f040001;
    public static final int fade_in = 0x7f040002;
    public static final int fade_out = 0x7f040003;
    public static final int fade_right = 0x7f040004;
    public static final int left_move_in = 0x7f040005;
    public static final int left_move_out = 0x7f040006;
    /**
     * R$animator also has move_left_in and move_right_out, with type byte 0x05 (0x7f050000 and
     * 0x7f050003). The same name therefore gives a different ID depending on which class it is
     * read from.
     */
    public static final int move_left_in = 0x7f040007;
    public static final int move_right_out = 0x7f040008;
    public static final int move_vertical_in = 0x7f040009;
    public static final int my_translate_action = 0x7f04000a;
    public static final int pop_top_move_in = 0x7f04000b;
    public static final int pop_top_move_out = 0x7f04000c;
    public static final int pull_refresh_loading_anim = 0x7f04000d;
    public static final int pull_refresh_reverse_anim = 0x7f04000e;
    public static final int pull_refresh_rotating = 0x7f04000f;
    public static final int right_move_in = 0x7f040010;
    public static final int right_move_out = 0x7f040011;
    public static final int rotate_anim_0_180 = 0x7f040012;
    public static final int rotate_anim_180_0 = 0x7f040013;
    public static final int rotate_anim_180_360 = 0x7f040014;
    public static final int top_move_in = 0x7f040015;
    public static final int top_move_out = 0x7f040016;
    public static final int translate_anim_hide = 0x7f040017;
    public static final int translate_anim_show = 0x7f040018;
}
