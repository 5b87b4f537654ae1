package com.pelbelor.qiaokao.aphone;

/**
 * Attribute IDs, type byte 0x01. Their package byte is 0x7f, so color, style, text and max here
 * never equal the framework attributes of the same names, which use package 0x01. A view reading
 * its attributes must use these IDs, not the android ones.
 */
public final class R$attr
{
    /**
     * Each ID in a type is unique. If two attributes shared a number, a styled view would read one
     * as the other.
     */
    public static final int allowSingleTap = 0x7f010026;
    public static final int animateOnClick = 0x7f010027;
    public static final int animationDuration = 0x7f010028;
    public static final int bottomOffset = 0x7f010024;
    public static final int buttonBarButtonStyle = 0x7f010020;
    public static final int buttonBarStyle = 0x7f01001f;
    public static final int centered = 0x7f010006;
    public static final int clipPadding = 0x7f010011;
    public static final int closedHandle = 0x7f01002c;
    public static final int color = 0x7f01004f;
    public static final int content = 0x7f010023;
    public static final int direction = 0x7f010021;
    public static final int dividerWidth = 0x7f010056;
    public static final int entries = 0x7f010055;
    public static final int fadeDelay = 0x7f01001d;
    public static final int fadeLength = 0x7f01001e;
    public static final int fades = 0x7f01001c;
    public static final int fillColor = 0x7f01000a;
    public static final int footerColor = 0x7f010012;
    public static final int footerDividersEnabled = 0x7f010058;
    public static final int footerIndicatorHeight = 0x7f010015;
    public static final int footerIndicatorStyle = 0x7f010014;
    public static final int footerIndicatorUnderlinePadding = 0x7f010016;
    public static final int footerLineHeight = 0x7f010013;
    public static final int footerPadding = 0x7f010017;
    public static final int gapWidth = 0x7f010010;
    public static final int handle = 0x7f010022;
    public static final int headerDividersEnabled = 0x7f010057;
    public static final int icon = 0x7f01004e;
    public static final int label = 0x7f01004d;
    public static final int linePosition = 0x7f010018;
    public static final int lineWidth = 0x7f01000f;
    public static final int linearFlying = 0x7f01002a;
    /**
     * Name order and entry order differ throughout this class. For example, max is entry 0x4a
     * while measureWithChild is entry 0x5b. Never derive one ID from another by offset.
     */
    public static final int max = 0x7f01004a;
    public static final int measureWithChild = 0x7f01005b;
    public static final int openedHandle = 0x7f01002b;
    public static final int overScrollFooter = 0x7f01005a;
    public static final int overScrollHeader = 0x7f010059;
    public static final int pageColor = 0x7f01000b;
    public static final int position = 0x7f010029;
    public static final int radius = 0x7f01000c;
    public static final int roundColor = 0x7f010045;
    public static final int roundProgressColor = 0x7f010046;
    public static final int roundTextColor = 0x7f010048;
    public static final int roundTextSize = 0x7f010049;
    public static final int roundWidth = 0x7f010047;
    public static final int selectedBold = 0x7f010019;
    public static final int selectedColor = 0x7f010007;
    public static final int sephiroth_absHListViewStyle = 0x7f010053;
    public static final int sephiroth_listPreferredItemWidth = 0x7f010054;
    public static final int sephiroth_listViewStyle = 0x7f010052;
    public static final int snap = 0x7f01000d;
    public static final int stackFromRight = 0x7f01005c;
    public static final int strokeColor = 0x7f01000e;
    public static final int strokeWidth = 0x7f010008;
    public static final int style = 0x7f01004c;
    public static final int switchMinHeight = 0x7f010034;
    public static final int switchMinWidth = 0x7f01003b;
    public static final int switchPadding = 0x7f01003c;
    public static final int switchStyle = 0x7f010031;
    public static final int switchTextAppearance = 0x7f01003a;
    public static final int text = 0x7f010050;
    public static final int textAllCaps = 0x7f010044;
    public static final int textColor = 0x7f01003d;
    public static final int textColorHighlight = 0x7f010041;
    public static final int textColorHint = 0x7f010042;
    public static final int textColorLink = 0x7f010043;
    public static final int textIsDisplayable = 0x7f01004b;
    public static final int textOff = 0x7f010038;
    public static final int textOn = 0x7f010037;
    public static final int textSize = 0x7f01003e;
    public static final int textStyle = 0x7f01003f;
    /**
     * text_size (0x7f010051) and textSize (0x7f01003e) are separate attributes. A layout that sets
     * one does not supply a value for the other.
     */
    public static final int text_size = 0x7f010051;
    public static final int thumb = 0x7f010035;
    public static final int thumbTextPadding = 0x7f010039;
    public static final int titlePadding = 0x7f01001a;
    public static final int topOffset = 0x7f010025;
    public static final int topPadding = 0x7f01001b;
    public static final int track = 0x7f010036;
    public static final int trackOff = 0x7f010033;
    public static final int trackOn = 0x7f010032;
    public static final int transcriptMode = 0x7f01005d;
    public static final int transitionDrawable = 0x7f01002d;
    public static final int transitionDrawableLength = 0x7f01002e;
    public static final int transitionTextColorDown = 0x7f010030;
    public static final int transitionTextColorUp = 0x7f01002f;
    public static final int typeface = 0x7f010040;
    public static final int unselectedColor = 0x7f010009;
    /**
     * The vpi attributes hold the lowest entries, 0x00 to 0x05, and their numbers are not in name
     * order: Tab is 0x04 and Title is 0x03.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f010000;
    public static final int vpiIconPageIndicatorStyle = 0x7f010001;
    public static final int vpiLinePageIndicatorStyle = 0x7f010002;
    public static final int vpiTabPageIndicatorStyle = 0x7f010004;
    public static final int vpiTitlePageIndicatorStyle = 0x7f010003;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f010005;
}
