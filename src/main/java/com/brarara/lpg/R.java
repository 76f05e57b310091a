package com.brarara.lpg;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f010000;
        private drawable() {}
    }
    public static final class id {
        public static final int aksnId=0x7f020000;
        public static final int btn0=0x7f020001;
        public static final int btn1=0x7f020002;
        public static final int btn2=0x7f020003;
        public static final int btn3=0x7f020004;
        public static final int btn4=0x7f020005;
        public static final int btn5=0x7f020006;
        public static final int btn6=0x7f020007;
        public static final int btn7=0x7f020008;
        public static final int btn8=0x7f020009;
        public static final int btn9=0x7f02000a;
        public static final int btnA=0x7f02000b;
        public static final int btnB=0x7f02000c;
        public static final int btnBS=0x7f02000d;
        public static final int btnC=0x7f02000e;
        public static final int btnCL=0x7f02000f;
        public static final int btnD=0x7f020010;
        public static final int btnD1=0x7f020011;
        public static final int btnD2=0x7f020012;
        public static final int btnE=0x7f020013;
        public static final int btnF=0x7f020014;
        public static final int btnG=0x7f020015;
        public static final int btnH=0x7f020016;
        public static final int btnHh=0x7f020017;
        public static final int btnI=0x7f020018;
        public static final int btnJ=0x7f020019;
        public static final int btnK=0x7f02001a;
        public static final int btnL=0x7f02001b;
        public static final int btnM=0x7f02001c;
        public static final int btnN=0x7f02001d;
        public static final int btnO=0x7f02001e;
        public static final int btnOkHkey=0x7f02001f;
        public static final int btnP=0x7f020020;
        public static final int btnQ=0x7f020021;
        public static final int btnR=0x7f020022;
        public static final int btnS=0x7f020023;
        public static final int btnSL=0x7f020024;
        public static final int btnT=0x7f020025;
        public static final int btnTopHkey=0x7f020026;
        public static final int btnU=0x7f020027;
        public static final int btnV=0x7f020028;
        public static final int btnW=0x7f020029;
        public static final int btnX=0x7f02002a;
        public static final int btnY=0x7f02002b;
        public static final int btnZ=0x7f02002c;
        public static final int calcEachId=0x7f02002d;
        public static final int calcStdId=0x7f02002e;
        public static final int fksnId=0x7f02002f;
        public static final int fullId=0x7f020030;
        public static final int gasId=0x7f020031;
        public static final int hanId=0x7f020032;
        public static final int nksnId=0x7f020033;
        public static final int oilId=0x7f020034;
        public static final int partId=0x7f020035;
        public static final int prtUrk0Id=0x7f020036;
        public static final int prtUrk1Id=0x7f020037;
        public static final int syohiId=0x7f020038;
        public static final int syohiIdPro=0x7f020039;
        public static final int textView16=0x7f02003a;
        public static final int thikId=0x7f02003b;
        public static final int thinId=0x7f02003c;
        public static final int yobiId=0x7f02003d;
        public static final int yobiIdPro=0x7f02003e;
        public static final int zenId=0x7f02003f;
        private id() {}
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int my_rowdata=0x7f030001;
        public static final int my_simple_spinner_dropdown_item=0x7f030002;
        public static final int my_simple_spinner_item=0x7f030003;
        public static final int mysimple_spinner_dropdown_item=0x7f030004;
        public static final int mysimple_spinner_item=0x7f030005;
        public static final int rowdata=0x7f030006;
        public static final int rowdata2=0x7f030007;
        private layout() {}
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello=0x7f040001;
        private string() {}
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
        private style() {}
    }
    private R() {}
}
