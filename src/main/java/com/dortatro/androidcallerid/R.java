package com.dortatro.androidcallerid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int black=0x7f050021;
        public static final int ic_launcher_background=0x7f05005f;
        public static final int purple_200=0x7f050243;
        public static final int purple_500=0x7f050244;
        public static final int purple_700=0x7f050245;
        public static final int teal_200=0x7f050253;
        public static final int teal_700=0x7f050254;
        public static final int white=0x7f05025a;
    }
    public static final class dimen {
        private dimen() {}
        public static final int fab_margin=0x7f060092;
    }
    public static final class id {
        private id() {}
        public static final int FirstFragment=0x7f080005;
        public static final int SecondFragment=0x7f08000d;
        public static final int action_FirstFragment_to_SecondFragment=0x7f080035;
        public static final int action_SecondFragment_to_FirstFragment=0x7f080036;
        public static final int action_settings=0x7f080047;
        public static final int btnSave=0x7f080068;
        public static final int btnTest=0x7f080069;
        public static final int nav_graph=0x7f080138;
        public static final int textView2=0x7f0801c5;
        public static final int textView3=0x7f0801c6;
        public static final int text_companyid=0x7f0801c7;
        public static final int text_logs=0x7f0801cb;
        public static final int text_ncid=0x7f0801cc;
        public static final int toolbar=0x7f0801d8;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_main=0x7f0b001c;
    }
    public static final class menu {
        private menu() {}
        public static final int menu_main=0x7f0c0000;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher=0x7f0d0000;
        public static final int ic_launcher_adaptive_back=0x7f0d0001;
        public static final int ic_launcher_adaptive_fore=0x7f0d0002;
        public static final int ic_launcher_foreground=0x7f0d0003;
        public static final int ic_launcher_round=0x7f0d0004;
    }
    public static final class navigation {
        private navigation() {}
        public static final int nav_graph=0x7f0e0000;
    }
    public static final class string {
        private string() {}
        public static final int action_settings=0x7f10001b;
        public static final int app_name=0x7f10001d;
        public static final int first_fragment_label=0x7f10002a;
        public static final int hello_first_fragment=0x7f10002b;
        public static final int hello_second_fragment=0x7f10002c;
        public static final int next=0x7f10007a;
        public static final int previous=0x7f100080;
        public static final int second_fragment_label=0x7f100082;
    }
    public static final class style {
        private style() {}
        public static final int Theme_DortaTroCallerID=0x7f11025d;
        public static final int Theme_DortaTroCallerID_AppBarOverlay=0x7f11025e;
        public static final int Theme_DortaTroCallerID_NoActionBar=0x7f11025f;
        public static final int Theme_DortaTroCallerID_PopupOverlay=0x7f110260;
    }
    public static final class xml {
        private xml() {}
        public static final int backup_rules=0x7f130000;
        public static final int data_extraction_rules=0x7f130001;
    }
}
