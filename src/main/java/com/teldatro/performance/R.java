package com.teldatro.performance;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int second=0x7f020001;
        public static final int silversmall=0x7f020002;
        public static final int third=0x7f020003;
    }
    public static final class id {
        public static final int LineGauge01=0x7f060005;
        public static final int english=0x7f060008;
        public static final int metric=0x7f060009;
        public static final int roundGauge1=0x7f060007;
        public static final int textAltimeter=0x7f060006;
        public static final int textSpeed=0x7f060000;
        public static final int textUnits=0x7f060003;
        public static final int textView1=0x7f060002;
        public static final int textView6=0x7f060004;
        public static final int toggleButton1=0x7f060001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int track=0x7f030001;
    }
    public static final class menu {
        public static final int menu=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
