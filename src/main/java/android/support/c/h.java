/*
 * Declares the int ids of 24 dimension resources in one nested table, with no logic.
 */
package android.support.c;

public final class h {
    /**
     * Within each naming group the ids rise by one in alphabetical order of the names. The
     * notification_ group runs from 2131165416 for notification_action_icon_size to 2131165430 for
     * notification_top_pad_large_text, which is fifteen values. Between groups the numbers skip
     * values that this table does not use, as from 2131165266 to 2131165283.
     */
    public static final class dimen {
        public static final int browser_actions_context_menu_max_width = 2131165265;
        public static final int browser_actions_context_menu_min_padding = 2131165266;
        public static final int compat_button_inset_horizontal_material = 2131165283;
        public static final int compat_button_inset_vertical_material = 2131165284;
        public static final int compat_button_padding_horizontal_material = 2131165285;
        public static final int compat_button_padding_vertical_material = 2131165286;
        public static final int compat_control_corner_material = 2131165287;
        /**
         * The compat_ ids run from 2131165283 to 2131165289 with no gaps, in the same alphabetical
         * order.
         */
        public static final int compat_notification_large_icon_max_height = 2131165288;
        public static final int compat_notification_large_icon_max_width = 2131165289;
        public static final int notification_action_icon_size = 2131165416;
        public static final int notification_action_text_size = 2131165417;
        public static final int notification_big_circle_margin = 2131165418;
        public static final int notification_content_margin_start = 2131165419;
        public static final int notification_large_icon_height = 2131165420;
        public static final int notification_large_icon_width = 2131165421;
        public static final int notification_main_column_padding_top = 2131165422;
        public static final int notification_media_narrow_margin = 2131165423;
        public static final int notification_right_icon_size = 2131165424;
        public static final int notification_right_side_padding_top = 2131165425;
        public static final int notification_small_icon_background_padding = 2131165426;
        public static final int notification_small_icon_size_as_large = 2131165427;
        public static final int notification_subtext_size = 2131165428;
        public static final int notification_top_pad = 2131165429;
        public static final int notification_top_pad_large_text = 2131165430;
    }
}
