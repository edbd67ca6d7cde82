/*
 * Holds the integer ids that the app passes to getString, and every field is a public static final
 * int. The ad classes use four of them: admob_id, admob_id_amazon, admob_id_opera and
 * amazon_app_id. Each field has a constant initializer, so Java copies its value into every class
 * that reads it. A changed value therefore takes effect only after those readers are recompiled.
 * Nothing checks the values at runtime. A value that matches no resource makes getString throw
 * Resources.NotFoundException, and one that matches a different resource returns the wrong text.
 */
package com.elvetra.cardgame;

public final class StringIds {
	/**
	 * Declaration order here does not follow numeric order; for example, play is declared after
	 * username but its value is lower. Find an id by its name, never by its position or by
	 * counting from a neighbour.
	 */
	public final static int username = 2131230812;
	public final static int cancel = 2131230813;
	public final static int play = 2131230784;
	public final static int resume = 2131230786;
	public final static int create_game = 2131230860;
	public final static int stop_game = 2131230785;
	public final static int game_name = 2131230817;
	public final static int users = 2131230811;
	public final static int seat = 2131230787;
	public final static int seat_arrow = 2131230788;
	public final static int background = 2131230824;
	public final static int sign_out = 2131230821;
	public final static int settings = 2131230825;
	public final static int save = 2131230822;
	public final static int draw = 2131230803;

	public final static int players = 2131230790;
	public final static int computer = 2131230789;
	public final static int player = 2131230791;
	public final static int open_settings = 2131230792;
	public final static int last_match_score = 2131230794;
	public final static int total_score = 2131230793;
	public final static int how_to_play = 2131230796;
	public final static int credits = 2131230795;
	public final static int num_1_vs_1 = 2131230798;
	public final static int num_2_vs_2 = 2131230799;
	public final static int use_magic_move = 2131230797;
	public final static int online_scores = 2131230800;
	public final static int you_win = 2131230801;
	public final static int you_lose = 2131230802;
	public final static int game_ended = 2131230804;
	public final static int share_it = 2131230805;
	public final static int rate_it = 2131230806;
	public final static int more = 2131230810;
	public final static int refresh = 2131230809;
	public final static int leave = 2131230808;
	public final static int about = 2131230807;
	public final static int continue_game = 2131230815;
	public final static int game = 2131230816;
	public final static int multiplayer = 2131230818;
	public final static int start_multiplayer = 2131230819;
	public final static int rating = 2131230820;
	public final static int menu = 2131230830;
	public final static int reset_score = 2131230831;
	public final static int save_settings = 2131230829;
	public final static int places = 2131230832;
	public final static int sensors = 2131230833;
	public final static int sensors_on = 2131230834;
	public final static int sensors_off = 2131230835;
	public final static int unavaiable = 2131230836;
	public final static int total_points = 2131230837;
	public final static int total_games_played = 2131230838;
	public final static int total_wins = 2131230839;
	public final static int total_letters = 2131230840;
	public final static int highest_points_in_match = 2131230841;
	public final static int highest_letters_in_match = 2131230842;
	public final static int illegal_take = 2131230843;
	public final static int not_your_turn = 2131230844;
	public final static int illegal_move = 2131230845;
	public final static int game_not_started = 2131230846;
	public final static int game_already_started = 2131230847;
	public final static int place_already_taken = 2131230848;
	public final static int num_players_already_set = 2131230849;
	public final static int error_fraud = 2131230851;
	public final static int error = 2131230850;
	public final static int game_started = 2131230853;
	public final static int clearance = 2131230852;
	public final static int connect = 2131230856;
	public final static int disconnect = 2131230857;
	public final static int ratings_recalcualted = 2131230855;
	public final static int score_reseted = 2131230854;
	public final static int singleplayer = 2131230858;
	public final static int back_to_singleplayer = 2131230859;
	public final static int connecting_to_server = 2131230861;
	public final static int successfully_connected = 2131230862;
	public final static int problem_connecting_to_server = 2131230863;

	/**
	 * These use the modifier order static final rather than final static. The two orders mean the
	 * same in Java, so both blocks are plain compile-time constants.
	 */
	public static final int user_joined_game = 2131230864;
	public static final int user_left_game = 2131230865;
	public static final int user_kicked = 2131230866;
	public static final int user_seat_to_play = 2131230867;
	public static final int user_stood_from_place = 2131230868;
	public static final int you_joined_game = 2131230869;
	public static final int you_left_game = 2131230870;
	public static final int you_kicked = 2131230871;

	public static final int you_are_not_operator = 2131230872;
	public static final int server_is_full = 2131230873;
	public static final int game_does_not_exists = 2131230874;
	
	public static final int access_denied = 2131230875;
	

	public static final int tablanet_app_name = 2131230876;
	public static final int crazy_uno_app_name = 2131230877;

    public static final int septica_app_name = 2131230878;
    public static final int spades_app_name = 2131230879;
    
    public static final int choose_color = 2131230880;
    public static final int challenge = 2131230881;
    public static final int challenge_failed = 2131230882;
    public static final int challenge_success = 2131230883;
    
    public static final int is_on_last_card = 2131230884;
    public static final int make_bid = 2131230885;
    public static final int see_cards = 2131230886;
    public static final int blind_bid = 2131230887;
    public static final int logout = 2131230888;
    public static final int leaderboards = 2131230890;
    public static final int facebook = 2131230891;
    public static final int invite_friends = 2131230893;
    public static final int invite_to_game = 2131230894;

    /**
     * The three admob ids are alternatives. AdMobComponent.getAdUnitId reads exactly one of them
     * on each attach: admob_id_amazon when CardGameUtils.isAmazon() is true, otherwise
     * admob_id_opera when isOpera() is true, otherwise admob_id.
     */
    public static final int admob_id = 2131230776;
    public static final int admob_id_amazon = 2131230777;
    public static final int admob_id_opera = 2131230778;
    public static final int google_game_app_id = 2131230782;
    public static final int market = 2131230775;
	/**
	 * AmazonAdComponent.attach reads this id through getString and hands it to
	 * AdRegistration.setAppKey. If either call throws, that attach logs the error and leaves the
	 * Amazon slot without a view.
	 */
	public static final int amazon_app_id = 2131230781;

	public final static int copyright = 2131230897;

    /**
     * From here to the end of the class the entries are sorted by name, not by value. Keep that
     * order when adding to this block so that entries stay easy to find.
     */
    public static final int about_additional = 2131230900;
    public static final int about_cards = 2131230899;
    public static final int about_publisher = 2131230898;
    public static final int achievements = 2131230889;
    public static final int app_name = 2131230783;
    public static final int auth_client_needs_enabling_title = 2131230741;
    public static final int auth_client_needs_installation_title = 2131230742;
    public static final int auth_client_needs_update_title = 2131230743;
    public static final int auth_client_play_services_err_notification_msg = 2131230744;
    public static final int auth_client_requested_by_msg = 2131230745;
    public static final int auth_client_using_bad_version_title = 2131230740;
    public static final int com_facebook_choose_friends = 2131230761;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131230746;
    public static final int com_facebook_internet_permission_error_message = 2131230765;
    public static final int com_facebook_internet_permission_error_title = 2131230764;
    public static final int com_facebook_loading = 2131230763;
    public static final int com_facebook_loginview_cancel_action = 2131230752;
    public static final int com_facebook_loginview_log_in_button = 2131230748;
    public static final int com_facebook_loginview_log_out_action = 2131230751;
    public static final int com_facebook_loginview_log_out_button = 2131230747;
    public static final int com_facebook_loginview_logged_in_as = 2131230749;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131230750;
    public static final int com_facebook_logo_content_description = 2131230753;
    public static final int com_facebook_nearby = 2131230762;
    public static final int com_facebook_picker_done_button_text = 2131230760;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131230758;
    public static final int com_facebook_placepicker_subtitle_format = 2131230757;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131230759;
    public static final int com_facebook_requesterror_password_changed = 2131230768;
    public static final int com_facebook_requesterror_permissions = 2131230770;
    public static final int com_facebook_requesterror_reconnect = 2131230769;
    public static final int com_facebook_requesterror_relogin = 2131230767;
    public static final int com_facebook_requesterror_web_login = 2131230766;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131230754;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131230755;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131230756;
    public static final int common_google_play_services_enable_button = 2131230726;
    public static final int common_google_play_services_enable_text = 2131230725;
    public static final int common_google_play_services_enable_title = 2131230724;
    public static final int common_google_play_services_install_button = 2131230723;
    public static final int common_google_play_services_install_text_phone = 2131230721;
    public static final int common_google_play_services_install_text_tablet = 2131230722;
    public static final int common_google_play_services_install_title = 2131230720;
    public static final int common_google_play_services_invalid_account_text = 2131230732;
    public static final int common_google_play_services_invalid_account_title = 2131230731;
    public static final int common_google_play_services_network_error_text = 2131230730;
    public static final int common_google_play_services_network_error_title = 2131230729;
    public static final int common_google_play_services_unknown_issue = 2131230733;
    public static final int common_google_play_services_unsupported_date_text = 2131230736;
    public static final int common_google_play_services_unsupported_text = 2131230735;
    public static final int common_google_play_services_unsupported_title = 2131230734;
    public static final int common_google_play_services_update_button = 2131230737;
    public static final int common_google_play_services_update_text = 2131230728;
    public static final int common_google_play_services_update_title = 2131230727;
    public static final int common_signin_button_text = 2131230738;
    public static final int common_signin_button_text_long = 2131230739;
    public static final int computer_level = 2131230823;
    public static final int easy = 2131230826;
    public static final int facebook_app_id = 2131230780;
    public static final int facebook_login_instructions = 2131230892;
    public static final int ga_trackingId = 2131230779;
    public static final int gamehelper_app_misconfigured = 2131230772;
    public static final int gamehelper_license_failed = 2131230773;
    public static final int gamehelper_sign_in_failed = 2131230771;
    public static final int gamehelper_unknown_error = 2131230774;
    public static final int google_gaming_login_instructions = 2131230896;
    public static final int hard = 2131230828;
    public static final int medium = 2131230827;
    public static final int rules = 2131230901;
    public static final int start_new_game = 2131230814;
    public static final int submit_score_to_facebook = 2131230895;

}
//vim:ts=4:sw=4
