package se.zalrenex.bilweb.cardealer;

public final class R {
	public static final class attr {
		public static final int cameraBearing=0x7f010001;
		public static final int cameraTargetLat=0x7f010002;
		public static final int cameraTargetLng=0x7f010003;
		public static final int cameraTilt=0x7f010004;
		public static final int cameraZoom=0x7f010005;
		public static final int mapType=0x7f010000;
		public static final int uiCompass=0x7f010006;
		public static final int uiRotateGestures=0x7f010007;
		public static final int uiScrollGestures=0x7f010008;
		public static final int uiTiltGestures=0x7f010009;
		public static final int uiZoomControls=0x7f01000a;
		public static final int uiZoomGestures=0x7f01000b;
		public static final int useViewLifecycle=0x7f01000c;
		public static final int zOrderOnTop=0x7f01000d;
	};
	public static final class color {
		public static final int black=0x7f060000;
		public static final int black_tab=0x7f060007;
		public static final int black_tab_clear=0x7f060008;
		public static final int blue_bilweb=0x7f060003;
		public static final int blue_bilweb_clear=0x7f060004;
		public static final int blue_bilweb_dark=0x7f060002;
		public static final int green_bilweb=0x7f060005;
		public static final int green_bilweb_pressed=0x7f060006;
		public static final int radio_colors=0x7f060009;
		public static final int white=0x7f060001;
	};
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070001;
		public static final int image_detail_pager_margin=0x7f070002;
	};
	public static final class drawable {
		public static final int alfa_romeo=0x7f020000;
		public static final int bilfakta_ar=0x7f020001;
		public static final int bilfakta_bilhandlare=0x7f020002;
		public static final int bilfakta_color=0x7f020003;
		public static final int bilfakta_drivmedel=0x7f020004;
		public static final int bilfakta_kaross=0x7f020005;
		public static final int bilfakta_miltal=0x7f020006;
		public static final int bilfakta_pris=0x7f020007;
		public static final int bilfakta_utrustning=0x7f020008;
		public static final int bilfakta_vaxellada=0x7f020009;
		public static final int bilfakta_vikt=0x7f02000a;
		public static final int bilweb_logo=0x7f02000b;
		public static final int bmw=0x7f02000c;
		public static final int citroen=0x7f02000d;
		public static final int fiat=0x7f02000e;
		public static final int fiat_pro=0x7f02000f;
		public static final int ic_bil=0x7f020010;
		public static final int ic_husbil=0x7f020011;
		public static final int ic_launcher=0x7f020012;
		public static final int ic_moped=0x7f020013;
		public static final int ic_search=0x7f020014;
		public static final int ic_transportbil=0x7f020015;
		public static final int icon=0x7f020016;
		public static final int jeep=0x7f020017;
		public static final int lancia=0x7f020018;
		public static final int mini=0x7f020019;
		public static final int mitsubishi=0x7f02001a;
		public static final int scroll_left=0x7f02001b;
		public static final int scroll_right=0x7f02001c;
		public static final int segment_button=0x7f02001d;
		public static final int segment_grey=0x7f02001e;
		public static final int segment_grey_focus=0x7f02001f;
		public static final int segment_grey_press=0x7f020020;
		public static final int segment_radio_grey_left=0x7f020021;
		public static final int segment_radio_grey_left_focus=0x7f020022;
		public static final int segment_radio_grey_left_press=0x7f020023;
		public static final int segment_radio_grey_middle=0x7f020024;
		public static final int segment_radio_grey_middle_focus=0x7f020025;
		public static final int segment_radio_grey_middle_press=0x7f020026;
		public static final int segment_radio_grey_right=0x7f020027;
		public static final int segment_radio_grey_right_focus=0x7f020028;
		public static final int segment_radio_grey_right_press=0x7f020029;
		public static final int segment_radio_left=0x7f02002a;
		public static final int segment_radio_middle=0x7f02002b;
		public static final int segment_radio_right=0x7f02002c;
		public static final int segment_radio_white_left=0x7f02002d;
		public static final int segment_radio_white_left_focus=0x7f02002e;
		public static final int segment_radio_white_left_press=0x7f02002f;
		public static final int segment_radio_white_middle=0x7f020030;
		public static final int segment_radio_white_middle_focus=0x7f020031;
		public static final int segment_radio_white_middle_press=0x7f020032;
		public static final int segment_radio_white_right=0x7f020033;
		public static final int segment_radio_white_right_focus=0x7f020034;
		public static final int segment_radio_white_right_press=0x7f020035;
		public static final int segment_white=0x7f020036;
		public static final int segment_white_focus=0x7f020037;
		public static final int selector_dealer_layout=0x7f020038;
		public static final int selector_green_button=0x7f020039;
		public static final int selector_tab=0x7f02003a;
		public static final int separator=0x7f02003b;
		public static final int shape_black_gradient=0x7f02003c;
		public static final int shape_blue_gradient=0x7f02003d;
		public static final int shape_cell=0x7f02003e;
		public static final int splash=0x7f02003f;
		public static final int tab_cardealer=0x7f020040;
		public static final int tab_search=0x7f020041;
		public static final int tab_vehicles=0x7f020042;
		public static final int table_background=0x7f020043;
		public static final int vehicle_missing=0x7f020044;
	};
	public static final class id {
		public static final int ImageView01=0x7f04001e;
		public static final int ImageView02=0x7f04001f;
		public static final int ImageView03=0x7f040020;
		public static final int ImageView04=0x7f040021;
		public static final int ImageView05=0x7f040022;
		public static final int ImageView06=0x7f040023;
		public static final int TabImageView=0x7f0400b8;
		public static final int TabLayout=0x7f0400b7;
		public static final int TabTextView=0x7f0400b9;
		public static final int action_settings=0x7f0400ba;
		public static final int buttonCleanSearch=0x7f040047;
		public static final int buttonContact=0x7f04002d;
		public static final int buttonContact2=0x7f040042;
		public static final int buttonContactCallPhone=0x7f040009;
		public static final int buttonContactFormSend=0x7f040011;
		public static final int buttonMap=0x7f040030;
		public static final int buttonSearch=0x7f040049;
		public static final int buttonSearchBottom=0x7f04006f;
		public static final int buttonVehicleDetailContact=0x7f04007e;
		public static final int buttonVehiclesAll=0x7f040094;
		public static final int buttonVehiclesDealers=0x7f040096;
		public static final int buttonVehiclesNewest=0x7f040095;
		public static final int button_add=0x7f0400a1;
		public static final int button_call=0x7f0400a2;
		public static final int button_camera=0x7f0400a3;
		public static final int button_one=0x7f04009d;
		public static final int button_three=0x7f04009f;
		public static final int button_two=0x7f04009e;
		public static final int clear_cache=0x7f0400bb;
		public static final int editTextContactFormMail=0x7f04000e;
		public static final int editTextContactFormMessage=0x7f040010;
		public static final int editTextContactFormName=0x7f04000a;
		public static final int editTextContactFormPhone=0x7f04000f;
		public static final int hybrid=0x7f040004;
		public static final int imageView=0x7f040045;
		public static final int imageView1=0x7f04001b;
		public static final int imageView2=0x7f04001c;
		public static final int imageView3=0x7f04001d;
		public static final int imageViewBilweb=0x7f040099;
		public static final int imageViewCarFactsBody=0x7f04008c;
		public static final int imageViewCarFactsColour=0x7f040084;
		public static final int imageViewCarFactsFuel=0x7f040088;
		public static final int imageViewCarFactsGearBox=0x7f040086;
		public static final int imageViewCarFactsMileage=0x7f04008a;
		public static final int imageViewCarFactsYear=0x7f040082;
		public static final int imageViewContactFormVehicle=0x7f04000c;
		public static final int imageViewDealerLogo=0x7f040019;
		public static final int imageViewPresentation=0x7f040013;
		public static final int imageViewPresentationDealer=0x7f040015;
		public static final int imageViewRowFact=0x7f0400a6;
		public static final int imageViewSeparator=0x7f040098;
		public static final int imageViewVehicle=0x7f0400b1;
		public static final int imageViewVehicleDetail=0x7f040079;
		public static final int layoutAutoPartner=0x7f04001a;
		public static final int layoutBilwebLogo=0x7f040097;
		public static final int layoutSearchBody=0x7f040069;
		public static final int layoutSearchBodyColour=0x7f040068;
		public static final int layoutSearchBrand=0x7f04004f;
		public static final int layoutSearchBrandModel=0x7f04004e;
		public static final int layoutSearchColour=0x7f04006c;
		public static final int layoutSearchDealer=0x7f04004b;
		public static final int layoutSearchFacts=0x7f040055;
		public static final int layoutSearchFuel=0x7f040059;
		public static final int layoutSearchGearBox=0x7f040056;
		public static final int layoutSearchMileage=0x7f040064;
		public static final int layoutSearchModel=0x7f040052;
		public static final int layoutSearchModelYear=0x7f040060;
		public static final int layoutSearchParams=0x7f040046;
		public static final int layoutSearchPrice=0x7f04005c;
		public static final int layoutVehicleTypes=0x7f04004a;
		public static final int linearLayoutNumVehicles=0x7f040027;
		public static final int linearLayoutOpeningHours=0x7f04002a;
		public static final int linearLayoutPhone1=0x7f040033;
		public static final int linearLayoutPhone2=0x7f040036;
		public static final int linearLayoutPhone3=0x7f040039;
		public static final int linearLayoutPhone4=0x7f04003c;
		public static final int linearLayoutPhones=0x7f040032;
		public static final int linearLayoutShop=0x7f040024;
		public static final int linearLayoutWebsite=0x7f04003f;
		public static final int listViewEquipment=0x7f04008f;
		public static final int map=0x7f04002f;
		public static final int mapLayout=0x7f04002e;
		public static final int none=0x7f040000;
		public static final int normal=0x7f040001;
		public static final int pager_image=0x7f0400a4;
		public static final int pager_vehicle=0x7f0400a5;
		public static final int progressBar1=0x7f04009b;
		public static final int progressBarPresentation=0x7f040014;
		public static final int progressBarVehicleDetail=0x7f04007f;
		public static final int realtabcontent=0x7f040012;
		public static final int relativeDetailCarFacts=0x7f040081;
		public static final int relativeDetailPhoto=0x7f040078;
		public static final int relativeLayoutBarContactInfo=0x7f040005;
		public static final int relativeLayoutBarDealerDetail=0x7f040017;
		public static final int relativeLayoutBarVehicleDetail=0x7f040075;
		public static final int relativeLayoutContactFormVehicle=0x7f04000b;
		public static final int relativeLayoutFoundVehicles=0x7f040043;
		public static final int relativeLayoutVehicles=0x7f040092;
		public static final int satellite=0x7f040002;
		public static final int scrollviewVehicleDetail=0x7f040077;
		public static final int segmentVehicles=0x7f040093;
		public static final int segmented_button_car=0x7f040071;
		public static final int segmented_button_caravan=0x7f040073;
		public static final int segmented_button_moto=0x7f040074;
		public static final int segmented_button_van=0x7f040072;
		public static final int segment_img=0x7f0400a0;
		public static final int segment_search_types=0x7f040070;
		public static final int segment_text=0x7f04009c;
		public static final int spinnerSearchBody=0x7f04006b;
		public static final int spinnerSearchBrand=0x7f040051;
		public static final int spinnerSearchColour=0x7f04006e;
		public static final int spinnerSearchDealer=0x7f04004d;
		public static final int spinnerSearchField=0x7f0400ab;
		public static final int spinnerSearchFieldMultiple=0x7f0400ad;
		public static final int spinnerSearchFieldSpinners1=0x7f0400af;
		public static final int spinnerSearchFieldSpinners2=0x7f0400b0;
		public static final int spinnerSearchFromMileage=0x7f040066;
		public static final int spinnerSearchFromModelYear=0x7f040062;
		public static final int spinnerSearchFromPrice=0x7f04005e;
		public static final int spinnerSearchFuel=0x7f04005b;
		public static final int spinnerSearchGearBox=0x7f040058;
		public static final int spinnerSearchModel=0x7f040054;
		public static final int spinnerSearchToMileage=0x7f040067;
		public static final int spinnerSearchToModelYear=0x7f040063;
		public static final int spinnerSearchToPrice=0x7f04005f;
		public static final int spinnerShop=0x7f040026;
		public static final int terrain=0x7f040003;
		public static final int textViewBilweb=0x7f04009a;
		public static final int textViewCarFacts=0x7f040080;
		public static final int textViewCarFactsBody=0x7f04008d;
		public static final int textViewCarFactsColour=0x7f040085;
		public static final int textViewCarFactsFuel=0x7f040089;
		public static final int textViewCarFactsGearBox=0x7f040087;
		public static final int textViewCarFactsMileage=0x7f04008b;
		public static final int textViewCarFactsYear=0x7f040083;
		public static final int textViewContactFormDealerName=0x7f040007;
		public static final int textViewContactFormInformation=0x7f040008;
		public static final int textViewContactFormVehicle=0x7f04000d;
		public static final int textViewContactInfoTitle=0x7f040006;
		public static final int textViewDealerTitle=0x7f040018;
		public static final int textViewDescription=0x7f040031;
		public static final int textViewDetailNumVehicles=0x7f040029;
		public static final int textViewDetailOpeningHours=0x7f04002c;
		public static final int textViewDetailPhone1=0x7f040035;
		public static final int textViewDetailPhone2=0x7f040038;
		public static final int textViewDetailPhone3=0x7f04003b;
		public static final int textViewDetailPhone4=0x7f04003e;
		public static final int textViewDetailWebsite=0x7f040041;
		public static final int textViewEquipment=0x7f04008e;
		public static final int textViewFoundVehiclesTitle=0x7f040044;
		public static final int textViewNumVehicles=0x7f040028;
		public static final int textViewOpeningHours=0x7f04002b;
		public static final int textViewPhone1=0x7f040034;
		public static final int textViewPhone2=0x7f040037;
		public static final int textViewPhone3=0x7f04003a;
		public static final int textViewPhone4=0x7f04003d;
		public static final int textViewRowEquipment=0x7f0400a9;
		public static final int textViewRowFact=0x7f0400a7;
		public static final int textViewRowPointEquipment=0x7f0400a8;
		public static final int textViewSearchBody=0x7f04006a;
		public static final int textViewSearchBrand=0x7f040050;
		public static final int textViewSearchColour=0x7f04006d;
		public static final int textViewSearchDealer=0x7f04004c;
		public static final int textViewSearchField=0x7f0400aa;
		public static final int textViewSearchFieldMultiple=0x7f0400ac;
		public static final int textViewSearchFieldSpinners=0x7f0400ae;
		public static final int textViewSearchFuel=0x7f04005a;
		public static final int textViewSearchGearBox=0x7f040057;
		public static final int textViewSearchMileage=0x7f040065;
		public static final int textViewSearchModel=0x7f040053;
		public static final int textViewSearchModelYear=0x7f040061;
		public static final int textViewSearchPrice=0x7f04005d;
		public static final int textViewSearchTitle=0x7f040048;
		public static final int textViewShop=0x7f040025;
		public static final int textViewVehicleDate=0x7f0400b4;
		public static final int textViewVehicleDetailInformation=0x7f040090;
		public static final int textViewVehicleDetailOldPrice=0x7f04007d;
		public static final int textViewVehicleDetailPrice=0x7f04007c;
		public static final int textViewVehicleDetailSubtitle=0x7f04007b;
		public static final int textViewVehicleDetailTitle=0x7f04007a;
		public static final int textViewVehicleDetailTopTitle=0x7f040076;
		public static final int textViewVehicleInformation=0x7f040091;
		public static final int textViewVehicleMiles=0x7f0400b6;
		public static final int textViewVehiclePrice=0x7f0400b2;
		public static final int textViewVehicleTitle=0x7f0400b3;
		public static final int textViewVehicleYear=0x7f0400b5;
		public static final int textViewWebsite=0x7f040040;
		public static final int webViewUnpaid=0x7f040016;
	};
	public static final class layout {
		public static final int activity_contact_form=0x7f030000;
		public static final int activity_main=0x7f030001;
		public static final int activity_presentation=0x7f030002;
		public static final int activity_unpaid_app=0x7f030003;
		public static final int fragment_dealer_detail=0x7f030004;
		public static final int fragment_found_vehicles=0x7f030005;
		public static final int fragment_image_detail=0x7f030006;
		public static final int fragment_search=0x7f030007;
		public static final int fragment_vehicle_detail=0x7f030008;
		public static final int fragment_vehicles=0x7f030009;
		public static final int layout_bilweb_logo=0x7f03000a;
		public static final int layout_loading_more_footer=0x7f03000b;
		public static final int main=0x7f03000c;
		public static final int pager_image_detail=0x7f03000d;
		public static final int pager_vehicle_detail=0x7f03000e;
		public static final int row_bil_facts=0x7f03000f;
		public static final int row_equipment=0x7f030010;
		public static final int row_search_field=0x7f030011;
		public static final int row_search_field_multiple=0x7f030012;
		public static final int row_search_field_spinners=0x7f030013;
		public static final int row_vehicle=0x7f030014;
		public static final int tabs=0x7f030015;
	};
	public static final class menu {
		public static final int bwmain=0x7f090000;
		public static final int image_menu=0x7f090001;
	};
	public static final class string {
		public static final int action_settings=0x7f050048;
		public static final int all_shops=0x7f050017;
		public static final int app_name=0x7f050011;
		public static final int auth_client_availability_notification_title=0x7f05000e;
		public static final int auth_client_play_services_err_notification_msg=0x7f05000f;
		public static final int auth_client_requested_by_msg=0x7f050010;
		public static final int bilweb_app=0x7f050013;
		public static final int clear_cache_complete_toast=0x7f050045;
		public static final int clear_cache_menu=0x7f050044;
		public static final int common_google_play_services_enable_button=0x7f050006;
		public static final int common_google_play_services_enable_text=0x7f050005;
		public static final int common_google_play_services_enable_title=0x7f050004;
		public static final int common_google_play_services_install_button=0x7f050003;
		public static final int common_google_play_services_install_text_phone=0x7f050001;
		public static final int common_google_play_services_install_text_tablet=0x7f050002;
		public static final int common_google_play_services_install_title=0x7f050000;
		public static final int common_google_play_services_unknown_issue=0x7f050009;
		public static final int common_google_play_services_unsupported_text=0x7f05000b;
		public static final int common_google_play_services_unsupported_title=0x7f05000a;
		public static final int common_google_play_services_update_button=0x7f05000c;
		public static final int common_google_play_services_update_text=0x7f050008;
		public static final int common_google_play_services_update_title=0x7f050007;
		public static final int common_signin_button_text_long=0x7f05000d;
		public static final int contact_form_call=0x7f050043;
		public static final int contact_form_information=0x7f05003b;
		public static final int contact_form_mail=0x7f05003d;
		public static final int contact_form_message=0x7f05003f;
		public static final int contact_form_name=0x7f05003c;
		public static final int contact_form_phone=0x7f05003e;
		public static final int contact_form_send=0x7f050040;
		public static final int contact_form_sent_ko=0x7f050042;
		public static final int contact_form_sent_ok=0x7f050041;
		public static final int contact_form_title=0x7f05003a;
		public static final int dealer_contact=0x7f05001c;
		public static final int dealer_map_app=0x7f05001d;
		public static final int dealer_num_vehicles_detail=0x7f05001a;
		public static final int dealer_num_vehicles_title=0x7f050019;
		public static final int dealer_opening_hours=0x7f05001b;
		public static final int dealer_phone=0x7f05001e;
		public static final int dealer_phone_exchange=0x7f050020;
		public static final int dealer_phone_mobile=0x7f05001f;
		public static final int dealer_shop=0x7f050018;
		public static final int dealer_website=0x7f050021;
		public static final int error_button=0x7f05004a;
		public static final int error_message=0x7f050049;
		public static final int imageview_description=0x7f050046;
		public static final int loading=0x7f050012;
		public static final int no_network_connection_toast=0x7f050047;
		public static final int search_all=0x7f050035;
		public static final int search_all_husbilar=0x7f050036;
		public static final int search_all_husvagnar=0x7f050037;
		public static final int search_clean=0x7f050034;
		public static final int search_field_body=0x7f050033;
		public static final int search_field_brand=0x7f05002b;
		public static final int search_field_colour=0x7f05002e;
		public static final int search_field_dealer=0x7f05002a;
		public static final int search_field_fuel=0x7f050030;
		public static final int search_field_gear_box=0x7f05002f;
		public static final int search_field_mileage=0x7f050031;
		public static final int search_field_model=0x7f05002c;
		public static final int search_field_model_year=0x7f05002d;
		public static final int search_field_price=0x7f050032;
		public static final int search_found_vehicles=0x7f050039;
		public static final int search_search=0x7f050029;
		public static final int search_vehicles_not_found=0x7f050038;
		public static final int se_zalrenex_bilweb_abnorrbil=0x7f0500b9;
		public static final int se_zalrenex_bilweb_aldbil=0x7f0500c8;
		public static final int se_zalrenex_bilweb_alinebil=0x7f0500ad;
		public static final int se_zalrenex_bilweb_alvdalens_bil=0x7f05005b;
		public static final int se_zalrenex_bilweb_amcartrading=0x7f0500c9;
		public static final int se_zalrenex_bilweb_arosauto=0x7f05009a;
		public static final int se_zalrenex_bilweb_askbilar=0x7f0500a9;
		public static final int se_zalrenex_bilweb_audigoteborg=0x7f050093;
		public static final int se_zalrenex_bilweb_audistockholm=0x7f05008b;
		public static final int se_zalrenex_bilweb_audisyd=0x7f05008f;
		public static final int se_zalrenex_bilweb_auto_geeber=0x7f050072;
		public static final int se_zalrenex_bilweb_autoexpo_nacka=0x7f050064;
		public static final int se_zalrenex_bilweb_autoformedlingen=0x7f0500d8;
		public static final int se_zalrenex_bilweb_autohallen=0x7f050095;
		public static final int se_zalrenex_bilweb_automansvenskasab=0x7f0500cb;
		public static final int se_zalrenex_bilweb_autopartner=0x7f05007a;
		public static final int se_zalrenex_bilweb_autopermante=0x7f0500da;
		public static final int se_zalrenex_bilweb_autosector=0x7f0500b4;
		public static final int se_zalrenex_bilweb_autospot=0x7f05006a;
		public static final int se_zalrenex_bilweb_autostore=0x7f0500ae;
		public static final int se_zalrenex_bilweb_autoverkstaden=0x7f050087;
		public static final int se_zalrenex_bilweb_bayern_motor=0x7f05004d;
		public static final int se_zalrenex_bilweb_bdbil=0x7f0500bc;
		public static final int se_zalrenex_bilweb_bernbergsbilmotorab=0x7f0500d9;
		public static final int se_zalrenex_bilweb_bertilsbil=0x7f0500a7;
		public static final int se_zalrenex_bilweb_bil_brodd=0x7f050079;
		public static final int se_zalrenex_bilweb_bil_husvagn=0x7f050053;
		public static final int se_zalrenex_bilweb_bil_larsson=0x7f050077;
		public static final int se_zalrenex_bilweb_bilbengtsson=0x7f0500bb;
		public static final int se_zalrenex_bilweb_bilfirmamikael=0x7f0500c3;
		public static final int se_zalrenex_bilweb_bilformedlingen=0x7f0500d3;
		public static final int se_zalrenex_bilweb_bilhusetorebro=0x7f0500a1;
		public static final int se_zalrenex_bilweb_bilinvest=0x7f050070;
		public static final int se_zalrenex_bilweb_bilkompaniet=0x7f050096;
		public static final int se_zalrenex_bilweb_bilkompassen=0x7f05006e;
		public static final int se_zalrenex_bilweb_bilomarinab=0x7f0500d2;
		public static final int se_zalrenex_bilweb_bilparken=0x7f05004b;
		public static final int se_zalrenex_bilweb_bilpartner=0x7f0500c7;
		public static final int se_zalrenex_bilweb_bilservice=0x7f050061;
		public static final int se_zalrenex_bilweb_bilstallet=0x7f05005e;
		public static final int se_zalrenex_bilweb_bilteamosthammars=0x7f0500e1;
		public static final int se_zalrenex_bilweb_bolins_bil=0x7f05004f;
		public static final int se_zalrenex_bilweb_bssingsfritidcenter=0x7f0500d5;
		public static final int se_zalrenex_bilweb_bytabil=0x7f050062;
		public static final int se_zalrenex_bilweb_capitalcar=0x7f0500cc;
		public static final int se_zalrenex_bilweb_car_van_sweden=0x7f050071;
		public static final int se_zalrenex_bilweb_caraboo=0x7f050063;
		public static final int se_zalrenex_bilweb_careta=0x7f0500b3;
		public static final int se_zalrenex_bilweb_carselectionejaj=0x7f0500c4;
		public static final int se_zalrenex_bilweb_carsonsweden=0x7f0500b1;
		public static final int se_zalrenex_bilweb_cmsgroupbilforsaljning=0x7f0500d4;
		public static final int se_zalrenex_bilweb_dalarnacamp=0x7f050085;
		public static final int se_zalrenex_bilweb_delsjobil=0x7f0500e3;
		public static final int se_zalrenex_bilweb_e_s_motor=0x7f05006f;
		public static final int se_zalrenex_bilweb_enkopingsbilkompani=0x7f0500e2;
		public static final int se_zalrenex_bilweb_exclusive_cars=0x7f05005c;
		public static final int se_zalrenex_bilweb_familjebil_center=0x7f050050;
		public static final int se_zalrenex_bilweb_fordonshuset=0x7f050069;
		public static final int se_zalrenex_bilweb_forenade_motor=0x7f05006d;
		public static final int se_zalrenex_bilweb_frolundabilcenter=0x7f0500a5;
		public static final int se_zalrenex_bilweb_gbm=0x7f05005a;
		public static final int se_zalrenex_bilweb_globaltradergroup=0x7f0500df;
		public static final int se_zalrenex_bilweb_goteborgsmotorgrupp=0x7f0500a3;
		public static final int se_zalrenex_bilweb_gtbilinvest=0x7f0500b5;
		public static final int se_zalrenex_bilweb_gustafebil=0x7f05007d;
		public static final int se_zalrenex_bilweb_h7bil=0x7f0500ac;
		public static final int se_zalrenex_bilweb_hallandscamp=0x7f050082;
		public static final int se_zalrenex_bilweb_haningebilpark=0x7f0500c2;
		public static final int se_zalrenex_bilweb_hcbil=0x7f050089;
		public static final int se_zalrenex_bilweb_hedbergsbil=0x7f050076;
		public static final int se_zalrenex_bilweb_hkbil=0x7f050074;
		public static final int se_zalrenex_bilweb_hlccars=0x7f0500b0;
		public static final int se_zalrenex_bilweb_holmstrombil=0x7f0500b2;
		public static final int se_zalrenex_bilweb_husvagnsreserven=0x7f0500a0;
		public static final int se_zalrenex_bilweb_husvagnsvensson=0x7f0500af;
		public static final int se_zalrenex_bilweb_jarna_bilcentrum=0x7f050088;
		public static final int se_zalrenex_bilweb_jbil=0x7f0500c1;
		public static final int se_zalrenex_bilweb_johanahlberg=0x7f0500d1;
		public static final int se_zalrenex_bilweb_lagerstedts_bil=0x7f05007b;
		public static final int se_zalrenex_bilweb_liljasbil=0x7f05009e;
		public static final int se_zalrenex_bilweb_limoeurope=0x7f050065;
		public static final int se_zalrenex_bilweb_lindholm_bil=0x7f050068;
		public static final int se_zalrenex_bilweb_ljusdjusgalleri=0x7f0500de;
		public static final int se_zalrenex_bilweb_lysekils=0x7f0500a8;
		public static final int se_zalrenex_bilweb_m_m_cars=0x7f050055;
		public static final int se_zalrenex_bilweb_malarcamp=0x7f050084;
		public static final int se_zalrenex_bilweb_martenbilab=0x7f0500d7;
		public static final int se_zalrenex_bilweb_martinssonsbilservice=0x7f05009b;
		public static final int se_zalrenex_bilweb_mattsensbil=0x7f0500b8;
		public static final int se_zalrenex_bilweb_mels_garage=0x7f050075;
		public static final int se_zalrenex_bilweb_michellcompany=0x7f0500ab;
		public static final int se_zalrenex_bilweb_michelsensbil=0x7f0500dd;
		public static final int se_zalrenex_bilweb_mobilina_handibilar=0x7f05004e;
		public static final int se_zalrenex_bilweb_modernabil=0x7f0500b6;
		public static final int se_zalrenex_bilweb_mollerbil=0x7f0500be;
		public static final int se_zalrenex_bilweb_n_adolfsson_bil=0x7f050051;
		public static final int se_zalrenex_bilweb_nacka_bil=0x7f050057;
		public static final int se_zalrenex_bilweb_netbil=0x7f0500ba;
		public static final int se_zalrenex_bilweb_nettobilar=0x7f050099;
		public static final int se_zalrenex_bilweb_nilssonsbilcenter=0x7f05007f;
		public static final int se_zalrenex_bilweb_norrbilar_bilteam=0x7f050067;
		public static final int se_zalrenex_bilweb_novauto=0x7f050086;
		public static final int se_zalrenex_bilweb_oloffsonauto=0x7f0500c0;
		public static final int se_zalrenex_bilweb_omsabil=0x7f0500ca;
		public static final int se_zalrenex_bilweb_opelgoteborg=0x7f0500a6;
		public static final int se_zalrenex_bilweb_orebrobilhandel=0x7f0500a2;
		public static final int se_zalrenex_bilweb_orrbybil=0x7f05005d;
		public static final int se_zalrenex_bilweb_ostgotacamping=0x7f050081;
		public static final int se_zalrenex_bilweb_oxie_bilhorna=0x7f050056;
		public static final int se_zalrenex_bilweb_perssonsbil=0x7f050073;
		public static final int se_zalrenex_bilweb_peterrudvi=0x7f05007e;
		public static final int se_zalrenex_bilweb_peugeotcentergoteborg=0x7f0500a4;
		public static final int se_zalrenex_bilweb_porschestockholm=0x7f050094;
		public static final int se_zalrenex_bilweb_premiumcarsnordic=0x7f0500cf;
		public static final int se_zalrenex_bilweb_ratt_bil=0x7f050054;
		public static final int se_zalrenex_bilweb_seatstockholm=0x7f05008e;
		public static final int se_zalrenex_bilweb_seatsyd=0x7f050097;
		public static final int se_zalrenex_bilweb_sellmans_bil=0x7f05004c;
		public static final int se_zalrenex_bilweb_sjoholms_bil=0x7f050058;
		public static final int se_zalrenex_bilweb_sjostaden_bil=0x7f050066;
		public static final int se_zalrenex_bilweb_skanecamp=0x7f050083;
		public static final int se_zalrenex_bilweb_skodastockholm=0x7f05008d;
		public static final int se_zalrenex_bilweb_skodasyd=0x7f050091;
		public static final int se_zalrenex_bilweb_soderstronsbil=0x7f0500cd;
		public static final int se_zalrenex_bilweb_sodertalje_autocenter=0x7f050060;
		public static final int se_zalrenex_bilweb_solvallabiltorg=0x7f05009d;
		public static final int se_zalrenex_bilweb_specialbilar=0x7f0500c5;
		public static final int se_zalrenex_bilweb_sport_motor_ostersund=0x7f050078;
		public static final int se_zalrenex_bilweb_stockholmnorrabil=0x7f0500d0;
		public static final int se_zalrenex_bilweb_stockholmsbilmaklare=0x7f0500ce;
		public static final int se_zalrenex_bilweb_street_classic_cars=0x7f05006c;
		public static final int se_zalrenex_bilweb_sturenilssonbilab=0x7f0500d6;
		public static final int se_zalrenex_bilweb_sundstrombil=0x7f0500aa;
		public static final int se_zalrenex_bilweb_sven_jeppssons=0x7f05005f;
		public static final int se_zalrenex_bilweb_svenskabilagentenab=0x7f0500db;
		public static final int se_zalrenex_bilweb_svenskabilgruppen=0x7f05007c;
		public static final int se_zalrenex_bilweb_svenskbilmaklarehbg=0x7f0500e0;
		public static final int se_zalrenex_bilweb_tagejohansson=0x7f05009c;
		public static final int se_zalrenex_bilweb_terrangcenter=0x7f05009f;
		public static final int se_zalrenex_bilweb_theandersbil=0x7f0500bd;
		public static final int se_zalrenex_bilweb_threendcars=0x7f0500bf;
		public static final int se_zalrenex_bilweb_toyota_center_kristianstad=0x7f050059;
		public static final int se_zalrenex_bilweb_toyota_center_sundsvall=0x7f05006b;
		public static final int se_zalrenex_bilweb_tullingebil=0x7f0500b7;
		public static final int se_zalrenex_bilweb_uvefalk_bil=0x7f050052;
		public static final int se_zalrenex_bilweb_vaderstadbil=0x7f050080;
		public static final int se_zalrenex_bilweb_vipwheels=0x7f050098;
		public static final int se_zalrenex_bilweb_volkswagengoteborg=0x7f050092;
		public static final int se_zalrenex_bilweb_volkswagenstockholm=0x7f05008c;
		public static final int se_zalrenex_bilweb_volkswagensyd=0x7f050090;
		public static final int se_zalrenex_bilweb_westlundautomobil=0x7f0500c6;
		public static final int se_zalrenex_bilweb_wirensbil=0x7f05008a;
		public static final int se_zalrenex_bilweb_ystabilcenter=0x7f0500dc;
		public static final int tab_dealer=0x7f050014;
		public static final int tab_search=0x7f050016;
		public static final int tab_vehicles=0x7f050015;
		public static final int vehicle_detail_contact_button=0x7f050025;
		public static final int vehicle_detail_information=0x7f050028;
		public static final int vehicle_detail_list_car_facts=0x7f050026;
		public static final int vehicle_detail_list_equipment=0x7f050027;
		public static final int vehicles_all=0x7f050022;
		public static final int vehicles_newest=0x7f050023;
		public static final int vehicles_select_shop=0x7f050024;
	};
	public static final class style {
		public static final int AppBaseTheme=0x7f080000;
		public static final int AppTheme=0x7f080001;
		public static final int Theme_Splash=0x7f080002;
	};
	public static final class styleable {
		/** Attributes that can be used with a CompoundButton.
	           <p>Includes the following attributes:</p>
	           <table>
	           <colgroup align="left" />
	           <colgroup align="left" />
	           <tr><th>Attribute</th><th>Description</th></tr>
	           <tr><td><code>{@link #CompoundButton_android_button android:button}</code></td><td></td></tr>
	           </table>
	           @see #CompoundButton_android_button
	         */
		public static final int[] CompoundButton={
			0x01010107
		};
		/**
		  <p>This symbol is the offset where the {@link android.R.attr#button}
		  attribute's value can be found in the {@link #CompoundButton} array.
		  @attr name android:button
		*/
		public static final int CompoundButton_android_button=0;
		/** Attributes that can be used with a MapFragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing se.zalrenex.bilweb.cardealer:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat se.zalrenex.bilweb.cardealer:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng se.zalrenex.bilweb.cardealer:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt se.zalrenex.bilweb.cardealer:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom se.zalrenex.bilweb.cardealer:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType se.zalrenex.bilweb.cardealer:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass se.zalrenex.bilweb.cardealer:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures se.zalrenex.bilweb.cardealer:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures se.zalrenex.bilweb.cardealer:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures se.zalrenex.bilweb.cardealer:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls se.zalrenex.bilweb.cardealer:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures se.zalrenex.bilweb.cardealer:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle se.zalrenex.bilweb.cardealer:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop se.zalrenex.bilweb.cardealer:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
		public static final int[] MapAttrs={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d
		};
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#cameraBearing}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Direction that the camera is pointing in.
 Can be float, such as "<code>1.2</code>".
		  @attr name se.zalrenex.bilweb.cardealer:cameraBearing
		*/
		public static final int MapAttrs_cameraBearing=1;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#cameraTargetLat}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Latitude of the target to pivot the camera.
 Can be float, such as "<code>1.2</code>".
		  @attr name se.zalrenex.bilweb.cardealer:cameraTargetLat
		*/
		public static final int MapAttrs_cameraTargetLat=2;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#cameraTargetLng}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Longitude of the target to pivot the camera.
 Can be float, such as "<code>1.2</code>".
		  @attr name se.zalrenex.bilweb.cardealer:cameraTargetLng
		*/
		public static final int MapAttrs_cameraTargetLng=3;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#cameraTilt}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>The camera angle from the frame of reference of downwards in the direction of the map plane.
 Can be float, such as "<code>1.2</code>".
		  @attr name se.zalrenex.bilweb.cardealer:cameraTilt
		*/
		public static final int MapAttrs_cameraTilt=4;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#cameraZoom}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Zoom level near the center of the screen.
 Can be float, such as "<code>1.2</code>".
		  @attr name se.zalrenex.bilweb.cardealer:cameraZoom
		*/
		public static final int MapAttrs_cameraZoom=5;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#mapType}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Type of map tiles to download and display.
		  @attr name se.zalrenex.bilweb.cardealer:mapType
		*/
		public static final int MapAttrs_mapType=0;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#uiCompass}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Enables the compass. The compass is an icon on the map that indicates the
 orientation of the map. It is not shown if the map is oriented
 north-up all of the time. Default value is true.
		  @attr name se.zalrenex.bilweb.cardealer:uiCompass
		*/
		public static final int MapAttrs_uiCompass=6;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#uiRotateGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Enables rotate gestures. Default value is true.
		  @attr name se.zalrenex.bilweb.cardealer:uiRotateGestures
		*/
		public static final int MapAttrs_uiRotateGestures=7;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#uiScrollGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Enables scroll gestures. Default value is true.
		  @attr name se.zalrenex.bilweb.cardealer:uiScrollGestures
		*/
		public static final int MapAttrs_uiScrollGestures=8;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#uiTiltGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Enables tilt gestures. Default value is true.
		  @attr name se.zalrenex.bilweb.cardealer:uiTiltGestures
		*/
		public static final int MapAttrs_uiTiltGestures=9;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#uiZoomControls}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Enables zoom controls.
		  @attr name se.zalrenex.bilweb.cardealer:uiZoomControls
		*/
		public static final int MapAttrs_uiZoomControls=10;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#uiZoomGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Enables zoom gestures. Default value is true.
		  @attr name se.zalrenex.bilweb.cardealer:uiZoomGestures
		*/
		public static final int MapAttrs_uiZoomGestures=11;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#useViewLifecycle}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  @attr name se.zalrenex.bilweb.cardealer:useViewLifecycle
		*/
		public static final int MapAttrs_useViewLifecycle=12;
		/**
		  <p>This symbol is the offset where the {@link se.zalrenex.bilweb.cardealer.R.attr#zOrderOnTop}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Force map tiles to be rendered above other view layers.
		  @attr name se.zalrenex.bilweb.cardealer:zOrderOnTop
		*/
		public static final int MapAttrs_zOrderOnTop=13;
	};
}
