package com.dorvator.reader;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int visible=0x7f080000;
    }
    public static final class color {
        public static final int background=0x7f050001;
        public static final int bkgray=0x7f050002;
        public static final int black=0x7f050004;
        public static final int blue=0x7f050005;
        public static final int colorfontblue=0x7f05000f;
        public static final int colorfontbrown=0x7f050013;
        public static final int colorfontgreen=0x7f050010;
        public static final int colorfontorange=0x7f050012;
        public static final int colorfontred=0x7f050014;
        public static final int colorfontyellow=0x7f050011;
        public static final int contentbackg=0x7f050000;
        public static final int darkgray=0x7f050007;
        public static final int fontblue=0x7f05000e;
        public static final int hblue=0x7f05000d;
        public static final int mainmenubtn=0x7f05000a;
        public static final int mainmenuline=0x7f05000b;
        public static final int menuclick=0x7f05000c;
        public static final int mycolor2=0x7f050003;
        public static final int orange=0x7f050009;
        public static final int vdarkgray=0x7f050008;
        public static final int white=0x7f050006;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int btnstyle=0x7f020001;
        public static final int chapterbg=0x7f020002;
        public static final int chapterbg_night=0x7f020003;
        public static final int header=0x7f020004;
        public static final int ic_addbookmark=0x7f020005;
        public static final int ic_chapters=0x7f020006;
        public static final int ic_fontsize=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int ic_menu_aboutus=0x7f020009;
        public static final int ic_menu_ourapps=0x7f02000a;
        public static final int ic_menu_rateus=0x7f02000b;
        public static final int ic_menu_share=0x7f02000c;
        public static final int line=0x7f02000d;
        public static final int logo=0x7f02000e;
        public static final int mbg=0x7f02000f;
        public static final int normal_color=0x7f020016;
        public static final int pause=0x7f020010;
        public static final int play=0x7f020011;
        public static final int pressed_color=0x7f020015;
        public static final int splashimage=0x7f020012;
        public static final int stop=0x7f020013;
        public static final int topic_bg=0x7f020014;
    }
    public static final class id {
        public static final int audiolist=0x7f0a0025;
        public static final int btnaboutauthor=0x7f0a0037;
        public static final int btnbookmarks=0x7f0a0036;
        public static final int btncenter=0x7f0a002f;
        public static final int btnchapters=0x7f0a0035;
        public static final int btnclose=0x7f0a001c;
        public static final int btndonate=0x7f0a0038;
        public static final int btnfirst=0x7f0a002d;
        public static final int btnlast=0x7f0a0031;
        public static final int btnnext=0x7f0a0030;
        public static final int btnplay=0x7f0a001a;
        public static final int btnplayaudio=0x7f0a0021;
        public static final int btnprevi=0x7f0a002e;
        public static final int btnsetwall=0x7f0a001e;
        public static final int btnstop=0x7f0a001b;
        public static final int btnviewimage=0x7f0a0020;
        public static final int dasaLinear=0x7f0a0012;
        public static final int dasadet=0x7f0a0014;
        public static final int dasagrid=0x7f0a0013;
        public static final int dasaimageline=0x7f0a0017;
        public static final int img_pageimage=0x7f0a001d;
        public static final int imglogaboutauthor=0x7f0a0003;
        public static final int leftlayout=0x7f0a000c;
        public static final int linear_play_stop=0x7f0a0019;
        public static final int list_bill=0x7f0a0032;
        public static final int list_otherlang=0x7f0a0024;
        public static final int listbookmark=0x7f0a0007;
        public static final int logimg=0x7f0a003c;
        public static final int mainrl=0x7f0a0033;
        public static final int mainrl2=0x7f0a0034;
        public static final int mnuaboutus=0x7f0a0049;
        public static final int mnubilling=0x7f0a0046;
        public static final int mnubookmark=0x7f0a0045;
        public static final int mnuchapters=0x7f0a0047;
        public static final int mnuclear=0x7f0a0040;
        public static final int mnudaynight=0x7f0a004a;
        public static final int mnufont=0x7f0a0044;
        public static final int mnulistbook=0x7f0a004b;
        public static final int mnuourapps=0x7f0a0048;
        public static final int mnurateus=0x7f0a0042;
        public static final int mnurefresh=0x7f0a0041;
        public static final int mnushare=0x7f0a0043;
        public static final int mwebview=0x7f0a003f;
        public static final int myTitle=0x7f0a002a;
        public static final int myTitle1=0x7f0a0011;
        public static final int myscroll=0x7f0a0018;
        public static final int progressBar1=0x7f0a003e;
        public static final int readlinear=0x7f0a0027;
        public static final int readmyChapter=0x7f0a0001;
        public static final int rel_audioviewimagelayout=0x7f0a001f;
        public static final int relativeLayout1=0x7f0a002c;
        public static final int relativeLayout2=0x7f0a0000;
        public static final int relativeLayout3=0x7f0a0029;
        public static final int relativeLayout4=0x7f0a0026;
        public static final int scrollLayout2=0x7f0a0028;
        public static final int splashlay=0x7f0a0039;
        public static final int texttitles1=0x7f0a0015;
        public static final int texttitles2=0x7f0a0016;
        public static final int tt=0x7f0a0023;
        public static final int txt1=0x7f0a003a;
        public static final int txt2=0x7f0a003b;
        public static final int txt3=0x7f0a003d;
        public static final int txtTitleboomark=0x7f0a0006;
        public static final int txtbookword=0x7f0a0009;
        public static final int txtchapter=0x7f0a000e;
        public static final int txtcontentall=0x7f0a0004;
        public static final int txtdatetime=0x7f0a000b;
        public static final int txtpageno=0x7f0a0010;
        public static final int txtsponsor=0x7f0a0022;
        public static final int txttitle=0x7f0a0002;
        public static final int txttitle2=0x7f0a0008;
        public static final int txttitle3=0x7f0a000a;
        public static final int txttitle4=0x7f0a000d;
        public static final int txttitle5=0x7f0a000f;
        public static final int txtview=0x7f0a002b;
        public static final int widget189=0x7f0a0005;
    }
    public static final class layout {
        public static final int abouttuthor=0x7f030000;
        public static final int bookcontent=0x7f030001;
        public static final int bookmark_rows=0x7f030002;
        public static final int chapter_main=0x7f030003;
        public static final int chapter_rows=0x7f030004;
        public static final int dialog_audio=0x7f030005;
        public static final int dialog_image=0x7f030006;
        public static final int layimageaudio=0x7f030007;
        public static final int listotherlang=0x7f030008;
        public static final int listview=0x7f030009;
        public static final int listviewbookmarks=0x7f03000a;
        public static final int main=0x7f03000b;
        public static final int main_bill=0x7f03000c;
        public static final int mainmenu=0x7f03000d;
        public static final int mainwithborder=0x7f03000e;
        public static final int readchapter=0x7f03000f;
        public static final int splashscreen=0x7f030010;
        public static final int webmain=0x7f030011;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
        public static final int menu1=0x7f090001;
        public static final int mnu_chapt=0x7f090002;
    }
    public static final class raw {
        public static final int about_author=0x7f040000;
        public static final int chapters=0x7f040001;
        public static final int chinese=0x7f040002;
        public static final int mychapt=0x7f040003;
        public static final int mychapter_2=0x7f040004;
        public static final int mychapter_3=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int btntext=0x7f060005;
        public static final int hello=0x7f060000;
        public static final int nointernet=0x7f060006;
        public static final int selectlang=0x7f06000e;
        public static final int t1=0x7f060002;
        public static final int t2=0x7f060003;
        public static final int t3=0x7f060004;
        public static final int txtaboutauthor=0x7f06000c;
        public static final int txtaboutbook=0x7f06000b;
        public static final int txtbookmark=0x7f06001e;
        public static final int txtbookmarkid=0x7f06001d;
        public static final int txtchapter=0x7f060009;
        public static final int txtchapterno=0x7f060020;
        public static final int txtclick=0x7f06001c;
        public static final int txtclose=0x7f060019;
        public static final int txtdatetime=0x7f06001f;
        public static final int txtdonate=0x7f06000f;
        public static final int txtfirst=0x7f060011;
        public static final int txtlast=0x7f060014;
        public static final int txtlisttext=0x7f060007;
        public static final int txtnext=0x7f060012;
        public static final int txtotherlang=0x7f06000d;
        public static final int txtpageno=0x7f060021;
        public static final int txtplay=0x7f060015;
        public static final int txtplayaudio=0x7f060018;
        public static final int txtprevious=0x7f060013;
        public static final int txtsearch=0x7f06000a;
        public static final int txtsetwall=0x7f06001a;
        public static final int txtsponsor=0x7f06001b;
        public static final int txtstop=0x7f060016;
        public static final int txtthank=0x7f060008;
        public static final int txttitle=0x7f060010;
        public static final int txtviewimage=0x7f060017;
    }
    public static final class style {
        public static final int FullHeightDialog=0x7f070002;
        public static final int app_header=0x7f070001;
        public static final int app_text=0x7f070003;
        public static final int app_theme=0x7f070000;
        public static final int dialogbuttons=0x7f070007;
        public static final int logo=0x7f07000a;
        public static final int mainlayout=0x7f07000b;
        public static final int meniimgline=0x7f070008;
        public static final int menubuttons=0x7f070005;
        public static final int pagebuttons=0x7f070006;
        public static final int reg_text=0x7f070004;
        public static final int txte3xglobal=0x7f070009;
    }
}
