package com.obredex.bicycle;

public final class R {
    public static final class array {
        public static final int alarm_time_values=0x7f060001;
        public static final int alarm_times=0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int marker=0x7f020002;
        public static final int splash=0x7f020003;
    }
    public static final class id {
        public static final int ImageViewlogo=0x7f090000;
        public static final int bmapView=0x7f090001;
        public static final int item_icon=0x7f090004;
        public static final int more_List=0x7f090003;
        public static final int more_item_text=0x7f090005;
        public static final int text_title=0x7f090002;
    }
    public static final class layout {
        public static final int logo=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mapviewdemo=0x7f030002;
        public static final int update=0x7f030003;
        public static final int updateview=0x7f030004;
    }
    public static final class raw {
        public static final int bicycle=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int car_map=0x7f070013;
        public static final int car_map_city=0x7f070014;
        public static final int car_map_sip=0x7f070015;
        public static final int hello=0x7f070000;
        public static final int map_update=0x7f07000c;
        public static final int menu_about=0x7f070005;
        public static final int menu_bicy=0x7f070003;
        public static final int menu_loc=0x7f070002;
        public static final int menu_quit=0x7f070007;
        public static final int menu_set=0x7f070004;
        public static final int menu_update=0x7f070006;
        public static final int otherset=0x7f070016;
        public static final int preference_10min=0x7f07001a;
        public static final int preference_15min=0x7f070019;
        public static final int preference_5min=0x7f07001b;
        public static final int preference_alarm=0x7f070017;
        public static final int preference_default_time=0x7f07001c;
        public static final int preference_time=0x7f070018;
        public static final int set_alarm_10min=0x7f070011;
        public static final int set_alarm_15min=0x7f070010;
        public static final int set_alarm_5min=0x7f070012;
        public static final int set_bicycle=0x7f07000d;
        public static final int set_bicycle_alarm=0x7f07000e;
        public static final int set_bicycle_time=0x7f07000f;
        public static final int set_menu_back_car=0x7f070008;
        public static final int set_menu_back_time=0x7f070009;
        public static final int update=0x7f07000a;
        public static final int version_update=0x7f07000b;
    }
    public static final class style {
        public static final int notitle=0x7f080000;
    }
    public static final class xml {
        public static final int setpreference=0x7f040000;
    }
}
