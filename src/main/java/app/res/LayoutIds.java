/*
 * Holds int identifiers for layouts in the same form as the drawable table: literal-initialized
 * constants mixed with blank finals that the static block assigns once at class initialization.
 * Values rise by one in declaration order from 2131361792 to 2131361819, then continue in smaller
 * separate runs up to 2131361856.
 */
package app.res;

public final class LayoutIds
{
    /**
     * This blank final gets 2131361792 in the static block. As in the drawable table, reading it
     * from another class triggers this class's initialization, while the literal-initialized
     * fields are copied into callers at compile time.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131361796;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 2131361798;
    public static final int abc_activity_chooser_view_list_item = 2131361799;
    public static final int abc_alert_dialog_button_bar_material = 2131361800;
    public static final int abc_alert_dialog_material = 2131361801;
    public static final int abc_alert_dialog_title_material = 2131361802;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131361812;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131361818;
    public static final int abc_tooltip;
    /**
     * From here on the values are not contiguous: 2131361824, then pairs at 2131361836 and
     * 2131361837, 2131361845 and 2131361846, and 2131361850 and 2131361851, then a run from
     * 2131361853.
     */
    public static final int custom_dialog = 2131361824;
    public static final int notification_action = 2131361836;
    public static final int notification_action_tombstone = 2131361837;
    public static final int notification_template_custom_big = 2131361845;
    public static final int notification_template_icon_group = 2131361846;
    public static final int notification_template_part_chronometer = 2131361850;
    public static final int notification_template_part_time = 2131361851;
    public static final int select_dialog_item_material = 2131361853;
    public static final int select_dialog_multichoice_material = 2131361854;
    public static final int select_dialog_singlechoice_material = 2131361855;
    /**
     * This is the last and highest value, 2131361856, one above
     * select_dialog_singlechoice_material. It is a blank final like the other fields that have no
     * initializer.
     */
    public static final int support_simple_spinner_dropdown_item;


    /**
     * Assigns each of the 20 blank finals declared above exactly once; the compiler rejects the
     * class if any is left out or assigned twice. The order does not matter, because no statement
     * reads another field.
     */
    static
    {
        abc_action_bar_title_item = 2131361792;
        abc_action_menu_item_layout = 2131361794;
        abc_action_menu_layout = 2131361795;
        abc_action_mode_close_item_material = 2131361797;
        abc_cascading_menu_item_layout = 2131361803;
        abc_dialog_title_material = 2131361804;
        abc_expanded_menu_layout = 2131361805;
        abc_list_menu_item_checkbox = 2131361806;
        abc_list_menu_item_icon = 2131361807;
        abc_list_menu_item_layout = 2131361808;
        abc_list_menu_item_radio = 2131361809;
        abc_popup_menu_header_item_layout = 2131361810;
        abc_popup_menu_item_layout = 2131361811;
        abc_screen_simple = 2131361813;
        abc_screen_simple_overlay_action_mode = 2131361814;
        abc_screen_toolbar = 2131361815;
        abc_search_dropdown_item_icons_2line = 2131361816;
        abc_search_view = 2131361817;
        abc_tooltip = 2131361819;
        support_simple_spinner_dropdown_item = 2131361856;
    }
}
