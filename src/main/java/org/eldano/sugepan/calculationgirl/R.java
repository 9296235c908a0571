package org.eldano.sugepan.calculationgirl;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back1=0x7f020000;
        public static final int back2=0x7f020001;
        public static final int back3=0x7f020002;
        public static final int back4=0x7f020003;
        public static final int club10=0x7f020004;
        public static final int club2=0x7f020005;
        public static final int club3=0x7f020006;
        public static final int club4=0x7f020007;
        public static final int club5=0x7f020008;
        public static final int club6=0x7f020009;
        public static final int club7=0x7f02000a;
        public static final int club8=0x7f02000b;
        public static final int club9=0x7f02000c;
        public static final int cluba=0x7f02000d;
        public static final int clubj=0x7f02000e;
        public static final int clubk=0x7f02000f;
        public static final int clubq=0x7f020010;
        public static final int dia10=0x7f020011;
        public static final int dia2=0x7f020012;
        public static final int dia3=0x7f020013;
        public static final int dia4=0x7f020014;
        public static final int dia5=0x7f020015;
        public static final int dia6=0x7f020016;
        public static final int dia7=0x7f020017;
        public static final int dia8=0x7f020018;
        public static final int dia9=0x7f020019;
        public static final int diaa=0x7f02001a;
        public static final int diaj=0x7f02001b;
        public static final int diak=0x7f02001c;
        public static final int diaq=0x7f02001d;
        public static final int heart10=0x7f02001e;
        public static final int heart2=0x7f02001f;
        public static final int heart3=0x7f020020;
        public static final int heart4=0x7f020021;
        public static final int heart5=0x7f020022;
        public static final int heart6=0x7f020023;
        public static final int heart7=0x7f020024;
        public static final int heart8=0x7f020025;
        public static final int heart9=0x7f020026;
        public static final int hearta=0x7f020027;
        public static final int heartj=0x7f020028;
        public static final int heartk=0x7f020029;
        public static final int heartq=0x7f02002a;
        public static final int icon=0x7f02002b;
        public static final int joker=0x7f02002c;
        public static final int maid_013_01=0x7f02002d;
        public static final int maid_013_02=0x7f02002e;
        public static final int maid_014_01=0x7f02002f;
        public static final int maid_014_02=0x7f020030;
        public static final int maid_015_01=0x7f020031;
        public static final int maid_015_02=0x7f020032;
        public static final int maid_016_01=0x7f020033;
        public static final int maid_016_02=0x7f020034;
        public static final int maid_017_01=0x7f020035;
        public static final int maid_017_02=0x7f020036;
        public static final int maid_018_01=0x7f020037;
        public static final int maid_018_02=0x7f020038;
        public static final int maid_019_01=0x7f020039;
        public static final int maid_019_02=0x7f02003a;
        public static final int spade10=0x7f02003b;
        public static final int spade2=0x7f02003c;
        public static final int spade3=0x7f02003d;
        public static final int spade4=0x7f02003e;
        public static final int spade5=0x7f02003f;
        public static final int spade6=0x7f020040;
        public static final int spade7=0x7f020041;
        public static final int spade8=0x7f020042;
        public static final int spade9=0x7f020043;
        public static final int spadea=0x7f020044;
        public static final int spadej=0x7f020045;
        public static final int spadek=0x7f020046;
        public static final int spadeq=0x7f020047;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int menu_item0=0x7f050002;
        public static final int menu_item1=0x7f050003;
        public static final int menu_item2=0x7f050004;
        public static final int menu_item3=0x7f050005;
        public static final int menu_item4=0x7f050006;
        public static final int version=0x7f050001;
        public static final int failure=0x7f050009;
        public static final int success=0x7f050008;
        public static final int record=0x7f050007;
        public static final int success_rate=0x7f05000a;
        public static final int introduction=0x7f05000b;
        public static final int introduction_value=0x7f05000c;
        public static final int how_to_play=0x7f05000d;
        public static final int how_to_play_value1=0x7f05000e;
        public static final int how_to_play_value2=0x7f05000f;
        public static final int how_to_play_value3=0x7f050010;
        public static final int how_to_play_value4=0x7f050011;
        public static final int how_to_play_value5=0x7f050012;
        public static final int how_to_play_value6=0x7f050013;
        public static final int how_to_play_value7=0x7f050014;
        public static final int explanation_menu=0x7f050015;
        public static final int explanation_menu_value1=0x7f050016;
        public static final int explanation_menu_value2=0x7f050017;
        public static final int explanation_menu_value3=0x7f050018;
        public static final int explanation_menu_value4=0x7f050019;
        public static final int explanation_menu_value5=0x7f05001a;
        public static final int button_ok=0x7f05001b;
        public static final int button_delete_data=0x7f05001c;
    }
    public static final class dimen {
        public static final int pileX=2130968582;
        public static final int pileY=2130968583;
        public static final int placeY=2130968581;
        public static final int baseY=2130968580;
        public static final int x3=2130968579;
        public static final int x2=2130968578;
        public static final int x1=2130968577;
        public static final int x0=2130968576;
        public static final int cardSizeX=2130968584;
        public static final int cardSizeY=2130968585;
        public static final int stackDiff=2130968586;
        public static final int bannerSize=2130968587;
    }
}
