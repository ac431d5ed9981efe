/*
 * Gives 1324 names fixed int ids, from ALT at 0x7f080000 to zhao_pin at 0x7f08052b, so other code
 * can name a view or a tag key instead of writing a raw number. Nothing runs at run time: every
 * field is a public static final int set from a literal, which makes it a compile-time constant
 * that javac copies into each class that reads it. The values follow the platform's packed
 * resource-id layout. The top byte is 0x7f, the next byte is a type byte 0x08 shared by all
 * entries, and the low 16 bits hold an entry index that rises by one per field in declaration
 * order. No state is shared and no call order applies.
 */
package com.ixvenor.wzb;

/**
 * Being final and holding only static constants, the class serves as a namespace reached as
 * R$id.NAME. Java supplies a public no-argument constructor because none is declared, but an
 * instance carries nothing. Because the constants are inlined where they are used, a class
 * compiled against one set of values keeps those numbers until that class is itself recompiled, so
 * callers and this table must be rebuilt together whenever values change.
 */
public final class R$id {
  /**
   * Entry index 0x0000 still yields a nonzero id, 0x7f080000 or 2131230720 in decimal, because the
   * high bytes are set. Code that treats 0 as "no id" therefore cannot mistake this first entry
   * for an absent one. ALT is a view id and not the KeyEvent.META_ALT_ON mask (2), so testing a
   * key event's meta state against it checks unrelated bits.
   */
  public static final int ALT = 0x7f080000;

  /**
   * Upper-case CENTER (0x7f080001) and lower-case center (0x7f08007c) are separate constants
   * because Java identifiers are case-sensitive. A lookup made with one name for a view declared
   * under the other finds nothing, and findViewById then returns null.
   */
  public static final int CENTER = 0x7f080001;

  /**
   * CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_END, FIT_START, FIT_XY and MATRIX share their
   * spelling with ImageView.ScaleType constants, but here they are plain ints.
   * ImageView.setScaleType takes the enum, so the compiler rejects passing one of these in its
   * place.
   */
  public static final int CENTER_CROP = 0x7f080002;

  public static final int CENTER_INSIDE = 0x7f080003;

  /**
   * Worked number: the entry index is 0x0004, so the id is 0x7f080000 + 4 = 2131230724. Each
   * neighbour differs by exactly one, so no two constants in this run collide.
   */
  public static final int CORNER_RECTANGLE = 0x7f080004;

  /**
   * CTRL is an id, not KeyEvent.META_CTRL_ON. The upper-case names are numbered before every
   * lower-case one because upper-case letters have smaller character codes: 'S' is 83 and 'a' is
   * 97, so SYM takes index 0x13 and action0 follows at 0x14.
   */
  public static final int CTRL = 0x7f080005;

  /**
   * Despite the name, this constant carries the same type byte 0x08 as its neighbours, so it is an
   * id entry like the rest of the table and not a value from a separate resource type.
   */
  public static final int DRAWABLE_RESOURCE = 0x7f080006;

  public static final int FIT_CENTER = 0x7f080007;

  public static final int FIT_END = 0x7f080008;

  public static final int FIT_START = 0x7f080009;

  /**
   * Worked number: the index is 0x000a (10), so the value is 2131230730. Comparing it with
   * ScaleType.FIT_XY.ordinal() is meaningless, since an ordinal is a small count from zero while
   * this value exceeds two billion.
   */
  public static final int FIT_XY = 0x7f08000a;

  public static final int FUNCTION = 0x7f08000b;

  /**
   * LEFT (0x7f08000c) is distinct from lower-case left (0x7f080271) and from Gravity.LEFT (3).
   * Passing it to setGravity would set bits that no gravity flag uses.
   */
  public static final int LEFT = 0x7f08000c;

  public static final int MATRIX = 0x7f08000d;

  /**
   * META is an id, not KeyEvent.META_META_ON. Like the other modifier names here, it can only be
   * used where a view id or resource id is expected.
   */
  public static final int META = 0x7f08000e;

  /**
   * RIGHT (0x7f08000f) differs from lower-case right (0x7f08033d) by 0x32e, or 814 entries, and
   * neither equals Gravity.RIGHT (5). A lookup must use the name the layout actually declares.
   */
  public static final int RIGHT = 0x7f08000f;

  /**
   * RULE_BOTTOM and RULE_CENTER are ids, not the small RelativeLayout verb constants such as
   * ALIGN_PARENT_BOTTOM (12) or CENTER_IN_PARENT (13). They must not be passed where a rule verb
   * is expected.
   */
  public static final int RULE_BOTTOM = 0x7f080010;

  public static final int RULE_CENTER = 0x7f080011;

  /**
   * SHIFT is 0x7f080012, while KeyEvent.META_SHIFT_ON is 1. A check such as (metaState & SHIFT) !=
   * 0 tests unrelated high bits and does not detect the shift key.
   */
  public static final int SHIFT = 0x7f080012;

  /**
   * Worked number: SYM sits at index 0x13 (19), the last of the upper-case run, so its value is
   * 2131230739. The next field starts the lower-case names at index 20.
   */
  public static final int SYM = 0x7f080013;

  /**
   * The numbering follows the character-code order of the names. action0 gets 0x14 and action_bar
   * gets 0x15 because '0' (48) comes before '_' (95). Adjacent entries leave no unused number
   * between them, so a hand-added name cannot take a value inside the range without duplicating
   * one already in use.
   */
  public static final int action0 = 0x7f080014;

  /**
   * Worked number: the index is 0x15 (21), so the value is 2131230741. It is unrelated to any id
   * declared under the platform's android.R.id, whose values carry 0x01 in the top byte instead of
   * 0x7f.
   */
  public static final int action_bar = 0x7f080015;

  /**
   * The top byte 0x7f is 127, below 0x80, so every value here is a positive int. A sign test such
   * as id > 0 holds for all of these constants.
   */
  public static final int action_bar_activity_content = 0x7f080016;

  public static final int action_bar_container = 0x7f080017;

  /**
   * action_bar_root and action_bar_container differ by one (0x18 against 0x17). Swapping them
   * compiles without complaint but selects a different view, so the compiler gives no protection
   * against picking the wrong neighbour.
   */
  public static final int action_bar_root = 0x7f080018;

  public static final int action_bar_spinner = 0x7f080019;

  public static final int action_bar_subtitle = 0x7f08001a;

  public static final int action_bar_title = 0x7f08001b;

  public static final int action_container = 0x7f08001c;

  public static final int action_context_bar = 0x7f08001d;

  public static final int action_divider = 0x7f08001e;

  public static final int action_image = 0x7f08001f;

  public static final int action_menu_divider = 0x7f080020;

  public static final int action_menu_presenter = 0x7f080021;

  public static final int action_mode_bar = 0x7f080022;

  /**
   * If a ViewStub carries this id, findViewById returns the stub only until inflate() runs.
   * Inflating removes the stub from its parent, so a later lookup with the same id returns null
   * unless the inflated view was given that id.
   */
  public static final int action_mode_bar_stub = 0x7f080023;

  public static final int action_mode_close_button = 0x7f080024;

  public static final int action_text = 0x7f080025;

  public static final int actions = 0x7f080026;

  public static final int activity_chooser_view_content = 0x7f080027;

  /**
   * findViewById searches only the hierarchy it is called on, so this id yields a view only when a
   * layout inflated under that root declares it. Otherwise the call returns null, and the caller
   * must handle that case before using the result.
   */
  public static final int ad_btn1_tv = 0x7f080028;

  public static final int ad_btn2_tv = 0x7f080029;

  /**
   * ad_btn_ll at 0x2a follows ad_btn2_tv at 0x29 and ad_btn1_tv at 0x28. '1' and '2' (49, 50) come
   * before '_' (95), which is why the numbered names precede the underscore one.
   */
  public static final int ad_btn_ll = 0x7f08002a;

  public static final int ad_iv_fl = 0x7f08002b;

  public static final int ad_line_v = 0x7f08002c;

  public static final int ad_msg_tv = 0x7f08002d;

  public static final int ad_title_tv = 0x7f08002e;

  /**
   * Worked number: the index is 0x2f (47), so the value is 2131230767. The name is a plain id and
   * is unrelated to any menu or list add operation constant.
   */
  public static final int add = 0x7f08002f;

  /**
   * addOtherRelativeLayout (0x30) comes before add_image_grid (0x31) because 'O' (79) sorts ahead
   * of '_' (95). Camel-case and underscore names are therefore interleaved by character code
   * rather than grouped by style.
   */
  public static final int addOtherRelativeLayout = 0x7f080030;

  public static final int add_image_grid = 0x7f080031;

  public static final int add_pic = 0x7f080032;

  public static final int add_record = 0x7f080033;

  public static final int add_record_relativelayout = 0x7f080034;

  public static final int add_rl = 0x7f080035;

  public static final int add_view_ll = 0x7f080036;

  public static final int alertTitle = 0x7f080037;

  /**
   * all and always are neighbours (0x38 and 0x39) that share a prefix. Misspelling one as the
   * other still compiles, because both are valid ints.
   */
  public static final int all = 0x7f080038;

  /**
   * always is a view id, not MenuItem.SHOW_AS_ACTION_ALWAYS (2). Passing it to setShowAsAction
   * would give a flag value that the platform does not recognise.
   */
  public static final int always = 0x7f080039;

  /**
   * amPm (0x3a) follows always because 'm' (109) is greater than 'l' (108) at the second
   * character. That character comparison is what sets its place in the run.
   */
  public static final int amPm = 0x7f08003a;

  public static final int array_1 = 0x7f08003b;

  public static final int arrow_img = 0x7f08003c;

  /**
   * async is an int id with no link to threading. Its value, 0x7f08003d (2131230781), only names a
   * view or key.
   */
  public static final int async = 0x7f08003d;

  public static final int attension = 0x7f08003e;

  public static final int auto = 0x7f08003f;

  public static final int auto_focus = 0x7f080040;

  /**
   * avator (0x41) and avator_b (0x42) are separate ids. Because a shorter prefix sorts first, the
   * bare name always takes the lower number of such a pair.
   */
  public static final int avator = 0x7f080041;

  public static final int avator_b = 0x7f080042;

  public static final int back = 0x7f080043;

  public static final int back_tv = 0x7f080044;

  /**
   * barView (0x45) precedes barrier (0x46) because 'V' (86) is smaller than 'r' (114). Case alone
   * changes the order here.
   */
  public static final int barView = 0x7f080045;

  public static final int barrier = 0x7f080046;

  public static final int beginning = 0x7f080047;

  public static final int bg_first = 0x7f080048;

  public static final int bg_img = 0x7f080049;

  public static final int bgcolor = 0x7f08004a;

  public static final int block_bg = 0x7f08004b;

  public static final int blocking = 0x7f08004c;

  /**
   * Worked number: the index is 0x4d (77), giving 2131230797. Only the low 16 bits differ from
   * ALT, so subtracting ALT from any constant here yields its entry index, for example 2131230797
   * − 2131230720 = 77.
   */
  public static final int bmapView = 0x7f08004d;

  public static final int bn_close = 0x7f08004e;

  public static final int bn_detail = 0x7f08004f;

  public static final int bn_end_close = 0x7f080050;

  public static final int bn_left = 0x7f080051;

  public static final int bn_right = 0x7f080052;

  public static final int bn_sound = 0x7f080053;

  public static final int bn_start = 0x7f080054;

  /**
   * body and bottom are separate entries (0x55 and 0x56). Neither has any link to layout gravity
   * flags.
   */
  public static final int body = 0x7f080055;

  /**
   * bottom is 0x7f080056 and not Gravity.BOTTOM (80). Code that builds gravity by OR-ing constants
   * needs the Gravity values, not these ids.
   */
  public static final int bottom = 0x7f080056;

  public static final int bottomT = 0x7f080057;

  public static final int bottom_editButton = 0x7f080058;

  /**
   * btnCancel (0x59) and btnSubmit (0x5a) sit before every btn_ name because 'C' and 'S' are
   * upper-case and sort ahead of '_'.
   */
  public static final int btnCancel = 0x7f080059;

  /**
   * btnSubmit (0x7f08005a) and btn_submit (0x7f08006e) are different ids 20 entries apart. Using
   * the wrong spelling compiles, but the lookup then targets a different view or none at all.
   */
  public static final int btnSubmit = 0x7f08005a;

  public static final int btn_add_help_first = 0x7f08005b;

  public static final int btn_alipay = 0x7f08005c;

  public static final int btn_app_click = 0x7f08005d;

  public static final int btn_child_function = 0x7f08005e;

  public static final int btn_create_help_first = 0x7f08005f;

  public static final int btn_download_loadingpage = 0x7f080060;

  public static final int btn_enter = 0x7f080061;

  public static final int btn_exit = 0x7f080062;

  public static final int btn_get_pass = 0x7f080063;

  public static final int btn_go_duihuan = 0x7f080064;

  public static final int btn_group_function = 0x7f080065;

  public static final int btn_kaoqing = 0x7f080066;

  public static final int btn_ok_the = 0x7f080067;

  public static final int btn_pay_no = 0x7f080068;

  public static final int btn_pay_wechat = 0x7f080069;

  public static final int btn_reg = 0x7f08006a;

  public static final int btn_send_me = 0x7f08006b;

  public static final int btn_share = 0x7f08006c;

  public static final int btn_status = 0x7f08006d;

  /**
   * btn_submit is 0x7f08006e, which is 0x14 (20) above btnSubmit. Both names stay valid at the
   * same time, so callers must match the spelling declared in their layout.
   */
  public static final int btn_submit = 0x7f08006e;

  public static final int btn_the = 0x7f08006f;

  public static final int btn_tixian = 0x7f080070;

  public static final int btn_update = 0x7f080071;

  public static final int btn_upload_pic = 0x7f080072;

  public static final int btn_video = 0x7f080073;

  public static final int btn_wechat = 0x7f080074;

  /**
   * Worked number: the index is 0x75 (117), so the value is 2131230837. This generic name is still
   * unique in the table because every other field has a different low 16 bits.
   */
  public static final int button = 0x7f080075;

  public static final int buttonPanel = 0x7f080076;

  public static final int buttonRel = 0x7f080077;

  public static final int cancel_action = 0x7f080078;

  public static final int cancel_tv = 0x7f080079;

  public static final int cateTitle = 0x7f08007a;

  public static final int cate_grid = 0x7f08007b;

  /**
   * Lower-case center is 0x7f08007c, separate from upper-case CENTER at 0x7f080001 and from
   * Gravity.CENTER (17). It can only be used as a view id.
   */
  public static final int center = 0x7f08007c;

  /**
   * center_horizontal is not Gravity.CENTER_HORIZONTAL (1). A value of 0x7f08007d OR-ed into a
   * gravity would set bits that lie outside every gravity mask.
   */
  public static final int center_horizontal = 0x7f08007d;

  public static final int center_list = 0x7f08007e;

  /**
   * center_vertical (0x7f) is distinct from Gravity.CENTER_VERTICAL (16). Like center_horizontal,
   * it names a view and not an alignment.
   */
  public static final int center_vertical = 0x7f08007f;

  public static final int chains = 0x7f080080;

  /**
   * checkBox (0x81) and checkbox (0x82) are consecutive because 'B' (66) sorts before 'b' (98).
   * Only the case of one letter separates two different ids.
   */
  public static final int checkBox = 0x7f080081;

  /**
   * checkbox is one above checkBox. A typo in letter case produces no compile error and silently
   * addresses the other id.
   */
  public static final int checkbox = 0x7f080082;

  public static final int chronometer = 0x7f080083;

  /**
   * clamp, mirror and repeat share their names with Shader.TileMode constants, but they are ints
   * and cannot replace the enum when a shader is built.
   */
  public static final int clamp = 0x7f080084;

  /**
   * clip_horizontal and clip_vertical are ids, not Gravity.CLIP_HORIZONTAL (8) or
   * Gravity.CLIP_VERTICAL (128). Their values of 0x7f080085 and 0x7f080086 carry no clipping
   * meaning.
   */
  public static final int clip_horizontal = 0x7f080085;

  public static final int clip_vertical = 0x7f080086;

  public static final int close_btn = 0x7f080087;

  public static final int close_pop = 0x7f080088;

  public static final int close_pop_txt = 0x7f080089;

  /**
   * collapseActionView is a view id, not MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW (8). It has
   * no effect if passed as a show-as-action flag.
   */
  public static final int collapseActionView = 0x7f08008a;

  public static final int common_horizontal_line = 0x7f08008b;

  public static final int common_list_view = 0x7f08008c;

  public static final int confirm_tv = 0x7f08008d;

  public static final int constraint_click_view = 0x7f08008e;

  public static final int container = 0x7f08008f;

  /**
   * content (0x7f080090) never equals the platform's android.R.id.content, whose top byte is 0x01.
   * A lookup with this constant finds only a view that declares this id, not the window's content
   * frame.
   */
  public static final int content = 0x7f080090;

  /**
   * contentPanel, contentPanel2 and contentPanel3 take 0x91, 0x92 and 0x93. The numbered suffix
   * follows the bare name because a shorter prefix sorts first.
   */
  public static final int contentPanel = 0x7f080091;

  public static final int contentPanel2 = 0x7f080092;

  public static final int contentPanel3 = 0x7f080093;

  public static final int content_container = 0x7f080094;

  public static final int content_layout = 0x7f080095;

  public static final int content_list = 0x7f080096;

  public static final int coordinator = 0x7f080097;

  public static final int custom = 0x7f080098;

  public static final int customPanel = 0x7f080099;

  public static final int custom_view = 0x7f08009a;

  public static final int daka = 0x7f08009b;

  public static final int dash_line = 0x7f08009c;

  public static final int day = 0x7f08009d;

  /**
   * Because these fields are constant expressions, decode, decode_failed and decode_succeeded
   * (0x9e, 0x9f, 0xa0) are legal case labels in a switch. Their values are distinct, so such a
   * switch compiles without duplicate-label errors.
   */
  public static final int decode = 0x7f08009e;

  public static final int decode_failed = 0x7f08009f;

  /**
   * decode_succeeded is 0x7f0800a0. The step from 0x9f to 0xa0 is an ordinary increment of the
   * entry index, with no gap at the hex-digit change.
   */
  public static final int decode_succeeded = 0x7f0800a0;

  public static final int decor_content_parent = 0x7f0800a1;

  public static final int default_activity_button = 0x7f0800a2;

  public static final int delete = 0x7f0800a3;

  public static final int depart_name = 0x7f0800a4;

  public static final int desc = 0x7f0800a5;

  public static final int descriptionTextView = 0x7f0800a6;

  public static final int design_bottom_sheet = 0x7f0800a7;

  public static final int design_menu_item_action_area = 0x7f0800a8;

  public static final int design_menu_item_action_area_stub = 0x7f0800a9;

  public static final int design_menu_item_text = 0x7f0800aa;

  public static final int design_navigation_view = 0x7f0800ab;

  public static final int dialog_video = 0x7f0800ac;

  public static final int dimensions = 0x7f0800ad;

  public static final int direct = 0x7f0800ae;

  public static final int disableHome = 0x7f0800af;

  public static final int discount_price = 0x7f0800b0;

  public static final int do_font = 0x7f0800b1;

  public static final int done = 0x7f0800b2;

  public static final int dtime = 0x7f0800b3;

  public static final int dui_gold = 0x7f0800b4;

  public static final int edit_query = 0x7f0800b5;

  /**
   * encode_failed (0xb6) and encode_succeeded (0xb7) are adjacent. As with the decode pair, they
   * can serve together as distinct switch labels.
   */
  public static final int encode_failed = 0x7f0800b6;

  public static final int encode_succeeded = 0x7f0800b7;

  /**
   * end is an id, not Gravity.END (8388613). It is unrelated to start except through its place in
   * name order.
   */
  public static final int end = 0x7f0800b8;

  public static final int end_date = 0x7f0800b9;

  public static final int end_padder = 0x7f0800ba;

  public static final int endtime = 0x7f0800bb;

  public static final int enterAlways = 0x7f0800bc;

  public static final int enterAlwaysCollapsed = 0x7f0800bd;

  public static final int exitUntilCollapsed = 0x7f0800be;

  public static final int expand_activities_button = 0x7f0800bf;

  public static final int expanded_menu = 0x7f0800c0;

  public static final int express_container = 0x7f0800c1;

  public static final int fang_list = 0x7f0800c2;

  /**
   * fill and its fill_horizontal and fill_vertical neighbours are positive ids. They are not
   * LayoutParams.MATCH_PARENT (-1) or Gravity.FILL (119), so they cannot stand in for either.
   */
  public static final int fill = 0x7f0800c3;

  public static final int fill_horizontal = 0x7f0800c4;

  public static final int fill_vertical = 0x7f0800c5;

  public static final int film_director = 0x7f0800c6;

  public static final int film_layout = 0x7f0800c7;

  public static final int finish_day = 0x7f0800c8;

  public static final int finish_num = 0x7f0800c9;

  /**
   * Worked number: fixed is at index 0xca (202), so its value is 2131230922.
   */
  public static final int fixed = 0x7f0800ca;

  public static final int fl_root_dialog = 0x7f0800cb;

  public static final int flash_video = 0x7f0800cc;

  public static final int font = 0x7f0800cd;

  public static final int font2 = 0x7f0800ce;

  public static final int foot = 0x7f0800cf;

  public static final int footer = 0x7f0800d0;

  public static final int footer_arrow = 0x7f0800d1;

  public static final int footer_hint_text = 0x7f0800d2;

  public static final int footer_layout = 0x7f0800d3;

  public static final int footer_progressbar = 0x7f0800d4;

  public static final int forever = 0x7f0800d5;

  public static final int gdt_container = 0x7f0800d6;

  public static final int gender_boy_btn = 0x7f0800d7;

  public static final int gender_girl_btn = 0x7f0800d8;

  public static final int ghost_view = 0x7f0800d9;

  /**
   * If this value is used as a key for View.setTag(int, Object), the platform accepts it: the
   * method requires the key's top byte (key >>> 24) to be at least 2, and 0x7f is 127. A literal
   * key such as 1 would throw IllegalArgumentException instead.
   */
  public static final int glide_custom_view_target_tag = 0x7f0800da;

  public static final int go_cap = 0x7f0800db;

  public static final int go_doiu_duihuan = 0x7f0800dc;

  public static final int go_dou = 0x7f0800dd;

  public static final int go_fabu = 0x7f0800de;

  public static final int go_haoyou = 0x7f0800df;

  public static final int go_hb = 0x7f0800e0;

  public static final int go_record = 0x7f0800e1;

  public static final int go_shop = 0x7f0800e2;

  public static final int go_task = 0x7f0800e3;

  public static final int go_vip = 0x7f0800e4;

  public static final int go_yuedu = 0x7f0800e5;

  public static final int gold_money = 0x7f0800e6;

  public static final int gold_num = 0x7f0800e7;

  /**
   * gone is 0x7f0800e8 and not View.GONE (8). Passing it to setVisibility would not hide the view,
   * because the visibility mask ignores these bits.
   */
  public static final int gone = 0x7f0800e8;

  public static final int goods_grid1 = 0x7f0800e9;

  public static final int goxieyi = 0x7f0800ea;

  public static final int grid_layout = 0x7f0800eb;

  public static final int gridview_more_list = 0x7f0800ec;

  public static final int group_divider = 0x7f0800ed;

  /**
   * head_arrowImageView comes before header1 because 'a' (97) sorts before 'e' (101) at the fifth
   * character, even though header1 reads as the shorter word.
   */
  public static final int head_arrowImageView = 0x7f0800ee;

  public static final int head_contentLayout = 0x7f0800ef;

  public static final int head_lastUpdatedTextView = 0x7f0800f0;

  public static final int head_progressBar = 0x7f0800f1;

  public static final int head_tipsTextView = 0x7f0800f2;

  public static final int header1 = 0x7f0800f3;

  public static final int headerMidLayout = 0x7f0800f4;

  public static final int headerTotalLayout = 0x7f0800f5;

  /**
   * header_arrow, head_arrowImageView, pulldown_header_arrow, xlistview_header_arrow and
   * xrefreshview_header_arrow are five distinct ids. A lookup must use the one that matches its
   * layout.
   */
  public static final int header_arrow = 0x7f0800f6;

  public static final int header_content = 0x7f0800f7;

  public static final int header_hint_text = 0x7f0800f8;

  public static final int header_hint_time = 0x7f0800f9;

  public static final int header_layout = 0x7f0800fa;

  public static final int header_left_btn = 0x7f0800fb;

  public static final int header_left_text = 0x7f0800fc;

  public static final int header_ll = 0x7f0800fd;

  public static final int header_progressbar = 0x7f0800fe;

  /**
   * header_right_btn sits at index 0xff (255), the last value with a two-digit low hex part. The
   * next field moves on to 0x100.
   */
  public static final int header_right_btn = 0x7f0800ff;

  /**
   * Worked number: 0x7f0800ff + 1 = 0x7f080100 (2131230976). The carry stays inside the 16-bit
   * entry field, which has room for 65536 entries and uses 1324 here, so the type and top bytes do
   * not change.
   */
  public static final int header_right_camera = 0x7f080100;

  public static final int header_right_img = 0x7f080101;

  public static final int header_right_text = 0x7f080102;

  public static final int header_text_layout = 0x7f080103;

  public static final int header_title = 0x7f080104;

  public static final int hint = 0x7f080105;

  /**
   * home (0x7f080106) never equals android.R.id.home, which has 0x01 as its top byte. A menu item
   * that reports the platform id is therefore not matched by this constant.
   */
  public static final int home = 0x7f080106;

  public static final int homeAsUp = 0x7f080107;

  public static final int home_wall_lv = 0x7f080108;

  public static final int homepage_art_image = 0x7f080109;

  public static final int homepage_art_name = 0x7f08010a;

  public static final int homepage_rankpotentialactor_image = 0x7f08010b;

  public static final int homepage_rankpotentialactor_name = 0x7f08010c;

  public static final int horizon = 0x7f08010d;

  public static final int hour = 0x7f08010e;

  public static final int ib_close = 0x7f08010f;

  public static final int icon = 0x7f080110;

  public static final int icon_group = 0x7f080111;

  public static final int icon_hb = 0x7f080112;

  public static final int icon_jia = 0x7f080113;

  public static final int icon_jian = 0x7f080114;

  public static final int icon_notify = 0x7f080115;

  public static final int icon_wx = 0x7f080116;

  /**
   * ifRoom is a view id, not MenuItem.SHOW_AS_ACTION_IF_ROOM (1). Any show-as-action call needs
   * the MenuItem flag value.
   */
  public static final int ifRoom = 0x7f080117;

  public static final int image = 0x7f080118;

  /**
   * image1 (0x119), image11 (0x11a) and image2 (0x11b) follow character order rather than numeric
   * order. That is why image11 comes before image2.
   */
  public static final int image1 = 0x7f080119;

  public static final int image11 = 0x7f08011a;

  public static final int image2 = 0x7f08011b;

  public static final int image3 = 0x7f08011c;

  public static final int imageView1 = 0x7f08011d;

  public static final int image_chk = 0x7f08011e;

  public static final int image_no_data = 0x7f08011f;

  public static final int imageview = 0x7f080120;

  public static final int imgID = 0x7f080121;

  public static final int img_child = 0x7f080122;

  public static final int img_indicator = 0x7f080123;

  public static final int img_list = 0x7f080124;

  public static final int include1 = 0x7f080125;

  public static final int info = 0x7f080126;

  /**
   * invisible is 0x7f080127 and not View.INVISIBLE (4). Visibility calls need the View constants.
   */
  public static final int invisible = 0x7f080127;

  public static final int is_vip = 0x7f080128;

  /**
   * italic is a view id, not Typeface.ITALIC (2). Passing it to setTypeface(Typeface, int) gives a
   * style value the platform does not define.
   */
  public static final int italic = 0x7f080129;

  public static final int itemImageBg = 0x7f08012a;

  public static final int item_dou_num = 0x7f08012b;

  public static final int item_gongxian_num = 0x7f08012c;

  public static final int item_header = 0x7f08012d;

  public static final int item_icon = 0x7f08012e;

  public static final int item_line = 0x7f08012f;

  public static final int item_mydou = 0x7f080130;

  public static final int item_mygold = 0x7f080131;

  public static final int item_mygold_num = 0x7f080132;

  public static final int item_mymoney = 0x7f080133;

  public static final int item_name = 0x7f080134;

  public static final int item_signin_tip = 0x7f080135;

  public static final int item_signin_tip_2 = 0x7f080136;

  public static final int item_task_recommend = 0x7f080137;

  public static final int item_task_tips = 0x7f080138;

  public static final int item_time = 0x7f080139;

  public static final int item_title = 0x7f08013a;

  public static final int item_title2 = 0x7f08013b;

  /**
   * item_touch_helper_previous_elevation (0x13c) and ksad_item_touch_helper_previous_elevation
   * (0x1e8) are different keys. A tag stored under one cannot be read back with the other.
   */
  public static final int item_touch_helper_previous_elevation = 0x7f08013c;

  public static final int item_upuser = 0x7f08013d;

  public static final int item_userid = 0x7f08013e;

  public static final int item_username = 0x7f08013f;

  public static final int item_var = 0x7f080140;

  public static final int item_vip = 0x7f080141;

  /**
   * Worked number: iv sits at index 0x142 (322), so its value is 2131231042. The two-letter name
   * is still unique, because uniqueness comes from the index and not from the name's length.
   */
  public static final int iv = 0x7f080142;

  public static final int ivHead = 0x7f080143;

  public static final int iv_ad_logo = 0x7f080144;

  public static final int iv_app_icon = 0x7f080145;

  public static final int iv_app_img = 0x7f080146;

  public static final int iv_banner = 0x7f080147;

  public static final int iv_bg = 0x7f080148;

  public static final int iv_close = 0x7f080149;

  public static final int iv_conver = 0x7f08014a;

  public static final int iv_detail_back = 0x7f08014b;

  public static final int iv_dir_cover = 0x7f08014c;

  public static final int iv_flash = 0x7f08014d;

  public static final int iv_icon = 0x7f08014e;

  public static final int iv_icon_loadingpage = 0x7f08014f;

  public static final int iv_icons = 0x7f080150;

  public static final int iv_logo = 0x7f080151;

  public static final int iv_logos = 0x7f080152;

  public static final int iv_pager = 0x7f080153;

  public static final int iv_photo = 0x7f080154;

  public static final int iv_pic = 0x7f080155;

  public static final int iv_pic1 = 0x7f080156;

  public static final int iv_pic2 = 0x7f080157;

  public static final int iv_pic3 = 0x7f080158;

  public static final int iv_privacy_back = 0x7f080159;

  public static final int jad_ad = 0x7f08015a;

  public static final int jad_banner_pointId = 0x7f08015b;

  public static final int jad_close = 0x7f08015c;

  public static final int jad_download = 0x7f08015d;

  /**
   * jad_glide_custom_view_target_tag (0x15e), glide_custom_view_target_tag (0xda) and
   * qys_glide_custom_view_target_tag (0x324) are three separate ints. Tags set under each key stay
   * apart on the same view.
   */
  public static final int jad_glide_custom_view_target_tag = 0x7f08015e;

  public static final int jad_image = 0x7f08015f;

  public static final int jad_logo = 0x7f080160;

  public static final int jad_native_insert_ad_img = 0x7f080161;

  public static final int jad_native_insert_ad_root = 0x7f080162;

  public static final int jad_source = 0x7f080163;

  public static final int jad_splash_click_area_container = 0x7f080164;

  public static final int jad_splash_image = 0x7f080165;

  public static final int jad_splash_skip_btn = 0x7f080166;

  public static final int jad_src = 0x7f080167;

  public static final int jad_title = 0x7f080168;

  public static final int jad_toolbar_back = 0x7f080169;

  public static final int jad_toolbar_title = 0x7f08016a;

  public static final int jad_webView = 0x7f08016b;

  public static final int join_content = 0x7f08016c;

  public static final int join_name = 0x7f08016d;

  public static final int join_num = 0x7f08016e;

  public static final int kaoqing_time1 = 0x7f08016f;

  public static final int kaoqing_time2 = 0x7f080170;

  public static final int king_icon = 0x7f080171;

  /**
   * The ksad_ names run without a break from index 0x172 (370) here to 0x261 (609), which is 240
   * consecutive entries. Sorting by name keeps the shared prefix together.
   */
  public static final int ksad_actionbar_black_style_h5 = 0x7f080172;

  public static final int ksad_actionbar_landscape_vertical = 0x7f080173;

  public static final int ksad_actionbar_logo = 0x7f080174;

  public static final int ksad_actionbar_portrait_horizontal = 0x7f080175;

  public static final int ksad_ad_desc = 0x7f080176;

  public static final int ksad_ad_dislike = 0x7f080177;

  public static final int ksad_ad_dislike_logo = 0x7f080178;

  public static final int ksad_ad_download_container = 0x7f080179;

  public static final int ksad_ad_h5_container = 0x7f08017a;

  public static final int ksad_ad_image = 0x7f08017b;

  public static final int ksad_ad_image_left = 0x7f08017c;

  public static final int ksad_ad_image_mid = 0x7f08017d;

  public static final int ksad_ad_image_right = 0x7f08017e;

  public static final int ksad_ad_interstitial_logo = 0x7f08017f;

  public static final int ksad_ad_label_play_bar = 0x7f080180;

  public static final int ksad_ad_light_convert_btn = 0x7f080181;

  public static final int ksad_ad_normal_container = 0x7f080182;

  public static final int ksad_ad_normal_convert_btn = 0x7f080183;

  public static final int ksad_ad_normal_des = 0x7f080184;

  public static final int ksad_ad_normal_logo = 0x7f080185;

  public static final int ksad_ad_normal_title = 0x7f080186;

  public static final int ksad_aggregate_web_ad_icon = 0x7f080187;

  public static final int ksad_aggregate_web_navi_back = 0x7f080188;

  public static final int ksad_aggregate_web_root = 0x7f080189;

  public static final int ksad_aggregate_web_titlebar = 0x7f08018a;

  public static final int ksad_aggregate_webview = 0x7f08018b;

  public static final int ksad_app_ad_desc = 0x7f08018c;

  public static final int ksad_app_container = 0x7f08018d;

  public static final int ksad_app_desc = 0x7f08018e;

  public static final int ksad_app_download = 0x7f08018f;

  public static final int ksad_app_download_btn = 0x7f080190;

  public static final int ksad_app_download_btn_cover = 0x7f080191;

  public static final int ksad_app_download_count = 0x7f080192;

  public static final int ksad_app_icon = 0x7f080193;

  public static final int ksad_app_introduce = 0x7f080194;

  public static final int ksad_app_name = 0x7f080195;

  public static final int ksad_app_score = 0x7f080196;

  public static final int ksad_app_title = 0x7f080197;

  /**
   * Worked number: the index is 0x198 (408), so the value is 2131231128.
   */
  public static final int ksad_blur_video_cover = 0x7f080198;

  public static final int ksad_bottom_container = 0x7f080199;

  public static final int ksad_card_ad_desc = 0x7f08019a;

  public static final int ksad_card_app_close = 0x7f08019b;

  public static final int ksad_card_app_container = 0x7f08019c;

  public static final int ksad_card_app_desc = 0x7f08019d;

  public static final int ksad_card_app_download_btn = 0x7f08019e;

  public static final int ksad_card_app_download_count = 0x7f08019f;

  public static final int ksad_card_app_icon = 0x7f0801a0;

  public static final int ksad_card_app_name = 0x7f0801a1;

  public static final int ksad_card_app_score = 0x7f0801a2;

  public static final int ksad_card_app_score_container = 0x7f0801a3;

  public static final int ksad_card_close = 0x7f0801a4;

  public static final int ksad_card_h5_container = 0x7f0801a5;

  public static final int ksad_card_h5_open_btn = 0x7f0801a6;

  public static final int ksad_card_logo = 0x7f0801a7;

  public static final int ksad_click_mask = 0x7f0801a8;

  public static final int ksad_close_btn = 0x7f0801a9;

  public static final int ksad_container = 0x7f0801aa;

  public static final int ksad_continue_btn = 0x7f0801ab;

  public static final int ksad_data_flow_container = 0x7f0801ac;

  public static final int ksad_data_flow_play_btn = 0x7f0801ad;

  public static final int ksad_data_flow_play_tip = 0x7f0801ae;

  public static final int ksad_detail_call_btn = 0x7f0801af;

  public static final int ksad_detail_close_btn = 0x7f0801b0;

  public static final int ksad_detail_reward_icon = 0x7f0801b1;

  public static final int ksad_detail_reward_icon_new = 0x7f0801b2;

  public static final int ksad_detail_reward_tip_new = 0x7f0801b3;

  public static final int ksad_download_bar = 0x7f0801b4;

  public static final int ksad_download_bar_cover = 0x7f0801b5;

  public static final int ksad_download_container = 0x7f0801b6;

  public static final int ksad_download_control_bg_image = 0x7f0801b7;

  public static final int ksad_download_control_btn = 0x7f0801b8;

  public static final int ksad_download_control_view = 0x7f0801b9;

  public static final int ksad_download_icon = 0x7f0801ba;

  public static final int ksad_download_install = 0x7f0801bb;

  public static final int ksad_download_name = 0x7f0801bc;

  public static final int ksad_download_percent_num = 0x7f0801bd;

  public static final int ksad_download_progress = 0x7f0801be;

  public static final int ksad_download_progress_cover = 0x7f0801bf;

  public static final int ksad_download_size = 0x7f0801c0;

  public static final int ksad_download_status = 0x7f0801c1;

  public static final int ksad_download_tips_web_card_webView = 0x7f0801c2;

  public static final int ksad_download_title_view = 0x7f0801c3;

  public static final int ksad_draw_h5_logo = 0x7f0801c4;

  public static final int ksad_draw_tailframe_logo = 0x7f0801c5;

  public static final int ksad_end_close_btn = 0x7f0801c6;

  public static final int ksad_end_left_call_btn = 0x7f0801c7;

  public static final int ksad_end_reward_icon = 0x7f0801c8;

  public static final int ksad_end_reward_icon_layout = 0x7f0801c9;

  public static final int ksad_end_reward_icon_new_left = 0x7f0801ca;

  public static final int ksad_end_reward_icon_new_right = 0x7f0801cb;

  public static final int ksad_end_right_call_btn = 0x7f0801cc;

  public static final int ksad_exit_intercept_content_layout = 0x7f0801cd;

  public static final int ksad_exit_intercept_dialog_layout = 0x7f0801ce;

  public static final int ksad_feed_logo = 0x7f0801cf;

  public static final int ksad_feed_video_container = 0x7f0801d0;

  public static final int ksad_foreground_cover = 0x7f0801d1;

  public static final int ksad_h5_ad_desc = 0x7f0801d2;

  public static final int ksad_h5_container = 0x7f0801d3;

  public static final int ksad_h5_desc = 0x7f0801d4;

  public static final int ksad_h5_open = 0x7f0801d5;

  public static final int ksad_h5_open_btn = 0x7f0801d6;

  public static final int ksad_h5_open_cover = 0x7f0801d7;

  public static final int ksad_image_container = 0x7f0801d8;

  public static final int ksad_install_tips_close = 0x7f0801d9;

  public static final int ksad_install_tips_content = 0x7f0801da;

  public static final int ksad_install_tips_icon = 0x7f0801db;

  public static final int ksad_install_tips_install = 0x7f0801dc;

  public static final int ksad_interactive_landing_page_container = 0x7f0801dd;

  public static final int ksad_interstitial_close = 0x7f0801de;

  public static final int ksad_interstitial_count_down = 0x7f0801df;

  public static final int ksad_interstitial_desc = 0x7f0801e0;

  public static final int ksad_interstitial_download_btn = 0x7f0801e1;

  public static final int ksad_interstitial_logo = 0x7f0801e2;

  public static final int ksad_interstitial_mute = 0x7f0801e3;

  public static final int ksad_interstitial_native = 0x7f0801e4;

  public static final int ksad_interstitial_play = 0x7f0801e5;

  public static final int ksad_interstitial_play_end = 0x7f0801e6;

  public static final int ksad_interstitial_playing = 0x7f0801e7;

  /**
   * ksad_item_touch_helper_previous_elevation is distinct from the unprefixed
   * item_touch_helper_previous_elevation. As setTag keys, the two never overwrite each other.
   */
  public static final int ksad_item_touch_helper_previous_elevation = 0x7f0801e8;

  public static final int ksad_js_bottom = 0x7f0801e9;

  public static final int ksad_js_slide_black = 0x7f0801ea;

  public static final int ksad_js_top = 0x7f0801eb;

  public static final int ksad_kwad_titlebar_title = 0x7f0801ec;

  public static final int ksad_kwad_web_navi_back = 0x7f0801ed;

  public static final int ksad_kwad_web_navi_close = 0x7f0801ee;

  public static final int ksad_kwad_web_title_bar = 0x7f0801ef;

  public static final int ksad_kwad_web_titlebar = 0x7f0801f0;

  public static final int ksad_landing_page_container = 0x7f0801f1;

  public static final int ksad_landing_page_root = 0x7f0801f2;

  public static final int ksad_logo_container = 0x7f0801f3;

  public static final int ksad_logo_icon = 0x7f0801f4;

  public static final int ksad_logo_text = 0x7f0801f5;

  public static final int ksad_message_toast_txt = 0x7f0801f6;

  public static final int ksad_middle_end_card = 0x7f0801f7;

  public static final int ksad_middle_end_card_native = 0x7f0801f8;

  public static final int ksad_middle_end_card_webview_container = 0x7f0801f9;

  public static final int ksad_mini_web_card_container = 0x7f0801fa;

  public static final int ksad_mini_web_card_webView = 0x7f0801fb;

  public static final int ksad_normal_text = 0x7f0801fc;

  public static final int ksad_play_detail_top_toolbar = 0x7f0801fd;

  public static final int ksad_play_end_top_toolbar = 0x7f0801fe;

  public static final int ksad_play_end_web_card_container = 0x7f0801ff;

  public static final int ksad_play_web_card_webView = 0x7f080200;

  public static final int ksad_playable_webview = 0x7f080201;

  public static final int ksad_preload_container = 0x7f080202;

  public static final int ksad_product_name = 0x7f080203;

  public static final int ksad_progress_bar = 0x7f080204;

  public static final int ksad_progress_bg = 0x7f080205;

  public static final int ksad_recycler_container = 0x7f080206;

  public static final int ksad_recycler_view = 0x7f080207;

  public static final int ksad_reward_container_new = 0x7f080208;

  public static final int ksad_reward_mini_card_close = 0x7f080209;

  public static final int ksad_reward_preview_skip_time = 0x7f08020a;

  public static final int ksad_root_container = 0x7f08020b;

  /**
   * ksad_score_fifth (0x20c) precedes ksad_score_fourth (0x20d) because "fi" sorts before "fo".
   * Numbering follows spelling, not rank, so these values cannot be used to order scores.
   */
  public static final int ksad_score_fifth = 0x7f08020c;

  public static final int ksad_score_fourth = 0x7f08020d;

  public static final int ksad_skip_icon = 0x7f08020e;

  public static final int ksad_skip_view_divider = 0x7f08020f;

  public static final int ksad_skip_view_skip = 0x7f080210;

  public static final int ksad_skip_view_timer = 0x7f080211;

  public static final int ksad_splash_background = 0x7f080212;

  public static final int ksad_splash_close_btn = 0x7f080213;

  public static final int ksad_splash_foreground = 0x7f080214;

  public static final int ksad_splash_frame = 0x7f080215;

  public static final int ksad_splash_logo_container = 0x7f080216;

  public static final int ksad_splash_preload_tips = 0x7f080217;

  public static final int ksad_splash_root_container = 0x7f080218;

  public static final int ksad_splash_skip_view = 0x7f080219;

  public static final int ksad_splash_sound = 0x7f08021a;

  public static final int ksad_splash_texture = 0x7f08021b;

  public static final int ksad_splash_v_plus = 0x7f08021c;

  public static final int ksad_splash_video_player = 0x7f08021d;

  public static final int ksad_splash_web_card_webView = 0x7f08021e;

  public static final int ksad_status_tv = 0x7f08021f;

  public static final int ksad_tf_h5_ad_desc = 0x7f080220;

  public static final int ksad_tf_h5_open_btn = 0x7f080221;

  public static final int ksad_title = 0x7f080222;

  public static final int ksad_top_container = 0x7f080223;

  public static final int ksad_top_container_product = 0x7f080224;

  public static final int ksad_top_outer = 0x7f080225;

  public static final int ksad_top_toolbar_close_tip = 0x7f080226;

  public static final int ksad_video_app_tail_frame = 0x7f080227;

  public static final int ksad_video_complete_app_container = 0x7f080228;

  public static final int ksad_video_complete_app_icon = 0x7f080229;

  public static final int ksad_video_complete_h5_container = 0x7f08022a;

  public static final int ksad_video_container = 0x7f08022b;

  public static final int ksad_video_control_container = 0x7f08022c;

  public static final int ksad_video_control_fullscreen = 0x7f08022d;

  public static final int ksad_video_control_fullscreen_container = 0x7f08022e;

  public static final int ksad_video_control_fullscreen_title = 0x7f08022f;

  public static final int ksad_video_control_play_button = 0x7f080230;

  public static final int ksad_video_control_play_duration = 0x7f080231;

  public static final int ksad_video_control_play_status = 0x7f080232;

  public static final int ksad_video_control_play_total = 0x7f080233;

  public static final int ksad_video_count_down = 0x7f080234;

  public static final int ksad_video_count_down_new = 0x7f080235;

  public static final int ksad_video_cover = 0x7f080236;

  public static final int ksad_video_cover_image = 0x7f080237;

  public static final int ksad_video_error_container = 0x7f080238;

  public static final int ksad_video_fail_tip = 0x7f080239;

  public static final int ksad_video_first_frame = 0x7f08023a;

  public static final int ksad_video_first_frame_container = 0x7f08023b;

  public static final int ksad_video_h5_tail_frame = 0x7f08023c;

  public static final int ksad_video_landscape_horizontal = 0x7f08023d;

  public static final int ksad_video_landscape_vertical = 0x7f08023e;

  public static final int ksad_video_network_unavailable = 0x7f08023f;

  public static final int ksad_video_place_holder = 0x7f080240;

  public static final int ksad_video_play_bar_app_landscape = 0x7f080241;

  public static final int ksad_video_play_bar_app_portrait = 0x7f080242;

  public static final int ksad_video_play_bar_h5 = 0x7f080243;

  public static final int ksad_video_player = 0x7f080244;

  public static final int ksad_video_portrait_horizontal = 0x7f080245;

  public static final int ksad_video_portrait_vertical = 0x7f080246;

  public static final int ksad_video_progress = 0x7f080247;

  public static final int ksad_video_root_container = 0x7f080248;

  public static final int ksad_video_sound_switch = 0x7f080249;

  public static final int ksad_video_tail_frame = 0x7f08024a;

  public static final int ksad_video_tail_frame_container = 0x7f08024b;

  public static final int ksad_video_text_below = 0x7f08024c;

  public static final int ksad_video_tf_logo = 0x7f08024d;

  public static final int ksad_video_thumb_container = 0x7f08024e;

  public static final int ksad_video_thumb_image = 0x7f08024f;

  public static final int ksad_video_thumb_img = 0x7f080250;

  public static final int ksad_video_thumb_left = 0x7f080251;

  public static final int ksad_video_thumb_mid = 0x7f080252;

  public static final int ksad_video_thumb_right = 0x7f080253;

  /**
   * ksad_video_webView (0x254) and ksad_video_webview (0x255) differ only by the case of one
   * letter. 'V' (86) sorts before 'v' (118), so they are consecutive but separate ids.
   */
  public static final int ksad_video_webView = 0x7f080254;

  public static final int ksad_video_webview = 0x7f080255;

  public static final int ksad_web_card_container = 0x7f080256;

  public static final int ksad_web_card_frame = 0x7f080257;

  public static final int ksad_web_card_webView = 0x7f080258;

  public static final int ksad_web_close_btn = 0x7f080259;

  public static final int ksad_web_download_container = 0x7f08025a;

  public static final int ksad_web_download_progress = 0x7f08025b;

  public static final int ksad_web_exit_intercept_negative_btn = 0x7f08025c;

  public static final int ksad_web_exit_intercept_positive_btn = 0x7f08025d;

  public static final int ksad_web_tip_bar = 0x7f08025e;

  public static final int ksad_web_tip_bar_textview = 0x7f08025f;

  public static final int ksad_web_tip_close_btn = 0x7f080260;

  /**
   * ksad_web_video_seek_bar closes the ksad_ run at index 0x261 (609). The next field, lab_pass,
   * starts at 0x262.
   */
  public static final int ksad_web_video_seek_bar = 0x7f080261;

  /**
   * Worked number: the index is 0x262 (610), so the value is 2131231330.
   */
  public static final int lab_pass = 0x7f080262;

  public static final int lab_reg_code = 0x7f080263;

  public static final int lab_reg_pass = 0x7f080264;

  public static final int lab_reg_user = 0x7f080265;

  public static final int lab_reg_ycode = 0x7f080266;

  public static final int lab_user = 0x7f080267;

  public static final int largeLabel = 0x7f080268;

  public static final int launch_product_query = 0x7f080269;

  public static final int layoutContent = 0x7f08026a;

  public static final int layout_bottom = 0x7f08026b;

  public static final int layout_loading = 0x7f08026c;

  public static final int layout_main = 0x7f08026d;

  public static final int layout_to_do = 0x7f08026e;

  public static final int layout_video_end_new_fl = 0x7f08026f;

  public static final int layout_video_end_new_ll = 0x7f080270;

  /**
   * Lower-case left is 0x7f080271, which is 613 entries above upper-case LEFT. Neither equals
   * Gravity.LEFT (3).
   */
  public static final int left = 0x7f080271;

  public static final int left_bottom = 0x7f080272;

  public static final int left_bottom_triangle = 0x7f080273;

  public static final int left_images = 0x7f080274;

  public static final int left_menu = 0x7f080275;

  public static final int left_triangle = 0x7f080276;

  public static final int letter_line1 = 0x7f080277;

  public static final int level = 0x7f080278;

  public static final int lin2 = 0x7f080279;

  public static final int line = 0x7f08027a;

  /**
   * line01 (0x27b) and line1 (0x27c) are separate ids. '0' sorts before '1', so the zero-padded
   * name gets the lower number.
   */
  public static final int line01 = 0x7f08027b;

  public static final int line1 = 0x7f08027c;

  public static final int line3 = 0x7f08027d;

  public static final int lineTop = 0x7f08027e;

  public static final int lineView1 = 0x7f08027f;

  /**
   * line_001 (0x280) and line_0012 (0x281) are adjacent because the shorter name is a prefix of
   * the longer one and sorts first.
   */
  public static final int line_001 = 0x7f080280;

  public static final int line_0012 = 0x7f080281;

  public static final int line_002 = 0x7f080282;

  public static final int line_add_help = 0x7f080283;

  public static final int line_day_add = 0x7f080284;

  public static final int line_item = 0x7f080285;

  public static final int line_money = 0x7f080286;

  public static final int line_nick = 0x7f080287;

  public static final int linearLayout1 = 0x7f080288;

  public static final int linear_layout = 0x7f080289;

  public static final int listMode = 0x7f08028a;

  public static final int list_item = 0x7f08028b;

  public static final int list_item_text = 0x7f08028c;

  /**
   * list_view (0x28d), listview (0x28e) and listview2 (0x28f) are three distinct ids. '_' (95)
   * sorts before 'v' (118), which places list_view first.
   */
  public static final int list_view = 0x7f08028d;

  public static final int listview = 0x7f08028e;

  public static final int listview2 = 0x7f08028f;

  public static final int ll = 0x7f080290;

  public static final int ll_btn_bottom = 0x7f080291;

  public static final int ll_download = 0x7f080292;

  public static final int loading = 0x7f080293;

  public static final int login_mobile = 0x7f080294;

  public static final int login_nick = 0x7f080295;

  public static final int login_pass = 0x7f080296;

  public static final int login_password = 0x7f080297;

  public static final int login_submit = 0x7f080298;

  public static final int lunar_day = 0x7f080299;

  public static final int mImageView_bg = 0x7f08029a;

  public static final int mIvBack = 0x7f08029b;

  public static final int mLoadProgress = 0x7f08029c;

  public static final int mViewPager = 0x7f08029d;

  /**
   * mWebView (0x29e) is one of several web-view ids, along with webview, web_view, privacy_webview
   * and user_webview. Each has its own value, so a lookup must use the exact name its layout
   * declares.
   */
  public static final int mWebView = 0x7f08029e;

  public static final int main_body = 0x7f08029f;

  public static final int main_info = 0x7f0802a0;

  public static final int market_add = 0x7f0802a1;

  public static final int market_price = 0x7f0802a2;

  public static final int mask = 0x7f0802a3;

  public static final int masked = 0x7f0802a4;

  public static final int media_actions = 0x7f0802a5;

  /**
   * menu1 (0x2a6) and menu_1 (0x2ad) are different ids seven entries apart. Digits (49 and up)
   * sort before '_' (95), so every menuN name precedes menu_N.
   */
  public static final int menu1 = 0x7f0802a6;

  public static final int menu2 = 0x7f0802a7;

  public static final int menu3 = 0x7f0802a8;

  public static final int menu4 = 0x7f0802a9;

  public static final int menu5 = 0x7f0802aa;

  public static final int menu6 = 0x7f0802ab;

  public static final int menu7 = 0x7f0802ac;

  public static final int menu_1 = 0x7f0802ad;

  public static final int menu_2 = 0x7f0802ae;

  public static final int menu_day = 0x7f0802af;

  public static final int menu_settings = 0x7f0802b0;

  public static final int menu_week = 0x7f0802b1;

  public static final int message = 0x7f0802b2;

  public static final int message_new_point = 0x7f0802b3;

  public static final int message_relativelayout = 0x7f0802b4;

  public static final int message_right = 0x7f0802b5;

  public static final int message_tv = 0x7f0802b6;

  public static final int middle = 0x7f0802b7;

  /**
   * min is an id, not a time-unit constant. Its value, 0x7f0802b8 (2131231416), only names a view.
   */
  public static final int min = 0x7f0802b8;

  public static final int mini = 0x7f0802b9;

  public static final int mirror = 0x7f0802ba;

  public static final int mobile = 0x7f0802bb;

  public static final int money = 0x7f0802bc;

  public static final int money11 = 0x7f0802bd;

  public static final int money22 = 0x7f0802be;

  public static final int money33 = 0x7f0802bf;

  public static final int money99 = 0x7f0802c0;

  public static final int money_gold = 0x7f0802c1;

  public static final int money_hb = 0x7f0802c2;

  public static final int money_list = 0x7f0802c3;

  public static final int money_low = 0x7f0802c4;

  /**
   * month is 0x7f0802c5 and not Calendar.MONTH (2). Calendar.get(month) would index far outside
   * the field range and fail.
   */
  public static final int month = 0x7f0802c5;

  public static final int msg_blank = 0x7f0802c6;

  public static final int msg_content = 0x7f0802c7;

  public static final int msg_point_tv = 0x7f0802c8;

  public static final int multiply = 0x7f0802c9;

  public static final int my_dou_num = 0x7f0802ca;

  public static final int my_gold = 0x7f0802cb;

  public static final int my_gongxian = 0x7f0802cc;

  public static final int my_hbmoney = 0x7f0802cd;

  public static final int my_info_gold = 0x7f0802ce;

  public static final int my_info_hb = 0x7f0802cf;

  public static final int my_score = 0x7f0802d0;

  public static final int myinfo_detail = 0x7f0802d1;

  public static final int name = 0x7f0802d2;

  public static final int name1 = 0x7f0802d3;

  public static final int name2 = 0x7f0802d4;

  public static final int name3 = 0x7f0802d5;

  public static final int name4 = 0x7f0802d6;

  public static final int name5 = 0x7f0802d7;

  public static final int name6 = 0x7f0802d8;

  public static final int navigation_header_container = 0x7f0802d9;

  public static final int navigitionBar = 0x7f0802da;

  public static final int navigition_ll = 0x7f0802db;

  public static final int negativeButton = 0x7f0802dc;

  /**
   * never is a view id, not MenuItem.SHOW_AS_ACTION_NEVER (0). Only the MenuItem constant keeps an
   * item out of the action bar.
   */
  public static final int never = 0x7f0802dd;

  public static final int nickname = 0x7f0802de;

  public static final int nomsg = 0x7f0802df;

  /**
   * none (0x2e0) and normal (0x2e1) are nonzero ids. normal is not Typeface.NORMAL (0), and none
   * is not a null or empty marker.
   */
  public static final int none = 0x7f0802e0;

  public static final int normal = 0x7f0802e1;

  public static final int notification_background = 0x7f0802e2;

  public static final int notification_large_icon = 0x7f0802e3;

  public static final int notification_main_column = 0x7f0802e4;

  public static final int notification_main_column_container = 0x7f0802e5;

  public static final int notification_small_icon = 0x7f0802e6;

  public static final int notification_text = 0x7f0802e7;

  public static final int notification_title = 0x7f0802e8;

  public static final int np_bar = 0x7f0802e9;

  public static final int num_1 = 0x7f0802ea;

  public static final int num_2 = 0x7f0802eb;

  public static final int num_3 = 0x7f0802ec;

  public static final int num_4 = 0x7f0802ed;

  public static final int num_gold = 0x7f0802ee;

  public static final int num_gold_dou = 0x7f0802ef;

  public static final int num_gongxian = 0x7f0802f0;

  public static final int num_gongxian_all = 0x7f0802f1;

  public static final int num_hb_all = 0x7f0802f2;

  public static final int num_hb_last = 0x7f0802f3;

  public static final int num_shouru = 0x7f0802f4;

  public static final int num_shouru_all = 0x7f0802f5;

  public static final int num_tuan = 0x7f0802f6;

  public static final int num_tuan_active = 0x7f0802f7;

  public static final int options1 = 0x7f0802f8;

  public static final int options2 = 0x7f0802f9;

  public static final int options3 = 0x7f0802fa;

  public static final int optionspicker = 0x7f0802fb;

  public static final int outmost_container = 0x7f0802fc;

  public static final int packed = 0x7f0802fd;

  public static final int parallax = 0x7f0802fe;

  /**
   * parent is 0x7f0802ff, a positive id. It is not LayoutParams.MATCH_PARENT (-1) and cannot size
   * a view.
   */
  public static final int parent = 0x7f0802ff;

  public static final int parentPanel = 0x7f080300;

  public static final int parent_matrix = 0x7f080301;

  public static final int percent = 0x7f080302;

  public static final int permission_list = 0x7f080303;

  public static final int photoPagerFragment = 0x7f080304;

  public static final int pin = 0x7f080305;

  public static final int plan_name = 0x7f080306;

  public static final int pool_allmoney = 0x7f080307;

  public static final int pool_dou_num = 0x7f080308;

  public static final int pool_outmoney = 0x7f080309;

  public static final int pop_big_title = 0x7f08030a;

  public static final int pop_diamond = 0x7f08030b;

  public static final int pop_faguang = 0x7f08030c;

  public static final int pop_hb_bg = 0x7f08030d;

  public static final int pop_hb_btn = 0x7f08030e;

  public static final int pop_hb_front = 0x7f08030f;

  public static final int pop_hb_front_v1 = 0x7f080310;

  public static final int pop_tips = 0x7f080311;

  public static final int pop_title = 0x7f080312;

  public static final int pop_window = 0x7f080313;

  public static final int positiveButton = 0x7f080314;

  /**
   * Worked number: privacy_webview is at index 0x315 (789), so its value is 2131231509.
   */
  public static final int privacy_webview = 0x7f080315;

  public static final int progress = 0x7f080316;

  public static final int progress_circular = 0x7f080317;

  public static final int progress_horizontal = 0x7f080318;

  public static final int ptr_classic_header_rotate_view = 0x7f080319;

  public static final int ptr_classic_header_rotate_view_header_text = 0x7f08031a;

  public static final int ptr_classic_header_rotate_view_header_title = 0x7f08031b;

  public static final int ptr_classic_header_rotate_view_progressbar = 0x7f08031c;

  public static final int pulldown_footer_loading = 0x7f08031d;

  public static final int pulldown_footer_text = 0x7f08031e;

  public static final int pulldown_header_arrow = 0x7f08031f;

  public static final int pulldown_header_date = 0x7f080320;

  public static final int pulldown_header_loading = 0x7f080321;

  public static final int pulldown_header_text = 0x7f080322;

  public static final int quit = 0x7f080323;

  /**
   * If qys_glide_custom_view_target_tag is used with View.setTag(int, Object), it passes the
   * platform's key check because its top byte is 0x7f. Its value, 0x7f080324, keeps its tag apart
   * from the other two similarly named keys.
   */
  public static final int qys_glide_custom_view_target_tag = 0x7f080324;

  public static final int radio = 0x7f080325;

  public static final int realname = 0x7f080326;

  public static final int record_cnt_point = 0x7f080327;

  public static final int recycler_view = 0x7f080328;

  public static final int red_point = 0x7f080329;

  public static final int refresh_layout = 0x7f08032a;

  public static final int reg_cancle = 0x7f08032b;

  public static final int reg_code = 0x7f08032c;

  public static final int reg_mobile = 0x7f08032d;

  public static final int reg_pass = 0x7f08032e;

  public static final int reg_send_code = 0x7f08032f;

  public static final int reg_submit = 0x7f080330;

  public static final int reg_ycode = 0x7f080331;

  public static final int rel_1 = 0x7f080332;

  public static final int rel_btn_reg = 0x7f080333;

  public static final int rel_reg = 0x7f080334;

  /**
   * repeat is an int id, unrelated to Shader.TileMode.REPEAT or any animation repeat count.
   */
  public static final int repeat = 0x7f080335;

  public static final int reply_receiveRelativeLayout = 0x7f080336;

  public static final int reply_receive_tv = 0x7f080337;

  public static final int reply_sentRelativeLayout = 0x7f080338;

  public static final int reply_sent_ed = 0x7f080339;

  public static final int reply_submit_btn = 0x7f08033a;

  public static final int restart_preview = 0x7f08033b;

  public static final int return_scan_result = 0x7f08033c;

  /**
   * Lower-case right (0x33d) is separate from upper-case RIGHT (0x0f). Only one of them matches a
   * given layout declaration.
   */
  public static final int right = 0x7f08033d;

  public static final int right_bottom = 0x7f08033e;

  public static final int right_bottom_triangle = 0x7f08033f;

  public static final int right_icon = 0x7f080340;

  public static final int right_side = 0x7f080341;

  public static final int right_text = 0x7f080342;

  public static final int right_triangle = 0x7f080343;

  public static final int rl_ad_container = 0x7f080344;

  public static final int root = 0x7f080345;

  public static final int rv_photos = 0x7f080346;

  public static final int save_image_matrix = 0x7f080347;

  public static final int save_non_transition_alpha = 0x7f080348;

  public static final int save_scale_type = 0x7f080349;

  public static final int screen = 0x7f08034a;

  public static final int scroll = 0x7f08034b;

  public static final int scrollIndicatorDown = 0x7f08034c;

  public static final int scrollIndicatorUp = 0x7f08034d;

  public static final int scrollView = 0x7f08034e;

  /**
   * scrollView (0x34e) and scroll_view (0x34f) are consecutive because 'V' (86) sorts before '_'
   * (95).
   */
  public static final int scroll_view = 0x7f08034f;

  public static final int scrollable = 0x7f080350;

  public static final int search_badge = 0x7f080351;

  public static final int search_bar = 0x7f080352;

  public static final int search_book_contents_failed = 0x7f080353;

  public static final int search_book_contents_succeeded = 0x7f080354;

  public static final int search_button = 0x7f080355;

  public static final int search_close_btn = 0x7f080356;

  public static final int search_edit_frame = 0x7f080357;

  public static final int search_go_btn = 0x7f080358;

  public static final int search_mag_icon = 0x7f080359;

  public static final int search_plate = 0x7f08035a;

  public static final int search_src_text = 0x7f08035b;

  public static final int search_voice_btn = 0x7f08035c;

  public static final int sec = 0x7f08035d;

  public static final int select_cate = 0x7f08035e;

  public static final int select_date_end = 0x7f08035f;

  public static final int select_date_start = 0x7f080360;

  public static final int select_depart = 0x7f080361;

  public static final int select_dialog_listview = 0x7f080362;

  public static final int select_type = 0x7f080363;

  public static final int selected_view = 0x7f080364;

  public static final int share_qq = 0x7f080365;

  public static final int share_qzone = 0x7f080366;

  public static final int share_wechat = 0x7f080367;

  public static final int share_wxcircle = 0x7f080368;

  public static final int shortcut = 0x7f080369;

  public static final int showCustom = 0x7f08036a;

  public static final int showHome = 0x7f08036b;

  public static final int showTitle = 0x7f08036c;

  public static final int sib_simple_usage = 0x7f08036d;

  public static final int simple_delete = 0x7f08036e;

  public static final int simulation_click_view = 0x7f08036f;

  public static final int skip_ll = 0x7f080370;

  public static final int smallLabel = 0x7f080371;

  public static final int smartisanView = 0x7f080372;

  public static final int snackbar_action = 0x7f080373;

  public static final int snackbar_text = 0x7f080374;

  public static final int snap = 0x7f080375;

  public static final int solar_day = 0x7f080376;

  public static final int sort = 0x7f080377;

  public static final int spacer = 0x7f080378;

  public static final int spinnerImageView = 0x7f080379;

  public static final int spinner_item_text = 0x7f08037a;

  public static final int splash_viewpager = 0x7f08037b;

  public static final int split_action_bar = 0x7f08037c;

  public static final int spread = 0x7f08037d;

  public static final int spread_inside = 0x7f08037e;

  /**
   * src_atop, src_in and src_over share their names with PorterDuff.Mode constants, but they are
   * ints and cannot be passed where the enum is required.
   */
  public static final int src_atop = 0x7f08037f;

  public static final int src_in = 0x7f080380;

  public static final int src_over = 0x7f080381;

  public static final int standard = 0x7f080382;

  /**
   * start is an id, not Gravity.START (8388611). Layout direction has no effect on this value.
   */
  public static final int start = 0x7f080383;

  public static final int start_date = 0x7f080384;

  public static final int starttime = 0x7f080385;

  public static final int stat_day = 0x7f080386;

  public static final int stat_week = 0x7f080387;

  public static final int status_bar_latest_event_content = 0x7f080388;

  public static final int status_name = 0x7f080389;

  public static final int submenuarrow = 0x7f08038a;

  public static final int submit_area = 0x7f08038b;

  public static final int tabMode = 0x7f08038c;

  public static final int tab_icon_iv = 0x7f08038d;

  public static final int tab_text_tv = 0x7f08038e;

  /**
   * tag_transition_group, tag_unhandled_key_event_manager and tag_unhandled_key_listeners are
   * distinct ints. Any of them passes the setTag(int, Object) key check, since (0x7f08038f >>> 24)
   * is 127.
   */
  public static final int tag_transition_group = 0x7f08038f;

  /**
   * Worked number: the index is 0x390 (912), so the value is 2131231632.
   */
  public static final int tag_unhandled_key_event_manager = 0x7f080390;

  public static final int tag_unhandled_key_listeners = 0x7f080391;

  public static final int tdate = 0x7f080392;

  public static final int text = 0x7f080393;

  public static final int text2 = 0x7f080394;

  public static final int textSpacerNoButtons = 0x7f080395;

  public static final int textSpacerNoTitle = 0x7f080396;

  public static final int text_input_password_toggle = 0x7f080397;

  public static final int text_view_error = 0x7f080398;

  public static final int text_view_over = 0x7f080399;

  public static final int textinput_counter = 0x7f08039a;

  public static final int textinput_error = 0x7f08039b;

  public static final int textview = 0x7f08039c;

  public static final int time = 0x7f08039d;

  public static final int timepicker = 0x7f08039e;

  public static final int timesort_data = 0x7f08039f;

  public static final int timesort_image = 0x7f0803a0;

  public static final int timesort_name = 0x7f0803a1;

  public static final int timesort_star = 0x7f0803a2;

  public static final int timesort_type = 0x7f0803a3;

  public static final int tips = 0x7f0803a4;

  public static final int title = 0x7f0803a5;

  public static final int titleDivider = 0x7f0803a6;

  public static final int titleDividerNoCustom = 0x7f0803a7;

  public static final int title_bar = 0x7f0803a8;

  public static final int title_template = 0x7f0803a9;

  public static final int toolbar = 0x7f0803aa;

  /**
   * top is 0x7f0803ab and not Gravity.TOP (48). It only names a view.
   */
  public static final int top = 0x7f0803ab;

  public static final int topPanel = 0x7f0803ac;

  public static final int topRelativeLayout = 0x7f0803ad;

  public static final int top_bg = 0x7f0803ae;

  public static final int top_btn = 0x7f0803af;

  public static final int top_city = 0x7f0803b0;

  public static final int top_layout = 0x7f0803b1;

  public static final int top_left_rel = 0x7f0803b2;

  public static final int top_main = 0x7f0803b3;

  public static final int top_navigate = 0x7f0803b4;

  public static final int top_num_all = 0x7f0803b5;

  public static final int top_title = 0x7f0803b6;

  public static final int topmore = 0x7f0803b7;

  public static final int touch_outside = 0x7f0803b8;

  /**
   * transition_current_scene through transition_transform occupy 0x3b9 to 0x3bd. They are five
   * separate keys that sit next to each other only because of their shared prefix.
   */
  public static final int transition_current_scene = 0x7f0803b9;

  public static final int transition_layout_save = 0x7f0803ba;

  public static final int transition_position = 0x7f0803bb;

  public static final int transition_scene_layoutid_cache = 0x7f0803bc;

  public static final int transition_transform = 0x7f0803bd;

  /**
   * The tt_ names run from index 0x3be (958) here to 0x4a6 (1190), which is 233 consecutive
   * entries.
   */
  public static final int tt_ad_container = 0x7f0803be;

  public static final int tt_ad_content_layout = 0x7f0803bf;

  public static final int tt_ad_logo = 0x7f0803c0;

  public static final int tt_ad_logo_layout = 0x7f0803c1;

  public static final int tt_app_detail_back_tv = 0x7f0803c2;

  public static final int tt_app_developer_tv = 0x7f0803c3;

  public static final int tt_app_name_tv = 0x7f0803c4;

  public static final int tt_app_privacy_back_tv = 0x7f0803c5;

  public static final int tt_app_privacy_title = 0x7f0803c6;

  public static final int tt_app_privacy_tv = 0x7f0803c7;

  public static final int tt_app_privacy_url_tv = 0x7f0803c8;

  public static final int tt_app_version_tv = 0x7f0803c9;

  public static final int tt_appdownloader_action = 0x7f0803ca;

  public static final int tt_appdownloader_desc = 0x7f0803cb;

  public static final int tt_appdownloader_download_progress = 0x7f0803cc;

  public static final int tt_appdownloader_download_progress_new = 0x7f0803cd;

  public static final int tt_appdownloader_download_size = 0x7f0803ce;

  public static final int tt_appdownloader_download_status = 0x7f0803cf;

  public static final int tt_appdownloader_download_success = 0x7f0803d0;

  public static final int tt_appdownloader_download_success_size = 0x7f0803d1;

  public static final int tt_appdownloader_download_success_status = 0x7f0803d2;

  public static final int tt_appdownloader_download_text = 0x7f0803d3;

  public static final int tt_appdownloader_icon = 0x7f0803d4;

  public static final int tt_appdownloader_root = 0x7f0803d5;

  public static final int tt_backup_draw_bg = 0x7f0803d6;

  public static final int tt_battery_time_layout = 0x7f0803d7;

  public static final int tt_browser_download_btn = 0x7f0803d8;

  public static final int tt_browser_download_btn_stub = 0x7f0803d9;

  public static final int tt_browser_progress = 0x7f0803da;

  public static final int tt_browser_titlebar_dark_view_stub = 0x7f0803db;

  public static final int tt_browser_titlebar_view_stub = 0x7f0803dc;

  public static final int tt_browser_webview = 0x7f0803dd;

  public static final int tt_browser_webview_loading = 0x7f0803de;

  public static final int tt_bu_close = 0x7f0803df;

  public static final int tt_bu_desc = 0x7f0803e0;

  public static final int tt_bu_dislike = 0x7f0803e1;

  public static final int tt_bu_download = 0x7f0803e2;

  public static final int tt_bu_icon = 0x7f0803e3;

  public static final int tt_bu_img = 0x7f0803e4;

  /**
   * tt_bu_img_1, tt_bu_img_2 and tt_bu_img_3 take 0x3e5 to 0x3e7, after tt_bu_img at 0x3e4. The
   * bare name sorts first because it is a prefix of the others.
   */
  public static final int tt_bu_img_1 = 0x7f0803e5;

  public static final int tt_bu_img_2 = 0x7f0803e6;

  public static final int tt_bu_img_3 = 0x7f0803e7;

  public static final int tt_bu_img_container = 0x7f0803e8;

  public static final int tt_bu_img_content = 0x7f0803e9;

  public static final int tt_bu_name = 0x7f0803ea;

  public static final int tt_bu_score = 0x7f0803eb;

  public static final int tt_bu_score_bar = 0x7f0803ec;

  public static final int tt_bu_title = 0x7f0803ed;

  public static final int tt_bu_total_title = 0x7f0803ee;

  public static final int tt_bu_video_container = 0x7f0803ef;

  public static final int tt_bu_video_container_inner = 0x7f0803f0;

  public static final int tt_bu_video_icon = 0x7f0803f1;

  public static final int tt_bu_video_name1 = 0x7f0803f2;

  public static final int tt_bu_video_name2 = 0x7f0803f3;

  public static final int tt_bu_video_score = 0x7f0803f4;

  public static final int tt_bu_video_score_bar = 0x7f0803f5;

  public static final int tt_button_ok = 0x7f0803f6;

  public static final int tt_click_lower_non_content_layout = 0x7f0803f7;

  public static final int tt_click_upper_non_content_layout = 0x7f0803f8;

  public static final int tt_column_line = 0x7f0803f9;

  public static final int tt_comment_backup = 0x7f0803fa;

  public static final int tt_comment_close = 0x7f0803fb;

  public static final int tt_comment_commit = 0x7f0803fc;

  public static final int tt_comment_content = 0x7f0803fd;

  public static final int tt_comment_number = 0x7f0803fe;

  public static final int tt_comment_vertical = 0x7f0803ff;

  public static final int tt_dialog_content = 0x7f080400;

  public static final int tt_dislike_comment_layout = 0x7f080401;

  public static final int tt_dislike_layout = 0x7f080402;

  public static final int tt_dislike_line1 = 0x7f080403;

  public static final int tt_download_app_btn = 0x7f080404;

  public static final int tt_download_app_detail = 0x7f080405;

  public static final int tt_download_app_developer = 0x7f080406;

  public static final int tt_download_app_privacy = 0x7f080407;

  public static final int tt_download_app_version = 0x7f080408;

  public static final int tt_download_btn = 0x7f080409;

  public static final int tt_download_cancel = 0x7f08040a;

  public static final int tt_download_icon = 0x7f08040b;

  public static final int tt_download_layout = 0x7f08040c;

  public static final int tt_download_title = 0x7f08040d;

  public static final int tt_edit_suggestion = 0x7f08040e;

  public static final int tt_endcard_ad_logo = 0x7f08040f;

  public static final int tt_filer_words_lv = 0x7f080410;

  public static final int tt_full_ad_app_name = 0x7f080411;

  public static final int tt_full_ad_desc = 0x7f080412;

  public static final int tt_full_ad_download = 0x7f080413;

  public static final int tt_full_ad_icon = 0x7f080414;

  public static final int tt_full_comment = 0x7f080415;

  public static final int tt_full_desc = 0x7f080416;

  public static final int tt_full_image_full_bar = 0x7f080417;

  public static final int tt_full_image_layout = 0x7f080418;

  public static final int tt_full_img = 0x7f080419;

  public static final int tt_full_rb_score = 0x7f08041a;

  public static final int tt_full_root = 0x7f08041b;

  public static final int tt_full_splash_bar_layout = 0x7f08041c;

  /**
   * Worked number: tt_image sits at index 0x41d (1053), so its value is 2131231773.
   */
  public static final int tt_image = 0x7f08041d;

  public static final int tt_image_full_bar = 0x7f08041e;

  public static final int tt_image_group_layout = 0x7f08041f;

  public static final int tt_insert_ad_img = 0x7f080420;

  public static final int tt_insert_ad_logo = 0x7f080421;

  public static final int tt_insert_ad_text = 0x7f080422;

  public static final int tt_insert_dislike_icon_img = 0x7f080423;

  public static final int tt_insert_express_ad_fl = 0x7f080424;

  public static final int tt_install_btn_no = 0x7f080425;

  public static final int tt_install_btn_yes = 0x7f080426;

  public static final int tt_install_content = 0x7f080427;

  public static final int tt_install_title = 0x7f080428;

  public static final int tt_item_desc_tv = 0x7f080429;

  public static final int tt_item_select_img = 0x7f08042a;

  public static final int tt_item_title_tv = 0x7f08042b;

  public static final int tt_item_tv = 0x7f08042c;

  public static final int tt_item_tv_son = 0x7f08042d;

  public static final int tt_lite_web_back = 0x7f08042e;

  public static final int tt_lite_web_title = 0x7f08042f;

  public static final int tt_lite_web_view = 0x7f080430;

  public static final int tt_message = 0x7f080431;

  public static final int tt_middle_page_layout = 0x7f080432;

  public static final int tt_native_video_container = 0x7f080433;

  public static final int tt_native_video_frame = 0x7f080434;

  public static final int tt_native_video_img_cover = 0x7f080435;

  /**
   * If this id names a ViewStub, a lookup returns null once inflate() has removed the stub, unless
   * the inflated view carries the same id.
   */
  public static final int tt_native_video_img_cover_viewStub = 0x7f080436;

  public static final int tt_native_video_img_id = 0x7f080437;

  public static final int tt_native_video_layout = 0x7f080438;

  public static final int tt_native_video_play = 0x7f080439;

  public static final int tt_native_video_titlebar = 0x7f08043a;

  public static final int tt_negtive = 0x7f08043b;

  public static final int tt_open_app_detail_layout = 0x7f08043c;

  public static final int tt_personalization_layout = 0x7f08043d;

  public static final int tt_personalization_name = 0x7f08043e;

  public static final int tt_playable_ad_close = 0x7f08043f;

  public static final int tt_playable_ad_close_layout = 0x7f080440;

  public static final int tt_playable_ad_dislike = 0x7f080441;

  public static final int tt_playable_ad_mute = 0x7f080442;

  public static final int tt_playable_loading = 0x7f080443;

  public static final int tt_playable_pb_view = 0x7f080444;

  public static final int tt_playable_play = 0x7f080445;

  public static final int tt_playable_progress_tip = 0x7f080446;

  public static final int tt_positive = 0x7f080447;

  public static final int tt_privacy_layout = 0x7f080448;

  public static final int tt_privacy_list = 0x7f080449;

  public static final int tt_privacy_webview = 0x7f08044a;

  public static final int tt_ratio_image_view = 0x7f08044b;

  public static final int tt_rb_score = 0x7f08044c;

  public static final int tt_rb_score_backup = 0x7f08044d;

  public static final int tt_reward_ad_appname = 0x7f08044e;

  public static final int tt_reward_ad_appname_backup = 0x7f08044f;

  public static final int tt_reward_ad_download = 0x7f080450;

  public static final int tt_reward_ad_download_backup = 0x7f080451;

  public static final int tt_reward_ad_download_layout = 0x7f080452;

  public static final int tt_reward_ad_icon = 0x7f080453;

  public static final int tt_reward_ad_icon_backup = 0x7f080454;

  public static final int tt_reward_browser_webview = 0x7f080455;

  public static final int tt_reward_browser_webview_playable = 0x7f080456;

  public static final int tt_reward_full_endcard_backup = 0x7f080457;

  public static final int tt_reward_playable_loading = 0x7f080458;

  public static final int tt_reward_root = 0x7f080459;

  public static final int tt_rl_download = 0x7f08045a;

  public static final int tt_root_view = 0x7f08045b;

  public static final int tt_scroll_view = 0x7f08045c;

  public static final int tt_splash_ad_gif = 0x7f08045d;

  public static final int tt_splash_backup_desc = 0x7f08045e;

  public static final int tt_splash_backup_img = 0x7f08045f;

  public static final int tt_splash_backup_text = 0x7f080460;

  public static final int tt_splash_backup_video_container = 0x7f080461;

  public static final int tt_splash_bar_text = 0x7f080462;

  public static final int tt_splash_close_btn = 0x7f080463;

  public static final int tt_splash_express_container = 0x7f080464;

  public static final int tt_splash_icon_close = 0x7f080465;

  public static final int tt_splash_icon_image = 0x7f080466;

  public static final int tt_splash_icon_video_container = 0x7f080467;

  public static final int tt_splash_skip_btn = 0x7f080468;

  public static final int tt_splash_video_ad_mute = 0x7f080469;

  public static final int tt_splash_video_container = 0x7f08046a;

  public static final int tt_title = 0x7f08046b;

  public static final int tt_titlebar_app_detail = 0x7f08046c;

  public static final int tt_titlebar_app_name = 0x7f08046d;

  public static final int tt_titlebar_app_privacy = 0x7f08046e;

  public static final int tt_titlebar_back = 0x7f08046f;

  public static final int tt_titlebar_close = 0x7f080470;

  public static final int tt_titlebar_detail_layout = 0x7f080471;

  public static final int tt_titlebar_developer = 0x7f080472;

  public static final int tt_titlebar_dislike = 0x7f080473;

  public static final int tt_titlebar_title = 0x7f080474;

  public static final int tt_top_dislike = 0x7f080475;

  public static final int tt_top_layout_proxy = 0x7f080476;

  public static final int tt_top_mute = 0x7f080477;

  public static final int tt_top_skip = 0x7f080478;

  public static final int tt_video_ad_bottom_layout = 0x7f080479;

  public static final int tt_video_ad_button = 0x7f08047a;

  public static final int tt_video_ad_button_draw = 0x7f08047b;

  public static final int tt_video_ad_close_layout = 0x7f08047c;

  public static final int tt_video_ad_cover = 0x7f08047d;

  public static final int tt_video_ad_cover_center_layout = 0x7f08047e;

  public static final int tt_video_ad_cover_center_layout_draw = 0x7f08047f;

  public static final int tt_video_ad_covers = 0x7f080480;

  public static final int tt_video_ad_finish_cover_image = 0x7f080481;

  public static final int tt_video_ad_full_screen = 0x7f080482;

  public static final int tt_video_ad_logo = 0x7f080483;

  public static final int tt_video_ad_logo_image = 0x7f080484;

  public static final int tt_video_ad_name = 0x7f080485;

  public static final int tt_video_ad_replay = 0x7f080486;

  public static final int tt_video_app_detail = 0x7f080487;

  public static final int tt_video_app_detail_layout = 0x7f080488;

  public static final int tt_video_app_name = 0x7f080489;

  public static final int tt_video_app_privacy = 0x7f08048a;

  public static final int tt_video_back = 0x7f08048b;

  public static final int tt_video_btn_ad_image_tv = 0x7f08048c;

  public static final int tt_video_close = 0x7f08048d;

  public static final int tt_video_current_time = 0x7f08048e;

  public static final int tt_video_developer = 0x7f08048f;

  /**
   * tt_video_draw_layout_viewStub is its own id. Inflating a stub does not transfer the stub's id
   * to the inflated view, so lookups after inflation depend on the id the inflated view carries.
   */
  public static final int tt_video_draw_layout_viewStub = 0x7f080490;

  public static final int tt_video_fullscreen_back = 0x7f080491;

  public static final int tt_video_loading_cover_image = 0x7f080492;

  public static final int tt_video_loading_progress = 0x7f080493;

  public static final int tt_video_loading_retry = 0x7f080494;

  public static final int tt_video_loading_retry_layout = 0x7f080495;

  public static final int tt_video_play = 0x7f080496;

  public static final int tt_video_progress = 0x7f080497;

  public static final int tt_video_retry = 0x7f080498;

  public static final int tt_video_retry_des = 0x7f080499;

  public static final int tt_video_reward_bar = 0x7f08049a;

  public static final int tt_video_reward_container = 0x7f08049b;

  public static final int tt_video_seekbar = 0x7f08049c;

  public static final int tt_video_time_left_time = 0x7f08049d;

  public static final int tt_video_time_play = 0x7f08049e;

  public static final int tt_video_title = 0x7f08049f;

  public static final int tt_video_top_layout = 0x7f0804a0;

  public static final int tt_video_top_title = 0x7f0804a1;

  public static final int tt_video_traffic_continue_play_btn = 0x7f0804a2;

  public static final int tt_video_traffic_continue_play_tv = 0x7f0804a3;

  public static final int tt_video_traffic_tip_layout = 0x7f0804a4;

  public static final int tt_video_traffic_tip_layout_viewStub = 0x7f0804a5;

  /**
   * tt_video_traffic_tip_tv ends the tt_ run at 0x4a6. tvHead follows at 0x4a7 because 'v' (118)
   * is greater than 't' (116) at the second character.
   */
  public static final int tt_video_traffic_tip_tv = 0x7f0804a6;

  /**
   * tvHead (0x4a7) and tvTitle (0x4a8) precede every tv_ name because upper-case 'H' and 'T' sort
   * before '_'.
   */
  public static final int tvHead = 0x7f0804a7;

  public static final int tvTitle = 0x7f0804a8;

  public static final int tv_advert = 0x7f0804a9;

  public static final int tv_app_desc = 0x7f0804aa;

  public static final int tv_app_detail = 0x7f0804ab;

  public static final int tv_app_developer = 0x7f0804ac;

  public static final int tv_app_name = 0x7f0804ad;

  public static final int tv_app_privacy = 0x7f0804ae;

  public static final int tv_app_score = 0x7f0804af;

  public static final int tv_app_title = 0x7f0804b0;

  public static final int tv_app_version = 0x7f0804b1;

  public static final int tv_cancle = 0x7f0804b2;

  public static final int tv_child_text = 0x7f0804b3;

  public static final int tv_content = 0x7f0804b4;

  public static final int tv_desc = 0x7f0804b5;

  public static final int tv_desc_loadingpage = 0x7f0804b6;

  public static final int tv_description = 0x7f0804b7;

  public static final int tv_dir_count = 0x7f0804b8;

  public static final int tv_dir_name = 0x7f0804b9;

  public static final int tv_empty = 0x7f0804ba;

  public static final int tv_give_up = 0x7f0804bb;

  public static final int tv_group_text = 0x7f0804bc;

  public static final int tv_label = 0x7f0804bd;

  public static final int tv_note = 0x7f0804be;

  public static final int tv_permission_description = 0x7f0804bf;

  public static final int tv_permission_title = 0x7f0804c0;

  public static final int tv_privacy_tips = 0x7f0804c1;

  public static final int tv_size = 0x7f0804c2;

  public static final int tv_time = 0x7f0804c3;

  public static final int tv_title = 0x7f0804c4;

  public static final int tv_title_loadingpage = 0x7f0804c5;

  /**
   * Worked number: uniform is at index 0x4c6 (1222), so its value is 2131231942.
   */
  public static final int uniform = 0x7f0804c6;

  public static final int unit = 0x7f0804c7;

  public static final int up = 0x7f0804c8;

  public static final int useLogo = 0x7f0804c9;

  public static final int user_webview = 0x7f0804ca;

  public static final int v1 = 0x7f0804cb;

  public static final int v_progress = 0x7f0804cc;

  public static final int v_selected = 0x7f0804cd;

  /**
   * vertical is 0x7f0804ce and not LinearLayout.VERTICAL (1). setOrientation accepts only the two
   * orientation constants.
   */
  public static final int vertical = 0x7f0804ce;

  public static final int video_container = 0x7f0804cf;

  public static final int video_view = 0x7f0804d0;

  public static final int view = 0x7f0804d1;

  public static final int view_offset_helper = 0x7f0804d2;

  public static final int view_video = 0x7f0804d3;

  public static final int viewpager = 0x7f0804d4;

  public static final int vipContent = 0x7f0804d5;

  public static final int virtual_sales = 0x7f0804d6;

  /**
   * visible is 0x7f0804d7 and not View.VISIBLE (0). Using it in setVisibility would not produce
   * the visible state.
   */
  public static final int visible = 0x7f0804d7;

  public static final int vp_photos = 0x7f0804d8;

  public static final int web_frame = 0x7f0804d9;

  public static final int web_view = 0x7f0804da;

  /**
   * web_vodeo_end_new is an id in its own right, spelled as it stands. A lookup must use this
   * exact spelling, because a corrected spelling would name no field.
   */
  public static final int web_vodeo_end_new = 0x7f0804db;

  /**
   * webview (0x4dc) and web_view (0x4da) are two different ids. '_' (95) sorts before 'v' (118),
   * which gives web_view the lower number.
   */
  public static final int webview = 0x7f0804dc;

  public static final int win_title = 0x7f0804dd;

  /**
   * withText is a view id, not MenuItem.SHOW_AS_ACTION_WITH_TEXT (4).
   */
  public static final int withText = 0x7f0804de;

  public static final int work_time = 0x7f0804df;

  public static final int wrap = 0x7f0804e0;

  /**
   * wrap_content is 0x7f0804e1 (2131231969) and not LayoutParams.WRAP_CONTENT (-2). Using it as a
   * width or height would give an enormous positive size.
   */
  public static final int wrap_content = 0x7f0804e1;

  public static final int xieyi = 0x7f0804e2;

  /**
   * xlist (0x4e3) precedes the xlistview_ names because it is a prefix of them. The
   * xlistview_footer_ and xlistview_header_ entries follow in name order.
   */
  public static final int xlist = 0x7f0804e3;

  public static final int xlistview_footer_content = 0x7f0804e4;

  public static final int xlistview_footer_hint_textview = 0x7f0804e5;

  public static final int xlistview_footer_progressbar = 0x7f0804e6;

  public static final int xlistview_header_arrow = 0x7f0804e7;

  public static final int xlistview_header_content = 0x7f0804e8;

  public static final int xlistview_header_hint_textview = 0x7f0804e9;

  public static final int xlistview_header_progressbar = 0x7f0804ea;

  public static final int xlistview_header_text = 0x7f0804eb;

  public static final int xlistview_header_time = 0x7f0804ec;

  /**
   * The xrefreshview_ entries (0x4ed to 0x4f6) duplicate roles seen in the xlistview_ run. The
   * values are separate, so the footer and header views of each set need their own names.
   */
  public static final int xrefreshview_footer_click_textview = 0x7f0804ed;

  public static final int xrefreshview_footer_content = 0x7f0804ee;

  public static final int xrefreshview_footer_hint_textview = 0x7f0804ef;

  public static final int xrefreshview_footer_progressbar = 0x7f0804f0;

  public static final int xrefreshview_header_arrow = 0x7f0804f1;

  public static final int xrefreshview_header_hint_textview = 0x7f0804f2;

  public static final int xrefreshview_header_ok = 0x7f0804f3;

  public static final int xrefreshview_header_progressbar = 0x7f0804f4;

  public static final int xrefreshview_header_text = 0x7f0804f5;

  public static final int xrefreshview_header_time = 0x7f0804f6;

  public static final int xscrollview = 0x7f0804f7;

  /**
   * year is 0x7f0804f8 and not Calendar.YEAR (1). Calendar.get(year) would index far outside the
   * field range.
   */
  public static final int year = 0x7f0804f8;

  /**
   * The ym_ names run from index 0x4f9 (1273) to 0x52a (1322), which is 50 consecutive entries.
   */
  public static final int ym_bd_container = 0x7f0804f9;

  public static final int ym_bd_iv_adlogo = 0x7f0804fa;

  public static final int ym_bd_iv_baidulogo = 0x7f0804fb;

  public static final int ym_bd_iv_brandname = 0x7f0804fc;

  public static final int ym_bd_iv_desc = 0x7f0804fd;

  public static final int ym_bd_iv_icon = 0x7f0804fe;

  /**
   * ym_bd_iv_main1, ym_bd_iv_main2 and ym_bd_iv_main3 take 0x4ff, 0x500 and 0x501. The middle step
   * crosses a hex-digit boundary without skipping a number.
   */
  public static final int ym_bd_iv_main1 = 0x7f0804ff;

  public static final int ym_bd_iv_main2 = 0x7f080500;

  public static final int ym_bd_iv_main3 = 0x7f080501;

  public static final int ym_bd_iv_title = 0x7f080502;

  public static final int ym_bd_native_adlogo = 0x7f080503;

  public static final int ym_bd_native_baidulogo = 0x7f080504;

  public static final int ym_bd_native_brand_name = 0x7f080505;

  public static final int ym_bd_native_icon_image = 0x7f080506;

  public static final int ym_bd_native_main_image = 0x7f080507;

  public static final int ym_bd_native_outer_view = 0x7f080508;

  public static final int ym_bd_native_text = 0x7f080509;

  public static final int ym_bd_native_title = 0x7f08050a;

  public static final int ym_bd_rlTemplate1 = 0x7f08050b;

  public static final int ym_circleProgress = 0x7f08050c;

  public static final int ym_circleProgressBg_iv = 0x7f08050d;

  public static final int ym_circleProgressFg_iv = 0x7f08050e;

  public static final int ym_circleProgressLoad = 0x7f08050f;

  public static final int ym_circleProgress_ll = 0x7f080510;

  public static final int ym_circle_coin_tv = 0x7f080511;

  public static final int ym_content_fl = 0x7f080512;

  public static final int ym_content_wv = 0x7f080513;

  public static final int ym_custom_header_container = 0x7f080514;

  public static final int ym_des_tv = 0x7f080515;

  public static final int ym_float_ad_rl = 0x7f080516;

  public static final int ym_progressBar1 = 0x7f080517;

  public static final int ym_progressBar_Expand_ll = 0x7f080518;

  public static final int ym_progressBar_ll = 0x7f080519;

  public static final int ym_reward_progress = 0x7f08051a;

  public static final int ym_root_view = 0x7f08051b;

  public static final int ym_sdk_ad_read_tv = 0x7f08051c;

  public static final int ym_sdk_ad_rl = 0x7f08051d;

  public static final int ym_sdk_mask = 0x7f08051e;

  public static final int ym_space = 0x7f08051f;

  /**
   * ym_statusbarutil_fake_status_bar_view (0x520) and ym_statusbarutil_translucent_view (0x521)
   * are separate keys. Whatever is stored under one is not found under the other.
   */
  public static final int ym_statusbarutil_fake_status_bar_view = 0x7f080520;

  public static final int ym_statusbarutil_translucent_view = 0x7f080521;

  public static final int ym_tips_title = 0x7f080522;

  public static final int ym_title_coin_iv = 0x7f080523;

  public static final int ym_title_ll = 0x7f080524;

  public static final int ym_title_text_container = 0x7f080525;

  public static final int ym_title_tv = 0x7f080526;

  public static final int ym_toolbar = 0x7f080527;

  public static final int ym_toolbar_left_btn = 0x7f080528;

  public static final int ym_toolbar_right_btn = 0x7f080529;

  /**
   * Worked number: ym_webview_progress is at index 0x52a (1322), so its value is 2131232042.
   */
  public static final int ym_webview_progress = 0x7f08052a;

  /**
   * As the last field, zhao_pin holds index 0x52b (1323), value 2131232043. The count of 1324
   * entries follows from indices 0 through 1323, and 0x7f08052c is the first value no field here
   * uses.
   */
  public static final int zhao_pin = 0x7f08052b;
}
