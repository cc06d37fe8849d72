package jp.cyladex.diabeteslite;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f020000;
        public static final int adSizes=0x7f020001;
        public static final int adUnitId=0x7f020002;
        public static final int font = 0x7f020003;
        /**  The authority of the Font Provider to be used for the request. 
         */
        public static final int fontProviderAuthority = 0x7f020004;
        /**  The sets of hashes for the certificates to validate the provider.
         */
        public static final int fontProviderCerts = 0x7f020005;
        /**  The strategy to be used for fetching the result.
         */
        public static final int fontProviderFetchStrategy = 0x7f020006;
        /**  The maximum time for which the result specified by caller is still valid.
         */
        public static final int fontProviderFetchTimeout = 0x7f020007;
        /**  The package of the Font Provider to be used for the request. 
         */
        public static final int fontProviderPackage = 0x7f020008;
        /**  The query to be sent over to the provider.
         */
        public static final int fontProviderQuery = 0x7f020009;
        public static final int fontStyle = 0x7f02000a;
        public static final int fontWeight = 0x7f02000b;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
            0x7f020000, 0x7f020001, 0x7f020002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] FontFamily={
            0x7f020004, 0x7f020005, 0x7f020006, 0x7f020007,
            0x7f020008, 0x7f020009
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont={
            0x7f020003, 0x7f02000a, 0x7f02000b
        };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
    };
    public static final class array {
        public static final int menustring=0x7f010000;
        public static final int pref_example_list_titles=0x7f010001;
        public static final int pref_example_list_values=0x7f010002;
        public static final int pref_weight_list_titles=0x7f010003;
        public static final int pref_weight_list_values=0x7f010004;
        public static final int time2string=0x7f010005;
        public static final int time3string=0x7f010006;
        public static final int timestring=0x7f010007;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f030000;
    }
    public static final class color {
        public static final int bgcolor=0x7f040000;
        public static final int black=0x7f040001;
        public static final int blue=0x7f040002;
        public static final int cyan=0x7f040003;
        public static final int dkgray=0x7f040004;
        public static final int graphline=0x7f040005;
        public static final int gray=0x7f040006;
        public static final int green=0x7f040007;
        public static final int ltgray=0x7f040008;
        public static final int magenta=0x7f040009;
        public static final int notification_action_color_filter=0x7f04000a;
        public static final int notification_icon_bg_color=0x7f04000b;
        public static final int notification_material_background_media_default_color=0x7f04000c;
        public static final int primary_text_default_material_dark=0x7f04000d;
        public static final int red=0x7f04000e;
        public static final int ripple_material_light=0x7f04000f;
        public static final int row1=0x7f040010;
        public static final int row2=0x7f040011;
        public static final int row3=0x7f040012;
        public static final int row4=0x7f040013;
        public static final int row5=0x7f040014;
        public static final int row6=0x7f040015;
        public static final int row7=0x7f040016;
        public static final int row_drug=0x7f040017;
        public static final int row_insulin=0x7f040018;
        public static final int row_weight=0x7f040019;
        public static final int secondary_text_default_material_dark=0x7f04001a;
        public static final int secondary_text_default_material_light=0x7f04001b;
        public static final int selectrow=0x7f04001c;
        public static final int synccolor=0x7f04001d;
        public static final int transparent=0x7f04001e;
        public static final int white=0x7f04001f;
        public static final int yellow=0x7f040020;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=0x7f050000;
        public static final int compat_button_inset_vertical_material=0x7f050001;
        public static final int compat_button_padding_horizontal_material=0x7f050002;
        public static final int compat_button_padding_vertical_material=0x7f050003;
        public static final int compat_control_corner_material=0x7f050004;
        public static final int dp10=0x7f050005;
        public static final int dp29=0x7f050006;
        public static final int dp5=0x7f050007;
        public static final int notification_action_icon_size=0x7f050008;
        public static final int notification_action_text_size=0x7f050009;
        public static final int notification_big_circle_margin=0x7f05000a;
        public static final int notification_content_margin_start=0x7f05000b;
        public static final int notification_large_icon_height=0x7f05000c;
        public static final int notification_large_icon_width=0x7f05000d;
        public static final int notification_main_column_padding_top=0x7f05000e;
        public static final int notification_media_narrow_margin=0x7f05000f;
        public static final int notification_right_icon_size=0x7f050010;
        public static final int notification_right_side_padding_top=0x7f050011;
        public static final int notification_small_icon_background_padding=0x7f050012;
        public static final int notification_small_icon_size_as_large=0x7f050013;
        public static final int notification_subtext_size=0x7f050014;
        public static final int notification_top_pad=0x7f050015;
        public static final int notification_top_pad_large_text=0x7f050016;
    }
    public static final class drawable {
        public static final int fuka=0x7f060000;
        /**  Icon 
 */
        public static final int icon=0x7f060001;
        public static final int input_bg=0x7f060002;
        public static final int input_bg_tate=0x7f060003;
        public static final int input_bg_tate_long=0x7f060004;
        public static final int input_bg_yoko=0x7f060005;
        public static final int input_button=0x7f060006;
        public static final int ka=0x7f060007;
        public static final int menu=0x7f060008;
        public static final int notification_action_background=0x7f060009;
        public static final int notification_bg=0x7f06000a;
        public static final int notification_bg_low=0x7f06000b;
        public static final int notification_bg_low_normal=0x7f06000c;
        public static final int notification_bg_low_pressed=0x7f06000d;
        public static final int notification_bg_normal=0x7f06000e;
        public static final int notification_bg_normal_pressed=0x7f06000f;
        public static final int notification_icon_background=0x7f060010;
        public static final int notification_template_icon_bg=0x7f060011;
        public static final int notification_template_icon_low_bg=0x7f060012;
        public static final int notification_tile_bg=0x7f060013;
        public static final int notify_panel_notification_icon_bg=0x7f060014;
        public static final int ryou=0x7f060015;
        public static final int view_button=0x7f060016;
        public static final int yuu=0x7f060017;
    }
    public static final class id {
        public static final int AdMobLayout=0x7f070000;
        public static final int DateView=0x7f070001;
        public static final int DrugOkBtn=0x7f070002;
        public static final int DrugcheckBox1=0x7f070003;
        public static final int DrugcheckBox2=0x7f070004;
        public static final int DrugcheckBox3=0x7f070005;
        public static final int DrugcheckBox4=0x7f070006;
        public static final int GlucoseList=0x7f070007;
        public static final int GraphLayout=0x7f070008;
        public static final int ImportlistView=0x7f070009;
        public static final int InfoButton=0x7f07000a;
        public static final int InfoDateLayout=0x7f07000b;
        public static final int InfoLayout=0x7f07000c;
        public static final int InfoResultLayout=0x7f07000d;
        public static final int InfoValue1=0x7f07000e;
        public static final int InfoValue2=0x7f07000f;
        public static final int InputValueLabel2=0x7f070010;
        public static final int InputValueLabel3=0x7f070011;
        public static final int InputValueOKButton=0x7f070012;
        public static final int InputValueTime=0x7f070013;
        public static final int InputValueValue=0x7f070014;
        public static final int InsulinOKBtn=0x7f070015;
        public static final int InsulinText=0x7f070016;
        public static final int InsulinTimeBtn=0x7f070017;
        public static final int InsulinValueBtn=0x7f070018;
        public static final int LinearLayout1=0x7f070019;
        public static final int ListLayout=0x7f07001a;
        public static final int MemoEditText=0x7f07001b;
        public static final int MemoOKBtn=0x7f07001c;
        public static final int MemotextView1=0x7f07001d;
        public static final int StartDateBtn=0x7f07001e;
        public static final int StartDrugBtn=0x7f07001f;
        public static final int StartGlucoseBtn=0x7f070020;
        public static final int StartInsulinBtn=0x7f070021;
        public static final int StartMemoBtn=0x7f070022;
        public static final int StartOkBtn=0x7f070023;
        public static final int StartWeightBtn=0x7f070024;
        public static final int TimelistView=0x7f070025;
        public static final int action0=0x7f070026;
        public static final int action_container=0x7f070027;
        public static final int action_divider=0x7f070028;
        public static final int action_image=0x7f070029;
        public static final int action_text=0x7f07002a;
        public static final int actions=0x7f07002b;
        public static final int anscancel=0x7f07002c;
        public static final int ansmessage=0x7f07002d;
        public static final int ansok=0x7f07002e;
        public static final int async=0x7f07002f;
        public static final int b1=0x7f070030;
        public static final int b10=0x7f070031;
        public static final int b11=0x7f070032;
        public static final int b12=0x7f070033;
        public static final int b2=0x7f070034;
        public static final int b3=0x7f070035;
        public static final int b4=0x7f070036;
        public static final int b5=0x7f070037;
        public static final int b6=0x7f070038;
        public static final int b7=0x7f070039;
        public static final int b8=0x7f07003a;
        public static final int b9=0x7f07003b;
        public static final int blocking=0x7f07003c;
        public static final int cancel_action=0x7f07003d;
        public static final int chronometer=0x7f07003e;
        public static final int columnName1=0x7f07003f;
        public static final int columnName2=0x7f070040;
        public static final int createPDFButton=0x7f070041;
        public static final int datePicker1=0x7f070042;
        public static final int deleteRowBtn=0x7f070043;
        public static final int digitalClock1=0x7f070044;
        public static final int editRowBtn=0x7f070045;
        public static final int endDate=0x7f070046;
        public static final int end_padder=0x7f070047;
        public static final int errandconfButton=0x7f070048;
        public static final int errandconfText=0x7f070049;
        public static final int forever=0x7f07004a;
        public static final int gcheckBox1=0x7f07004b;
        public static final int gcheckBox2=0x7f07004c;
        public static final int gcheckBox3=0x7f07004d;
        public static final int gcheckBox4=0x7f07004e;
        public static final int gcheckBox5=0x7f07004f;
        public static final int gcheckBox6=0x7f070050;
        public static final int gcheckBox7=0x7f070051;
        public static final int gcheckBox8=0x7f070052;
        public static final int gcheckBox9=0x7f070053;
        public static final int gframeLayout=0x7f070054;
        public static final int glinearLayout=0x7f070055;
        public static final int graphButton=0x7f070056;
        public static final int graphLeft=0x7f070057;
        public static final int graphRight=0x7f070058;
        public static final int horizontalScrollView1=0x7f070059;
        public static final int icon=0x7f07005a;
        public static final int icon_group=0x7f07005b;
        public static final int imageView1=0x7f07005c;
        public static final int imageView2=0x7f07005d;
        public static final int importRowtext=0x7f07005e;
        public static final int info=0x7f07005f;
        public static final int inputGraphLineOkButton=0x7f070060;
        public static final int inputdate_okbutton=0x7f070061;
        public static final int inputnumber_okbutton=0x7f070062;
        public static final int inputnumber_unit=0x7f070063;
        public static final int italic=0x7f070064;
        public static final int line1=0x7f070065;
        public static final int line3=0x7f070066;
        public static final int linearLayout1=0x7f070067;
        public static final int linearLayout2=0x7f070068;
        public static final int linearLayout3=0x7f070069;
        public static final int linearLayout4=0x7f07006a;
        public static final int linearLayout5=0x7f07006b;
        public static final int linearLayout6=0x7f07006c;
        public static final int linearLayout7=0x7f07006d;
        public static final int media_actions=0x7f07006e;
        public static final int menuButton=0x7f07006f;
        public static final int menuList=0x7f070070;
        public static final int menuRowText=0x7f070071;
        public static final int normal=0x7f070072;
        public static final int notification_background=0x7f070073;
        public static final int notification_main_column=0x7f070074;
        public static final int notification_main_column_container=0x7f070075;
        public static final int printPdfButton=0x7f070076;
        public static final int right_icon=0x7f070077;
        public static final int right_side=0x7f070078;
        public static final int rowD1=0x7f070079;
        public static final int rowD2=0x7f07007a;
        public static final int rowD3=0x7f07007b;
        public static final int rowD4=0x7f07007c;
        public static final int rowDate=0x7f07007d;
        public static final int rowG1=0x7f07007e;
        public static final int rowG2=0x7f07007f;
        public static final int rowG3=0x7f070080;
        public static final int rowG4=0x7f070081;
        public static final int rowG5=0x7f070082;
        public static final int rowG6=0x7f070083;
        public static final int rowG7=0x7f070084;
        public static final int rowI1=0x7f070085;
        public static final int rowI2=0x7f070086;
        public static final int rowI3=0x7f070087;
        public static final int rowI4=0x7f070088;
        public static final int rowLabel1=0x7f070089;
        public static final int rowLabel2=0x7f07008a;
        public static final int rowLabel2_1=0x7f07008b;
        public static final int rowLabel2_2=0x7f07008c;
        public static final int rowLabel2_3=0x7f07008d;
        public static final int rowLabel2_4=0x7f07008e;
        public static final int rowLabel2_5=0x7f07008f;
        public static final int rowLabel2_6=0x7f070090;
        public static final int rowLabel2_7=0x7f070091;
        public static final int rowLabel2_8=0x7f070092;
        public static final int rowLabel3=0x7f070093;
        public static final int rowLabel3_1=0x7f070094;
        public static final int rowLabel3_2=0x7f070095;
        public static final int rowLabel4=0x7f070096;
        public static final int rowLabel5=0x7f070097;
        public static final int rowLabel6=0x7f070098;
        public static final int rowLabel7=0x7f070099;
        public static final int rowLabeldate=0x7f07009a;
        public static final int rowM1=0x7f07009b;
        public static final int rowW1=0x7f07009c;
        public static final int startDate=0x7f07009d;
        public static final int status_bar_latest_event_content=0x7f07009e;
        public static final int tableLayout1=0x7f07009f;
        public static final int tableRow1=0x7f0700a0;
        public static final int tableRow2=0x7f0700a1;
        public static final int tableRow3=0x7f0700a2;
        public static final int tableRow4=0x7f0700a3;
        public static final int tableRow5=0x7f0700a4;
        public static final int tableRow6=0x7f0700a5;
        public static final int tableRow7=0x7f0700a6;
        public static final int tableRow8=0x7f0700a7;
        public static final int tableRow9=0x7f0700a8;
        public static final int text=0x7f0700a9;
        public static final int text2=0x7f0700aa;
        public static final int textView1=0x7f0700ab;
        public static final int textView17=0x7f0700ac;
        public static final int textView2=0x7f0700ad;
        public static final int textView41=0x7f0700ae;
        public static final int time=0x7f0700af;
        public static final int timeRowtext=0x7f0700b0;
        public static final int title=0x7f0700b1;
        public static final int unit1=0x7f0700b2;
        public static final int unit2=0x7f0700b3;
        public static final int value=0x7f0700b4;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha=0x7f080000;
        /**  Google Play services version 
         */
        public static final int google_play_services_version=0x7f080001;
        public static final int status_bar_notification_info_maxnum=0x7f080002;
    }
    public static final class layout {
        public static final int errorandconf=0x7f090000;
        public static final int importfile=0x7f090001;
        public static final int importrow=0x7f090002;
        public static final int inputanswer=0x7f090003;
        public static final int inputdate=0x7f090004;
        public static final int inputdrug=0x7f090005;
        public static final int inputgraphline=0x7f090006;
        public static final int inputinsulin=0x7f090007;
        public static final int inputmemo=0x7f090008;
        public static final int inputnumber=0x7f090009;
        public static final int inputstart=0x7f09000a;
        public static final int inputtime=0x7f09000b;
        public static final int inputtime2=0x7f09000c;
        public static final int inputvalue=0x7f09000d;
        public static final int inputweight=0x7f09000e;
        public static final int listrow=0x7f09000f;
        public static final int main=0x7f090010;
        public static final int menu=0x7f090011;
        public static final int menurow=0x7f090012;
        public static final int notification_action=0x7f090013;
        public static final int notification_action_tombstone=0x7f090014;
        public static final int notification_media_action=0x7f090015;
        public static final int notification_media_cancel_action=0x7f090016;
        public static final int notification_template_big_media=0x7f090017;
        public static final int notification_template_big_media_custom=0x7f090018;
        public static final int notification_template_big_media_narrow=0x7f090019;
        public static final int notification_template_big_media_narrow_custom=0x7f09001a;
        public static final int notification_template_custom_big=0x7f09001b;
        public static final int notification_template_icon_group=0x7f09001c;
        public static final int notification_template_lines_media=0x7f09001d;
        public static final int notification_template_media=0x7f09001e;
        public static final int notification_template_media_custom=0x7f09001f;
        public static final int notification_template_part_chronometer=0x7f090020;
        public static final int notification_template_part_time=0x7f090021;
        public static final int pdfinputdate=0x7f090022;
        public static final int selecteditanddelete=0x7f090023;
        public static final int timerow=0x7f090024;
    }
    public static final class string {
        public static final int InfoColumnName1=0x7f0a0000;
        public static final int InfoColumnName2=0x7f0a0001;
        public static final int app_name=0x7f0a0002;
        public static final int app_title=0x7f0a0003;
        public static final int common_google_play_services_unknown_issue=0x7f0a0004;
        public static final int config=0x7f0a0005;
        public static final int config_unit=0x7f0a0006;
        public static final int config_weight_unit=0x7f0a0007;
        public static final int datainputbutton=0x7f0a0008;
        public static final int date=0x7f0a0009;
        public static final int deleteBtn=0x7f0a000a;
        public static final int deletemessage=0x7f0a000b;
        public static final int drug_time1=0x7f0a000c;
        public static final int drug_time2=0x7f0a000d;
        public static final int drug_time3=0x7f0a000e;
        public static final int drug_time4=0x7f0a000f;
        public static final int editBtn=0x7f0a0010;
        public static final int errorpdfdate=0x7f0a0011;
        public static final int export_str=0x7f0a0012;
        public static final int exporterrormsg=0x7f0a0013;
        public static final int exportmessage=0x7f0a0014;
        public static final int exportokmsg=0x7f0a0015;
        public static final int gline1=0x7f0a0016;
        public static final int gline2=0x7f0a0017;
        public static final int gline3=0x7f0a0018;
        public static final int gline4=0x7f0a0019;
        public static final int gline5=0x7f0a001a;
        public static final int gline6=0x7f0a001b;
        public static final int gline7=0x7f0a001c;
        public static final int gline8=0x7f0a001d;
        public static final int gline9=0x7f0a001e;
        public static final int graphbutton=0x7f0a001f;
        public static final int import_str=0x7f0a0020;
        public static final int importerrormsg=0x7f0a0021;
        public static final int importerrormsgnotfound=0x7f0a0022;
        public static final int importmessage=0x7f0a0023;
        public static final int importokmsg=0x7f0a0024;
        public static final int inputDrug=0x7f0a0025;
        public static final int inputGlucose=0x7f0a0026;
        public static final int inputInsulin=0x7f0a0027;
        public static final int inputMemo=0x7f0a0028;
        public static final int inputWeight=0x7f0a0029;
        public static final int insulin=0x7f0a002a;
        public static final int iunit=0x7f0a002b;
        public static final int none=0x7f0a002c;
        public static final int okbutton=0x7f0a002d;
        public static final int pref_header_general=0x7f0a002e;
        public static final int reset=0x7f0a002f;
        public static final int resetmessage=0x7f0a0030;
        public static final int result=0x7f0a0031;
        public static final int row1=0x7f0a0032;
        public static final int row2=0x7f0a0033;
        public static final int row2_1=0x7f0a0034;
        public static final int row2_2=0x7f0a0035;
        public static final int row2_3=0x7f0a0036;
        public static final int row2_4=0x7f0a0037;
        public static final int row2_5=0x7f0a0038;
        public static final int row2_6=0x7f0a0039;
        public static final int row2_7=0x7f0a003a;
        public static final int row2_8=0x7f0a003b;
        public static final int row3=0x7f0a003c;
        public static final int row3_1=0x7f0a003d;
        public static final int row3_2=0x7f0a003e;
        public static final int row4=0x7f0a003f;
        public static final int row5=0x7f0a0040;
        public static final int row6=0x7f0a0041;
        public static final int row7=0x7f0a0042;
        public static final int rowDate=0x7f0a0043;
        public static final int s1=0x7f0a0044;
        public static final int s2=0x7f0a0045;
        public static final int s3=0x7f0a0046;
        public static final int s4=0x7f0a0047;
        public static final int s5=0x7f0a0048;
        public static final int s6=0x7f0a0049;
        public static final int s7=0x7f0a004a;
        public static final int share=0x7f0a004b;
        public static final int shareerrormsg=0x7f0a004c;
        public static final int status_bar_notification_info_overflow=0x7f0a004d;
        public static final int time=0x7f0a004e;
        public static final int title_activity_config=0x7f0a004f;
        public static final int unit_kg=0x7f0a0050;
        public static final int unit_lb=0x7f0a0051;
        public static final int unit_mg=0x7f0a0052;
        public static final int unit_mmol=0x7f0a0053;
        public static final int zero=0x7f0a0054;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification=0x7f0b0000;
        public static final int TextAppearance_Compat_Notification_Info=0x7f0b0001;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0b0002;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f0b0003;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0b0004;
        public static final int TextAppearance_Compat_Notification_Media=0x7f0b0005;
        public static final int TextAppearance_Compat_Notification_Time=0x7f0b0006;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0b0007;
        public static final int TextAppearance_Compat_Notification_Title=0x7f0b0008;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0b0009;
        public static final int Theme_IAPTheme=0x7f0b000a;
        public static final int Widget_Compat_NotificationActionContainer=0x7f0b000b;
        public static final int Widget_Compat_NotificationActionText=0x7f0b000c;
    }
    public static final class xml {
        public static final int pref_general=0x7f0d0000;
        public static final int pref_headers=0x7f0d0001;
    }
}
