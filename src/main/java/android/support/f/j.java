/*
 * Declares 38 view id constants in one nested table, with no logic.
 */
package android.support.f;

/**
 * View ids. Every name also present in android.support.a.a.id has the same number there (title is
 * 2131362225 in both), so the two tables must stay in step.
 */
public final class j {
    /**
     * The names are sorted alphabetically and the numbers rise with them, from 2131361814 for
     * action_container to 2131362236 for transition_transform, so a name's neighbours bound its
     * value. Ten names here have no counterpart in android.support.a.a.id: ghost_view,
     * parent_matrix, the three save_ ids and the five transition_ ids. That is why a.id holds 28
     * names.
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
        public static final int ghost_view = 2131361970;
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
        /**
         * parent_matrix, at 2131362099, sits between notification_main_column_container
         * (2131362086) and right_icon (2131362121), in one of the gaps that a.id leaves in the
         * same numbering.
         */
        public static final int parent_matrix = 2131362099;
        public static final int right_icon = 2131362121;
        public static final int right_side = 2131362122;
        public static final int save_image_matrix = 2131362136;
        public static final int save_non_transition_alpha = 2131362137;
        public static final int save_scale_type = 2131362138;
        public static final int tag_transition_group = 2131362210;
        public static final int tag_unhandled_key_event_manager = 2131362211;
        public static final int tag_unhandled_key_listeners = 2131362212;
        public static final int text = 2131362213;
        public static final int text2 = 2131362214;
        public static final int time = 2131362224;
        public static final int title = 2131362225;
        /**
         * The five transition_ ids are consecutive, from 2131362232 through 2131362236, in
         * alphabetical order.
         */
        public static final int transition_current_scene = 2131362232;
        public static final int transition_layout_save = 2131362233;
        public static final int transition_position = 2131362234;
        public static final int transition_scene_layoutid_cache = 2131362235;
        public static final int transition_transform = 2131362236;
    }
}
