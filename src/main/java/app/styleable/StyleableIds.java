/*
 * Gathers fixed int arrays of attribute ids as public static constants on an abstract class. The
 * class holds no methods and no instance state.
 */
package app.styleable;

// Attribute id sets; empty sets carry no attributes.
public abstract class StyleableIds {
    public static final int[] EMPTY_ATTRS_FIRST = {};
    public static final int[] LAYOUT_GRAVITY_ATTRS = {16842931};
    public static final int[] MIN_WIDTH_ATTRS = {16843071};
    /**
     * The ids in each non-empty array are listed in ascending order, so any reading by position
     * depends on this order staying fixed.
     */
    public static final int[] SIX_CUSTOM_ATTRS = {2130968701, 2130968708, 2130968864, 2130969214, 2130969848, 2130970006};
    public static final int[] EMPTY_ATTRS_SECOND = {};
    public static final int[] SRC_ATTRS = {16843033, 2130969812, 2130969989, 2130969990};
    public static final int[] THUMB_ATTRS = {16843074, 2130969983, 2130969984, 2130969985};
    public static final int[] TEXT_DRAWABLE_ATTRS = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] EMPTY_ATTRS_THIRD = {};
    public static final int[] EMPTY_ATTRS_FOURTH = {};
    public static final int[] SINGLE_CUSTOM_ATTRS = {2130968673};
    public static final int[] CHECK_MARK_ATTRS = {16843016, 2130968807, 2130968808, 2130968809};
    public static final int[] BUTTON_ATTRS = {16843015, 2130968773, 2130968783, 2130968784};
    public static final int[] EMPTY_ATTRS_FIFTH = {};
    public static final int[] TWO_PLATFORM_ATTRS = {16843436, 16843437};
    /**
     * This array and ID_LAYOUT_ATTRS both contain 16842960, so one id can sit at a different index
     * in different sets.
     */
    public static final int[] ENABLED_ID_VISIBLE_ATTRS = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] EMPTY_ATTRS_SIXTH = {};
    public static final int[] EMPTY_ATTRS_SEVENTH = {};
    /**
     * 16843126 also appears in ENTRIES_POPUP_ATTRS, at index 1 here and index 1 there, each array
     * indexed on its own.
     */
    public static final int[] POPUP_ATTRS = {16843126, 16843465, 2130969625};
    public static final int[] TWO_CUSTOM_ATTRS = {2130969627, 2130969634};
    public static final int[] EMPTY_ATTRS_EIGHTH = {};
    public static final int[] ENTRIES_POPUP_ATTRS = {16842930, 16843126, 16843131, 16843362, 2130969666};
    public static final int[] EMPTY_ATTRS_NINTH = {};
    public static final int[] EMPTY_ATTRS_TENTH = {};
    /**
     * Eleven of the arrays are empty; each is a separate array object even though all have length
     * zero.
     */
    public static final int[] EMPTY_ATTRS_ELEVENTH = {};
    public static final int[] THEME_FOCUSABLE_ATTRS = {16842752, 16842970, 2130969629, 2130969632, 2130969963};
    public static final int[] BACKGROUND_ATTRS = {16842964, 2130968710, 2130968711};
    public static final int[] ID_LAYOUT_ATTRS = {16842960, 16842994, 16842995};
}
