/*
 * Supplies fixed int identifiers under layout names as public static final constants, with no
 * methods, state or required call order. Each field is a constant variable set by a literal, so
 * javac copies its value into every class that reads it, and a changed number only takes effect in
 * classes recompiled with it. The numbers rise in the alphabetical order of the names, not in the
 * order of declaration.
 */
package com.elvetra.cardgame;

/**
 * Final, so it cannot be subclassed; Java still supplies a public no-argument constructor, but
 * every member is static, so an instance would hold nothing.
 */
public final class LayoutIds {
	/**
	 * Numbering starts at 2130903040 for about and goes up by one per name alphabetically, so
	 * ads_banner holds 2130903041, while google_gaming_panel, declared next, holds 2130903067
	 * because it sorts later.
	 */
	public static final int about = 2130903040;
	public static final int ads_banner = 2130903041;
	public static final int google_gaming_panel = 2130903067;
	public static final int home_panel = 2130903070;
	public static final int amazon_gaming_panel = 2130903042;
	/**
	 * Several names here also appear in ViewIds with other numbers (cockpit is 2130903043 here and
	 * 2131165199 there), so a constant from one class cannot stand where the other's value is
	 * expected.
	 */
	public static final int cockpit = 2130903043;
	public static final int cockpit_header = 2130903044;
	public static final int cockpit_navigation = 2130903045;
	public static final int multiplayer_panel = 2130903084;
	public static final int facebook_panel = 2130903062;
	public static final int game_item = 2130903065;
	public static final int mp_connected = 2130903080;
	public static final int more_games_panel = 2130903078;
	public static final int more_games_separator = 2130903079;
	public static final int mp_connecting = 2130903081;
	public static final int mp_disconnected = 2130903082;
	public static final int mp_joined = 2130903083;
	public static final int user_item = 2130903110;
	public static final int gui = 2130903068;
	public static final int hand = 2130903069;
	public static final int separator_line = 2130903094;
	public static final int separator_settings = 2130903095;
	public static final int playerbutton = 2130903088;
	public static final int rate_banner = 2130903089;
	public static final int settings_panel = 2130903096;
	public static final int splash = 2130903097;
	public static final int stats_item = 2130903098;
	public static final int stats_item_header = 2130903099;
	public static final int num_players_button = 2130903085;
	public static final int game_panel = 2130903066;
	public static final int timeout_bar = 2130903101;
	public static final int tools_left = 2130903103;
	public static final int tools_left_holder = 2130903104;
	public static final int tools_top_left = 2130903107;
	public static final int tools_result = 2130903105;
	public static final int total_score = 2130903109;
	public static final int last_game_score = 2130903071;
	public static final int current_result_item = 2130903061;
	public static final int tools_top_right = 2130903108;
	/**
	 * on_turn at 2130903086 and playerbutton at 2130903088 are alphabetical neighbours, and no
	 * constant here holds 2130903087.
	 */
	public static final int on_turn = 2130903086;
	public static final int tools_right = 2130903106;
	public static final int tools_center = 2130903102;
	public static final int com_facebook_picker_title_bar_stub = 2130903055;
	public static final int com_facebook_picker_activity_circle_row = 2130903048;
	public static final int com_facebook_picker_list_section_header = 2130903052;
	public static final int com_facebook_picker_search_box = 2130903053;
	public static final int com_facebook_picker_list_row = 2130903051;
	public static final int com_facebook_picker_image = 2130903050;
	public static final int com_facebook_picker_title_bar = 2130903054;
	public static final int com_facebook_placepickerfragment_list_row = 2130903057;
	public static final int com_facebook_search_bar_layout = 2130903058;
	public static final int com_facebook_friendpickerfragment = 2130903046;
	public static final int com_facebook_placepickerfragment = 2130903056;
	public static final int game_end_dialog = 2130903064;
	public static final int com_facebook_usersettingsfragment = 2130903059;
	public static final int friend_item = 2130903063;
	public static final int com_facebook_picker_checkbox = 2130903049;
	public static final int com_facebook_login_activity_layout = 2130903047;
	public static final int menu_ad_text = 2130903075;
	public static final int scores_panel = 2130903092;
	public static final int menu_ad_image_text = 2130903074;
	public static final int menu_ad_image = 2130903073;
	public static final int menu_ad_empty = 2130903072;
	public static final int message = 2130903076;
	public static final int modal_overlay_container = 2130903077;
	public static final int scores_teams = 2130903093;
	public static final int scores_holder = 2130903091;
	public static final int scores = 2130903090;
	public static final int stats_panel = 2130903100;
	/**
	 * Declared last but holds 2130903060, between com_facebook_usersettingsfragment and
	 * current_result_item; only the literal decides the value.
	 */
	public static final int create_game_dialog = 2130903060;
}
