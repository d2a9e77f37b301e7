/*
 * Holds int constants in three nested tables: attr has attribute ids, id has view ids, and
 * styleable has attribute arrays plus index constants into them. Nothing here runs, and the tables
 * connect only by number. Each styleable constant named Array_attr is the position of that
 * attribute in Array. Each attr value that appears in an array has the same number there, so
 * changing one number means changing it in every table that repeats it.
 */
package android.support.a;

public final class a {

    /**
     * Attribute ids that reappear inside the arrays of styleable. For example,
     * fontProviderAuthority (2130968833) is FontFamily[0], font (2130968831) is FontFamilyFont[5]
     * and alpha (2130968618) is ColorStateListItem[2]. Changing a value here means changing it
     * there too.
     */
    public static final class attr {
        public static final int font = 2130968831;
        public static final int fontProviderAuthority = 2130968833;
        public static final int fontProviderCerts = 2130968834;
        public static final int fontProviderFetchStrategy = 2130968835;
        public static final int fontProviderFetchTimeout = 2130968836;
        public static final int fontProviderPackage = 2130968837;
        public static final int fontProviderQuery = 2130968838;
        public static final int fontStyle = 2130968839;
        public static final int fontVariationSettings = 2130968840;
        public static final int fontWeight = 2130968841;
        /**
         * ttcIndex is the last entry of styleable.FontFamilyFont, at position 9, which matches
         * FontFamilyFont_ttcIndex.
         */
        public static final int ttcIndex = 2130969160;
        public static final int alpha = 2130968618;
    }
    /**
     * View ids. The same names carry the same numbers in android.support.f.j.id; action_container
     * is 2131361814 in both. The two tables must change together.
     */
    public static final class id {
        public static final int action_container = 2131361814;
        public static final int action_divider = 2131361816;
        public static final int action_image = 2131361817;
        public static final int action_text = 2131361825;
        public static final int actions = 2131361826;
        public static final int async = 2131361870;
        public static final int blocking = 2131361877;
        public static final int chronometer = 2131361905;
        public static final int forever = 2131361962;
        public static final int icon = 2131361985;
        public static final int icon_group = 2131361986;
        public static final int info = 2131362019;
        public static final int italic = 2131362021;
        public static final int line1 = 2131362033;
        public static final int line3 = 2131362034;
        public static final int normal = 2131362082;
        public static final int notification_background = 2131362084;
        public static final int notification_main_column = 2131362085;
        public static final int notification_main_column_container = 2131362086;
        public static final int right_icon = 2131362121;
        public static final int right_side = 2131362122;
        public static final int tag_transition_group = 2131362210;
        public static final int tag_unhandled_key_event_manager = 2131362211;
        public static final int tag_unhandled_key_listeners = 2131362212;
        public static final int text = 2131362213;
        public static final int text2 = 2131362214;
        public static final int time = 2131362224;
        public static final int title = 2131362225;
    }

    /**
     * Every array lists its ids in ascending numeric order, and each index constant comes from
     * that order, not from the name. Inserting an id into an array shifts every later position, so
     * each index constant past the insertion point must grow by one.
     */
    public static final class styleable {
        /**
         * The three entries are read through the three constants below: position 0 is
         * android_color, 1 is android_alpha, and 2 is the app-level alpha from attr.
         */
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968618};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        /**
         * FontFamilyFont holds ten ids. Positions 0 to 4 are the android_ entries, and positions 5
         * to 9 are the ones also found in attr. In the first half the order follows the numbers,
         * not the names: android_fontWeight is 1 because 16844083 is the second smallest id, so it
         * comes before android_fontStyle at 2.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        /**
         * For example, FontFamilyFont_fontWeight is 8, and FontFamilyFont[8] is 2130968841, the
         * value of attr.fontWeight.
         */
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * The six FontFamily constants run from 0 to 5 in the same order as the array's ids:
         * FontFamily_fontProviderQuery is 5, and FontFamily[5] is 2130968838, the value of
         * attr.fontProviderQuery.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * This array has twelve ids, all read through GradientColor_android_ constants that cover
         * indexes 0 to 11 with no index left unused. For example,
         * GradientColor_android_centerColor is 7, which selects 16843275.
         */
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * GradientColorItem has two entries, so 0 and 1 are its only valid indexes. Its first id,
         * 16843173, is also ColorStateListItem[0], and both arrays name that slot android_color.
         */
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
        public static final int[] FontFamily = new int[]{2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968831, 2130968839, 2130968840, 2130968841, 2130969160};
    }
}
