package com.belrevex.talkingcat;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bubble_blue=0x7f020000;
        public static final int bubble_white=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int key=0x7f020003;
        public static final int mic_clicked=0x7f020004;
        public static final int mic_idle=0x7f020005;
        public static final int mic_listen=0x7f020006;
        public static final int mute=0x7f020007;
        public static final int skele=0x7f020008;
        public static final int sound=0x7f020009;
    }
    public static final class id {
        public static final int ad=0x7f060000;
        public static final int commands_panel=0x7f060004;
        public static final int content=0x7f06000e;
        public static final int editText1=0x7f060012;
        public static final int externalAlbum=0x7f060016;
        public static final int externalArtists=0x7f060018;
        public static final int externalLL=0x7f060015;
        public static final int externalTitle=0x7f060017;
        public static final int input=0x7f06000b;
        public static final int internalAlbum=0x7f06001a;
        public static final int internalArtist=0x7f06001c;
        public static final int internalLL=0x7f060019;
        public static final int internalTitle=0x7f06001b;
        public static final int keyboard=0x7f060007;
        public static final int keyboard_panel=0x7f06000a;
        public static final int kofi=0x7f060002;
        public static final int kofi_mode=0x7f060003;
        public static final int kofi_output=0x7f06000f;
        public static final int menu_panel=0x7f060006;
        public static final int say=0x7f06000c;
        public static final int scroller=0x7f06000d;
        public static final int sound=0x7f060009;
        public static final int speak=0x7f060008;
        public static final int spinner=0x7f060013;
        public static final int tabhost=0x7f060014;
        public static final int text1=0x7f060010;
        public static final int text2=0x7f060011;
        public static final int top_panel=0x7f060001;
        public static final int user_input=0x7f060005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int listrow=0x7f030001;
        public static final int spinner_entry=0x7f030002;
        public static final int tablayout=0x7f030003;
        public static final int trackrow=0x7f030004;
    }
    public static final class string {
        public static final int action_settings=0x7f040001;
        public static final int app_name=0x7f040000;
        public static final int cannot_play=0x7f040008;
        public static final int exit_title=0x7f04000e;
        public static final int go_pro=0x7f040009;
        public static final int hello_rate=0x7f04000b;
        public static final int loading_app=0x7f040004;
        public static final int no=0x7f040011;
        public static final int no_later=0x7f04000d;
        public static final int playing=0x7f040006;
        public static final int playing_track=0x7f040007;
        public static final int please_rate=0x7f04000a;
        public static final int please_wait=0x7f040005;
        public static final int really_exit=0x7f04000f;
        public static final int search_by=0x7f040003;
        public static final int spinTitle=0x7f040002;
        public static final int yes=0x7f040010;
        public static final int yes_why=0x7f04000c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
