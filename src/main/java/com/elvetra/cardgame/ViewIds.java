/*
 * Supplies fixed int identifiers for view names as public static final constants, with no methods,
 * state or required call order. Declaration order here follows neither numeric nor alphabetical
 * order, so a name's value can only be read from its own literal. Each field is a constant
 * variable, so javac inlines it into every reading class and it may serve as a switch case label,
 * and a changed number reaches only callers that are recompiled.
 */
package com.elvetra.cardgame;

/**
 * Final and with no declared constructor; every member is a static int literal, so nothing needs
 * an instance or an initialisation order.
 */
public final class ViewIds {
	/**
	 * The first seven constants take the consecutive values 2131165184 to 2131165190, and a blank
	 * line sets them apart from the rest.
	 */
	public static final int none = 2131165184;
	public static final int normal = 2131165185;
	/**
	 * hybrid is declared before satellite and terrain yet holds the larger value, 2131165188
	 * against 2131165186 and 2131165187.
	 */
	public static final int hybrid = 2131165188;
	public static final int satellite = 2131165186;
	public static final int terrain = 2131165187;
	public static final int small = 2131165189;
	public static final int large = 2131165190;

	/**
	 * From here the values start at 2131165191 and rise in blocks whose order differs from the
	 * order of declaration.
	 */
	public static final int web_view = 2131165191;
	public static final int amazon_gaming_panel = 2131165192;
	public static final int amazon_gaming_logged_out_holder = 2131165193;
	public static final int amazon_gaming_instructions = 2131165194;
	public static final int amazon_gaming_logged_in_holder = 2131165195;
	public static final int amazon_leaderboards_btn = 2131165196;
	public static final int amazon_acvievements_btn = 2131165197;
	public static final int amazon_circle_icon_img = 2131165198;
	public static final int cockpit = 2131165199;
	public static final int cockpit_header = 2131165200;
	public static final int cockpit_navigation = 2131165201;
	public static final int play_button = 2131165203;
	public static final int create_button = 2131165204;
	public static final int disconnect_button = 2131165205;
	public static final int nav_btn_left = 2131165206;
	public static final int nav_btn_home = 2131165207;
	public static final int nav_btn_right = 2131165208;
	/**
	 * Listed after nav_btn_right (2131165208) but holds 2131165202, between cockpit_navigation and
	 * play_button.
	 */
	public static final int cockpit_content_hoder = 2131165202;
	public static final int google_gaming_panel = 2131165264;
	public static final int google_gaming_logged_out_holder = 2131165265;
	public static final int google_sign_in_button = 2131165266;
	public static final int google_gaming_instructions = 2131165267;
	public static final int google_gaming_logged_in_holder = 2131165268;
	public static final int google_logout_btn = 2131165269;
	/**
	 * In both leaderboards/acvievements pairs the leaderboards entry holds the lower number
	 * (2131165196 and 2131165270), although in this pair it is declared second.
	 */
	public static final int google_acvievements_btn = 2131165271;
	public static final int google_leaderboards_btn = 2131165270;
	public static final int adContainer = 2131165273;
	public static final int gl_view = 2131165272;
	public static final int hand = 2131165274;
	public static final int home_panel = 2131165275;
	public static final int menu_btn_game = 2131165276;
	public static final int menu_btn_multiplayer = 2131165277;
	public static final int menu_btn_settings = 2131165278;
	public static final int menu_btn_facebook = 2131165279;
	public static final int menu_btn_about = 2131165280;
	/**
	 * last_points_0 and last_points_1 are consecutive, so last_points_0 + 1 equals last_points_1
	 * (2131165282); total_points_0 and total_points_1 form a like pair at 2131165393 and
	 * 2131165394.
	 */
	public static final int last_points_0 = 2131165281;
	public static final int last_points_1 = 2131165282;
	public static final int modal_overlay_container = 2131165285;
	public static final int more_games_panel = 2131165286;
	/**
	 * Each more_games entry is followed by its _separator entry at the next number, for example
	 * more_games_spades 2131165289 and more_games_spades_separator 2131165290, up to 2131165294.
	 */
	public static final int more_games_crazy_uno = 2131165287;
	public static final int more_games_crazy_uno_separator = 2131165288;
	public static final int more_games_spades = 2131165289;
	public static final int more_games_spades_separator = 2131165290;
	public static final int more_games_septica = 2131165291;
	public static final int more_games_septica_separator = 2131165292;
	public static final int more_games_tablanet = 2131165293;
	public static final int more_games_tablanet_separator = 2131165294;
	/**
	 * Declared before mp_connected_panel (2131165295) although it holds the higher value,
	 * 2131165296.
	 */
	public static final int games_list = 2131165296;
	public static final int mp_connected_panel = 2131165295;
	public static final int refresh_server_games = 2131165297;
	public static final int more_server_games = 2131165298;
	public static final int mp_connecting_panel = 2131165299;
	public static final int mp_disconnected_panel = 2131165300;
	public static final int multiplayer_button = 2131165301;
	public static final int mp_joined_panel = 2131165302;
	public static final int goto_game_button = 2131165303;
	public static final int users_list = 2131165304;
	public static final int multiplayer_panel = 2131165305;
	/**
	 * invite_btn at 2131165240 lies numerically among the friend entries, between friend_img
	 * (2131165239) and friend_name (2131165241), though it is declared far from them.
	 */
	public static final int invite_btn = 2131165240;
	public static final int game_end_dialog = 2131165243;
	public static final int rate_it = 2131165246;
	public static final int share_it = 2131165245;
	public static final int share_holder = 2131165244;
	public static final int games_holder = 2131165247;
	public static final int game_item_image = 2131165252;
	/**
	 * The four *_game entries run consecutively from 2131165248 to 2131165251, with
	 * game_item_image next at 2131165252.
	 */
	public static final int crazy_uno_game = 2131165248;
	public static final int spades_game = 2131165249;
	public static final int tablanet_game = 2131165250;
	public static final int septica_game = 2131165251;
	/**
	 * The com_facebook_ entries fill 2131165209 to 2131165229, with picker_subtitle at 2131165224
	 * inside that run; com_facebook_picker_list_view, declared second, holds the lowest of them.
	 */
	public static final int com_facebook_picker_activity_circle = 2131165210;
	public static final int com_facebook_picker_list_view = 2131165209;
	public static final int com_facebook_login_activity_progress_bar = 2131165211;
	public static final int com_facebook_picker_row_activity_circle = 2131165212;
	public static final int com_facebook_picker_checkbox = 2131165213;
	public static final int com_facebook_picker_image = 2131165214;
	public static final int com_facebook_picker_profile_pic_stub = 2131165215;
	public static final int com_facebook_picker_title = 2131165216;
	public static final int com_facebook_picker_checkbox_stub = 2131165217;
	public static final int com_facebook_picker_list_section_header = 2131165218;
	public static final int com_facebook_picker_top_bar = 2131165219;
	public static final int com_facebook_picker_done_button = 2131165220;
	public static final int com_facebook_picker_divider = 2131165221;
	public static final int com_facebook_picker_title_bar_stub = 2131165222;
	public static final int com_facebook_picker_title_bar = 2131165223;
	public static final int picker_subtitle = 2131165224;
	public static final int com_facebook_search_bar_view = 2131165225;
	public static final int com_facebook_picker_search_text = 2131165226;
	public static final int com_facebook_usersettingsfragment_logo_image = 2131165227;
	public static final int com_facebook_usersettingsfragment_profile_name = 2131165228;
	public static final int com_facebook_usersettingsfragment_login_button = 2131165229;
	public static final int game_name_txt = 2131165230;
	public static final int result_txt = 2131165231;
	public static final int facebook_panel = 2131165232;
	public static final int facebook_logged_out_holder = 2131165233;
	public static final int facebook_login_button = 2131165234;
	public static final int facebook_instructions = 2131165235;
	public static final int facebook_logged_in_holder = 2131165236;
	/**
	 * Declared with the panel entries at 2131165232 to 2131165236 but holds 2131165376, next to
	 * g_plus_icon and amazon_circle_icon at 2131165377 and 2131165378.
	 */
	public static final int facebook_icon = 2131165376;
	public static final int game_panel = 2131165256;
	public static final int invite_friends_btn = 2131165237;
	public static final int friends_list = 2131165238;
	public static final int friend_img = 2131165239;
	public static final int friend_name = 2131165241;
	public static final int friend_rating = 2131165242;
	public static final int leave_game_button = 2131165259;
	/**
	 * players_raw_0 to players_raw_3 are consecutive, so players_raw_0 + i gives players_raw_i for
	 * i from 0 to 3, e.g. 2131165260 + 2 = 2131165262; leave_game_button sits just below at
	 * 2131165259.
	 */
	public static final int players_raw_0 = 2131165260;
	public static final int players_raw_1 = 2131165261;
	public static final int players_raw_2 = 2131165262;
	public static final int players_raw_3 = 2131165263;
	public static final int ad_image = 2131165284;
	public static final int ad_text = 2131165283;
	public static final int fps_text = 2131165390;
	public static final int scores_holder = 2131165321;
	public static final int scores_panel = 2131165322;
	/**
	 * The six scores_ gaming entries run from 2131165315 to 2131165320; the two holders sit three
	 * apart, at 2131165315 and 2131165318, each followed by its leaderboards and then its
	 * acvievements button.
	 */
	public static final int scores_google_gaming_holder = 2131165315;
	public static final int scores_google_leaderboards_btn = 2131165316;
	public static final int scores_google_acvievements_btn = 2131165317;
	public static final int scores_amazon_gaming_holder = 2131165318;
	public static final int scores_amazon_leaderboards_btn = 2131165319;
	public static final int scores_amazon_acvievements_btn = 2131165320;
	public static final int username_text = 2131165313;
	public static final int player_img = 2131165396;
	public static final int settings_panel = 2131165325;
	public static final int skill_txt = 2131165326;
	public static final int skill_slider = 2131165327;
	public static final int reset_score_btn = 2131165314;
	/**
	 * The five bg_img_ entries are consecutive in declaration order, from gray at 2131165328 to
	 * green at 2131165332.
	 */
	public static final int bg_img_gray = 2131165328;
	public static final int bg_img_red = 2131165329;
	public static final int bg_img_blue = 2131165330;
	public static final int bg_img_yellow = 2131165331;
	public static final int bg_img_green = 2131165332;
	public static final int sensors_btn = 2131165333;
	public static final int sensors_status_text = 2131165334;
	public static final int splash = 2131165335;
	public static final int item_stat_points = 2131165336;
	public static final int item_stat_description = 2131165337;
	public static final int item_stat_title = 2131165338;
	public static final int stats_panel = 2131165339;
	public static final int stats_list = 2131165340;
	public static final int timeout_bar = 2131165341;
	public static final int timeout_display = 2131165342;
	public static final int tools_center = 2131165343;
	public static final int sound_btn = 2131165375;
	public static final int g_plus_icon = 2131165377;
	/**
	 * Declared among tool entries near 2131165353 but holds 2131165383, with top_right_panel at
	 * 2131165389; no constant here holds any value from 2131165344 to 2131165352.
	 */
	public static final int top_left_panel = 2131165383;
	public static final int left_tools = 2131165353;
	public static final int tools_left_menu_ad_holder = 2131165354;
	public static final int left_tools_holder = 2131165355;
	public static final int magic_wand_btn = 2131165380;
	public static final int use_magic_text = 2131165379;
	public static final int seat_on_place_holder = 2131165381;
	public static final int seat_on_place_btn = 2131165382;
	public static final int top_right_panel = 2131165389;
	public static final int amazon_circle_icon = 2131165378;
	public static final int right_tools = 2131165374;
	public static final int result_box = 2131165364;
	/**
	 * The current_result_ entries run from 2131165365 to 2131165373 in declaration order, each
	 * current_result_raw_ entry followed by two _p entries, so current_result_raw_1 (2131165368)
	 * precedes current_result_p2 and current_result_p3.
	 */
	public static final int current_result_raw_0 = 2131165365;
	public static final int current_result_p0 = 2131165366;
	public static final int current_result_p1 = 2131165367;
	public static final int current_result_raw_1 = 2131165368;
	public static final int current_result_p2 = 2131165369;
	public static final int current_result_p3 = 2131165370;
	public static final int current_result_raw_2 = 2131165371;
	public static final int current_result_p4 = 2131165372;
	public static final int current_result_p5 = 2131165373;
	/**
	 * Holds 2131165309, far from the entries at 2131165384 to 2131165388 declared after it;
	 * nothing here holds 2131165310 to 2131165312.
	 */
	public static final int on_turn_images = 2131165309;
	public static final int player_on_turn_holder = 2131165384;
	public static final int current_payer_img_holder = 2131165385;
	public static final int current_player_img = 2131165386;
	public static final int player_on_turn_name = 2131165387;
	public static final int messages_holder = 2131165388;
	public static final int settings_btn = 2131165392;
	public static final int about_btn = 2131165391;
	public static final int total_points_0 = 2131165393;
	public static final int total_points_1 = 2131165394;
	public static final int kick_user = 2131165395;
	/**
	 * option_rate_me, option_share and option_about hold 2131165399, 2131165400 and 2131165401,
	 * the highest numbers in this class, with user_name and user_rating just below at 2131165397
	 * and 2131165398.
	 */
	public static final int option_rate_me = 2131165399;
	public static final int option_share = 2131165400;
	public static final int user_name = 2131165397;
	public static final int user_rating = 2131165398;
	public static final int option_about = 2131165401;
	/**
	 * Declared near the end but holds a low value; game_name through stop_button span 2131165253
	 * to 2131165258, with game_panel (2131165256), declared elsewhere, inside that span.
	 */
	public static final int game_name = 2131165253;
	public static final int game_num_players = 2131165254;
	public static final int game_num_users = 2131165255;
	public static final int game_name_text = 2131165257;
	public static final int stop_button = 2131165258;
	/**
	 * player_0 and player_1 are consecutive at 2131165323 and 2131165324, so player_0 + 1 equals
	 * player_1; settings_panel follows at 2131165325.
	 */
	public static final int player_0 = 2131165323;
	public static final int player_1 = 2131165324;

}
