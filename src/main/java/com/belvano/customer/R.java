package com.belvano.customer;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 0x7f11001c;

    public static int login_title = 0x7f11005f;

    public static int login_subtitle = 0x7f11005e;

    public static int phone_number = 0x7f1100e7;

    public static int phone_hint = 0x7f1100e6;

    public static int phone_prefix = 0x7f1100e8;

    public static int send_code = 0x7f1100f3;

    public static int enter_otp = 0x7f110049;

    public static int otp_hint = 0x7f1100df;

    public static int nav_home = 0x7f1100d3;

    public static int nav_order = 0x7f1100d4;

    public static int nav_tracking = 0x7f1100d6;

    public static int nav_history = 0x7f1100d2;

    public static int nav_profile = 0x7f1100d5;

    public static int profile_title = 0x7f1100ea;

    public static int select_location = 0x7f1100f1;

    public static int selected_address = 0x7f1100f2;

    public static int select_capacity = 0x7f1100f0;

    public static int capacity_5000 = 0x7f11002d;

    public static int capacity_2000 = 0x7f11002c;

    public static int capacity_1000 = 0x7f11002b;

    public static int submit_order = 0x7f1100fc;

    public static int new_order = 0x7f1100d7;

    public static int tracking_title = 0x7f1100fe;

    public static int driver_on_way = 0x7f110048;

    public static int waiting_driver = 0x7f110100;

    public static int estimated_price = 0x7f11004c;

    public static int eta_label = 0x7f11004d;

    public static int distance_label = 0x7f110047;

    public static int order_history = 0x7f1100dc;

    public static int no_orders_yet = 0x7f1100da;

    public static int no_orders_desc = 0x7f1100d9;

    public static int member_since = 0x7f110091;

    public static int order_submitted = 0x7f1100de;

    public static int notifications = 0x7f1100db;

    public static int no_notifications = 0x7f1100d8;

    public static int verify_sign_in = 0x7f1100ff;

    public static int logout = 0x7f110060;

    public static int logout_confirm = 0x7f110061;

    public static int order_status = 0x7f1100dd;

    public static int status_pending = 0x7f1100fb;

    public static int status_accepted = 0x7f1100f6;

    public static int status_on_way = 0x7f1100fa;

    public static int status_delivered = 0x7f1100f9;

    public static int status_cancelled = 0x7f1100f8;

    public static int pick_location_warning = 0x7f1100e9;

    public static int otp_sent = 0x7f1100e0;

    public static int total_orders = 0x7f1100fd;

    public static int google_api_key = 0x7f110057;

    public static int google_app_id = 0x7f110058;

    public static int gcm_defaultSenderId = 0x7f110056;

    public static int default_web_client_id = 0x7f110045;

    public static int google_crash_reporting_api_key = 0x7f110059;

    public static int google_storage_bucket = 0x7f11005a;

    public static int project_id = 0x7f1100eb;

    public static int mapbox_style_url = 0x7f110072;

    public static int firebase_database_url = 0x7f110055;

    public static int mapbox_token = 0x7f110073;

    public static int route_base_url = 0x7f110101;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_launcher_background = 0x7f0700da;

    public static int ic_launcher_foreground = 0x7f0700db;

    public static int ic_notifications = 0x7f0700e7;

    public static int ic_my_location = 0x7f0700e6;

    public static int ic_arrow_forward = 0x7f0700c7;

    public static int bg_rec_dot = 0x7f070097;

    public static int ic_add_order = 0x7f0700c4;

    public static int bg_logo_white = 0x7f07008f;

    public static int ic_history = 0x7f0700d6;

    public static int ic_chat = 0x7f0700ce;

    public static int ic_phone = 0x7f0700ea;

    public static int ic_water_tanker = 0x7f0700f4;

    public static int ic_chevron_right = 0x7f0700d0;

    public static int ic_tank_full = 0x7f0700ef;

    public static int ic_water_drop = 0x7f0700f3;

    public static int ic_google = 0x7f0700d5;

    public static int bg_google_btn = 0x7f070089;

    public static int ic_check_circle = 0x7f0700cf;

    public static int ic_logout = 0x7f0700dd;

    public static int bg_card_rounded = 0x7f070082;

    public static int ic_support = 0x7f0700ee;

    public static int bg_avatar_circle = 0x7f07007b;

    public static int ic_person = 0x7f0700e9;

    public static int ic_empty_history = 0x7f0700d3;

    public static int ic_tank_half = 0x7f0700f0;

    public static int bg_circle_primary = 0x7f070084;

    public static int bg_phone_input = 0x7f070092;

    public static int bg_sheet_premium = 0x7f070098;

    public static int bg_address_row = 0x7f070079;

    public static int bg_status_chip = 0x7f07009c;

    public static int ic_arrow_back = 0x7f0700c5;

    public static int ic_flag_pk = 0x7f0700d4;

    public static int bg_verification_badge = 0x7f07009f;

    public static int bg_capacity_chip = 0x7f070080;

    public static int bg_dot_active = 0x7f070086;

    public static int ic_location_pin = 0x7f0700dc;

    public static int bg_bubble_in = 0x7f07007e;

    public static int ic_inpani_mark = 0x7f0700d8;

    public static int bg_handle_bar = 0x7f07008b;

    public static int ic_pause = 0x7f0700e8;

    public static int bg_map_pin_hint = 0x7f070090;

    public static int bg_avatar_ring = 0x7f07007c;

    public static int bg_center_pin_dot = 0x7f070083;

    public static int bg_dot_inactive = 0x7f070087;

    public static int bg_status_dot = 0x7f07009d;

    public static int bg_stat_card = 0x7f07009a;

    public static int bg_pill_white = 0x7f070094;

    public static int ic_wallet = 0x7f0700f2;

    public static int ic_play_arrow = 0x7f0700eb;

    public static int bg_info_card = 0x7f07008c;

    public static int bg_splash_gradient = 0x7f070099;

    public static int bg_price_badge = 0x7f070095;

    public static int bg_pill_solid = 0x7f070093;

    public static int bg_card_accent_left = 0x7f070081;

    public static int ic_star = 0x7f0700ed;

    public static int bg_bubble_out = 0x7f07007f;

    public static int bg_promo_gradient = 0x7f070096;

    public static int bg_gradient_primary = 0x7f07008a;

    public static int bg_toolbar_gradient = 0x7f07009e;

    public static int bg_logo_circle = 0x7f07008d;

    public static int bg_auth_header = 0x7f07007a;

    public static int bg_logo_glow = 0x7f07008e;

    public static int bg_drag_handle = 0x7f070088;

    public static int bg_water_type_chip = 0x7f0700a1;

    public static int bg_offer_input = 0x7f070091;

    public static int ic_tracking = 0x7f0700f1;

    public static int ic_home = 0x7f0700d7;

    public static int bg_verified_pill = 0x7f0700a0;

    public static int ic_mic = 0x7f0700e1;

    public static int bg_bottom_sheet = 0x7f07007d;

    public static int bg_cta_button = 0x7f070085;

    public static int bg_status_badge = 0x7f07009b;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_BelvaNo_Customer = 0x7f120271;

    public static int Theme_BelvaNo_Splash = 0x7f120272;

    public static int Widget_Water_BottomNav = 0x7f12045d;

    public static int Widget_Water_BottomNav_ActiveIndicator = 0x7f12045e;

    public static int Widget_Water_TextInput = 0x7f120463;

    public static int Widget_Water_Button_Primary = 0x7f120460;

    public static int Widget_Water_Button_Outlined = 0x7f12045f;

    public static int Widget_Water_Toolbar = 0x7f120464;

    public static int Widget_Water_Card = 0x7f120462;

    public static int Widget_Water_Button_Text = 0x7f120461;
  }

  public static final class menu {
    private menu() {
    }

    public static int menu_customer_main = 0x7f0d0001;

    public static int menu_customer_bottom_nav = 0x7f0d0000;
  }

  public static final class id {
    private id() {
    }

    public static int dotsContainer = 0x7f0800d1;

    public static int tvInitials = 0x7f08026b;

    public static int btnOrderNow = 0x7f080081;

    public static int toolbar = 0x7f080247;

    public static int profileHint = 0x7f0801bd;

    public static int action_support = 0x7f080045;

    public static int etName = 0x7f0800ef;

    public static int activeMapContainer = 0x7f080049;

    public static int actIssueType = 0x7f080030;

    public static int mapView = 0x7f080141;

    public static int rb2000 = 0x7f0801c8;

    public static int tvSubtitle = 0x7f080279;

    public static int logoContainer = 0x7f08013d;

    public static int btnLogout = 0x7f08007e;

    public static int tilName = 0x7f080240;

    public static int emptyNotifications = 0x7f0800e4;

    public static int btnRegister = 0x7f080083;

    public static int tilCnic = 0x7f08023d;

    public static int tvAddress = 0x7f080257;

    public static int btnSendMessage = 0x7f080084;

    public static int composerRow = 0x7f0800a9;

    public static int tvAppName = 0x7f080258;

    public static int chipsQuickReply = 0x7f0800a0;

    public static int tvFaqAnswer = 0x7f080264;

    public static int emptyState = 0x7f0800e5;

    public static int quickFull = 0x7f0801c2;

    public static int tvActiveAddress = 0x7f080253;

    public static int chipWaterType = 0x7f08009f;

    public static int etPhone = 0x7f0800f0;

    public static int nav_profile = 0x7f080185;

    public static int tvFaqQuestion = 0x7f080265;

    public static int activeMap = 0x7f080048;

    public static int tvBidAmount = 0x7f08025a;

    public static int tvDisplayName = 0x7f08025f;

    public static int btnChatCall = 0x7f080079;

    public static int faqHeader = 0x7f0800f7;

    public static int progressLoading = 0x7f0801bf;

    public static int tvRating = 0x7f080274;

    public static int ctaContainer = 0x7f0800b6;

    public static int rvMessages = 0x7f0801dc;

    public static int tvPrice = 0x7f080273;

    public static int rvRecent = 0x7f0801dd;

    public static int btnAcceptBid = 0x7f080073;

    public static int cardActiveOrder = 0x7f08008f;

    public static int cardCall = 0x7f080090;

    public static int loadingOverlay = 0x7f08013b;

    public static int btnNext = 0x7f08007f;

    public static int tvVoiceDuration = 0x7f080283;

    public static int tvOnboardTitle = 0x7f080272;

    public static int etCnic = 0x7f0800ec;

    public static int voiceWaveform = 0x7f080295;

    public static int btnVoicePlay = 0x7f08008a;

    public static int tvVehicle = 0x7f080281;

    public static int viewPager = 0x7f08028b;

    public static int btnRecordVoice = 0x7f080082;

    public static int tvFieldAddress = 0x7f080266;

    public static int tvTitle = 0x7f08027c;

    public static int rvBids = 0x7f0801db;

    public static int tilPhone = 0x7f080241;

    public static int nav_home = 0x7f080182;

    public static int tvUserName = 0x7f080280;

    public static int etMessage = 0x7f0800ed;

    public static int tvCountdown = 0x7f08025e;

    public static int btnGoogleSignIn = 0x7f08007c;

    public static int cardOrderNow = 0x7f080092;

    public static int container = 0x7f0800ad;

    public static int btnEditProfile = 0x7f08007b;

    public static int statusDot = 0x7f080219;

    public static int tvActiveEta = 0x7f080255;

    public static int tvFieldPhone = 0x7f080269;

    public static int faqContainer = 0x7f0800f6;

    public static int action_notifications = 0x7f080044;

    public static int recWaveform = 0x7f0801cb;

    public static int verificationBadge = 0x7f080289;

    public static int tvRecHint = 0x7f080275;

    public static int tvMessageTime = 0x7f08026e;

    public static int btnBack = 0x7f080074;

    public static int tvBadgeText = 0x7f080259;

    public static int tvStatus = 0x7f080278;

    public static int ivBadgeIcon = 0x7f08012a;

    public static int quickHalf = 0x7f0801c3;

    public static int nav_tracking = 0x7f080186;

    public static int btnLogin = 0x7f08007d;

    public static int tvTagline = 0x7f08027b;

    public static int tvDriverName = 0x7f080261;

    public static int tvFieldName = 0x7f080268;

    public static int nav_order = 0x7f080184;

    public static int tvNoRecent = 0x7f080270;

    public static int tvTrips = 0x7f08027f;

    public static int ivFaqChevron = 0x7f08012b;

    public static int tvSeeAll = 0x7f080277;

    public static int nav_history = 0x7f080181;

    public static int tvGreeting = 0x7f08026a;

    public static int recDot = 0x7f0801ca;

    public static int btnCancelOrder = 0x7f080076;

    public static int ivOnboardImage = 0x7f08012c;

    public static int tvActiveTitle = 0x7f080256;

    public static int etMinPrice = 0x7f0800ee;

    public static int tvSuggestedRate = 0x7f08027a;

    public static int cardEmail = 0x7f080091;

    public static int tvEmpty = 0x7f080262;

    public static int menuNotifications = 0x7f08015d;

    public static int etAddress = 0x7f0800eb;

    public static int tvTotalOrders = 0x7f08027d;

    public static int btnSubmitOrder = 0x7f080087;

    public static int ivSizeIcon = 0x7f08012d;

    public static int rb5000 = 0x7f0801c9;

    public static int btnDeclineBid = 0x7f08007a;

    public static int btnTrackActive = 0x7f080089;

    public static int progressAuth = 0x7f0801be;

    public static int tilMessage = 0x7f08023f;

    public static int tvChatSubtitle = 0x7f08025c;

    public static int tvMapHint = 0x7f08026c;

    public static int tvMessageText = 0x7f08026d;

    public static int notifications_container = 0x7f080199;

    public static int tvActiveDistance = 0x7f080254;

    public static int fabMyLocation = 0x7f0800f4;

    public static int btnSendOtp = 0x7f080085;

    public static int voiceContainer = 0x7f080294;

    public static int ratingBar = 0x7f0801c6;

    public static int tvChatEmpty = 0x7f08025b;

    public static int quickReplyRow = 0x7f0801c4;

    public static int btnSkip = 0x7f080086;

    public static int menuHelp = 0x7f08015b;

    public static int btnChatBack = 0x7f080078;

    public static int activeMapTap = 0x7f08004a;

    public static int bottom_nav = 0x7f080069;

    public static int rgCapacity = 0x7f0801d3;

    public static int tvTotalSpent = 0x7f08027e;

    public static int tilIssueType = 0x7f08023e;

    public static int btnChatActive = 0x7f080077;

    public static int bottomSheet = 0x7f080068;

    public static int tvEta = 0x7f080263;

    public static int tvChatTitle = 0x7f08025d;

    public static int tvRecTimer = 0x7f080276;

    public static int recyclerView = 0x7f0801ce;

    public static int btnCancelActive = 0x7f080075;

    public static int tvDistance = 0x7f080260;

    public static int menuMyOrders = 0x7f08015c;

    public static int tvMin = 0x7f08026f;

    public static int btnSubmitSupport = 0x7f080088;

    public static int btnNotifications = 0x7f080080;

    public static int centerPin = 0x7f080097;

    public static int recordingBar = 0x7f0801cc;

    public static int tvFieldCnic = 0x7f080267;

    public static int tvOnboardSubtitle = 0x7f080271;

    public static int tvVerified = 0x7f080282;
  }

  public static final class color {
    private color() {
    }

    public static int background = 0x7f050021;

    public static int surface = 0x7f050325;

    public static int primary = 0x7f050306;

    public static int indrive_green = 0x7f050081;

    public static int cta = 0x7f05004a;

    public static int price_green = 0x7f050304;

    public static int status_pending = 0x7f050323;

    public static int status_accepted = 0x7f05031b;

    public static int status_on_way = 0x7f050321;

    public static int status_delivered = 0x7f05031f;

    public static int status_cancelled = 0x7f05031d;

    public static int accept_green = 0x7f05001d;

    public static int black = 0x7f050026;

    public static int text_hint = 0x7f05032f;

    public static int decline_red = 0x7f05004c;

    public static int accent_yellow = 0x7f05001b;

    public static int accent_yellow_dark = 0x7f05001c;

    public static int aqua_light = 0x7f050020;

    public static int bottom_nav_color = 0x7f050027;

    public static int capacity_1000 = 0x7f050036;

    public static int capacity_2000 = 0x7f050037;

    public static int capacity_5000 = 0x7f050038;

    public static int card_shadow = 0x7f050039;

    public static int chip_text_color = 0x7f05003e;

    public static int cta_dark = 0x7f05004b;

    public static int divider = 0x7f050077;

    public static int gradient_center = 0x7f05007c;

    public static int gradient_end = 0x7f05007d;

    public static int gradient_start = 0x7f05007e;

    public static int indrive_green_dark = 0x7f050082;

    public static int on_accent_yellow = 0x7f0502fa;

    public static int on_background = 0x7f0502fb;

    public static int on_cta = 0x7f0502fc;

    public static int on_indrive_green = 0x7f0502fd;

    public static int on_primary = 0x7f0502fe;

    public static int on_primary_container = 0x7f0502ff;

    public static int on_secondary = 0x7f050300;

    public static int on_surface = 0x7f050301;

    public static int on_surface_variant = 0x7f050302;

    public static int overlay_dark = 0x7f050303;

    public static int price_green_bg = 0x7f050305;

    public static int primary_container = 0x7f050307;

    public static int primary_dark = 0x7f050308;

    public static int primary_light = 0x7f05030b;

    public static int ripple_light = 0x7f050312;

    public static int secondary = 0x7f050315;

    public static int secondary_container = 0x7f050316;

    public static int status_accepted_bg = 0x7f05031c;

    public static int status_cancelled_bg = 0x7f05031e;

    public static int status_delivered_bg = 0x7f050320;

    public static int status_on_way_bg = 0x7f050322;

    public static int status_pending_bg = 0x7f050324;

    public static int surface_elevated = 0x7f050326;

    public static int surface_variant = 0x7f050327;

    public static int tertiary = 0x7f05032e;

    public static int toolbar_bg = 0x7f050330;

    public static int toolbar_text = 0x7f050331;

    public static int white = 0x7f050334;
  }

  public static final class layout {
    private layout() {
    }

    public static int item_message_out = 0x7f0b0043;

    public static int fragment_bids = 0x7f0b0035;

    public static int activity_help_support = 0x7f0b001c;

    public static int dialog_rating = 0x7f0b0034;

    public static int fragment_notifications = 0x7f0b003a;

    public static int fragment_home = 0x7f0b0039;

    public static int fragment_profile = 0x7f0b003b;

    public static int item_message_in = 0x7f0b0042;

    public static int item_onboarding = 0x7f0b0044;

    public static int activity_splash = 0x7f0b0020;

    public static int item_faq = 0x7f0b0040;

    public static int activity_login = 0x7f0b001d;

    public static int activity_main = 0x7f0b001e;

    public static int item_bid = 0x7f0b003f;

    public static int activity_onboarding = 0x7f0b001f;

    public static int item_history = 0x7f0b0041;

    public static int fragment_create_order = 0x7f0b0037;

    public static int dialog_edit_customer_profile = 0x7f0b0033;

    public static int fragment_chat = 0x7f0b0036;

    public static int fragment_history = 0x7f0b0038;

    public static int fragment_tracking = 0x7f0b003c;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher_round = 0x7f0e0001;

    public static int ic_launcher = 0x7f0e0000;
  }
}
