/*
 * Builds the printable charge text for one reading from a volume string, taking rates, tax
 * settings and print options from static ConfOpt fields. Each method opens and closes its text
 * with the "siki" entry of Ksn.map and pads lines by ConfOpt.lpwidth: 58 gets narrow padding, any
 * other value gets wider padding. getMssg4tyosei charges volume band by band, getMssg4kangas
 * prices the whole volume at one tier, and getMssg4Oil uses a single unit price. All three apply
 * tax the same way: when sotoZei is 0 the subtotal is multiplied by tax, otherwise it is printed
 * unchanged.
 */
package com.brarara.lpg;

/**
 * Only static methods; apart from the arguments, every input is read from ConfOpt, Ksn and Aken at
 * call time.
 */
public class MyText {

    /**
     * Charges usage by volume bands, using the ConfOpt rate tables picked by rank. amount must
     * parse as a double, or Double.parseDouble throws before anything is built.
     */
    public static String getMssg4tyosei(int mssgNum, int rank, String amount){

            // Filled while the charges are computed and appended after the totals, so it lists
            // only the bands the volume reaches.
            String tw="";//単価表の表示のための変数
            String sp = "";
            String sp2="";

            // sp pads each charge line and sp2 each price-table line; at 58 the table lines get no
            // padding at all.
            if (ConfOpt.lpwidth==58){//58mm幅のとき
                sp = "　　";
                sp2="";

            }else{
                //80mm幅のとき
                sp = "          ";
                sp2="        ";
            }

            // rank picks the rate set. When mssgNum is 2, set 0 is used for every lookup below,
            // including kihon and tyosei_each.
            int kind = rank;
            if(mssgNum==2){//mssgNumが2のときは必ず0番の料金を使う
                kind=0;
            }
  
            // tax is used as a multiplier: the tax line prints (tax-1) times the subtotal and the
            // total prints subtotal times tax.
            double tax = ConfOpt.tax;
            double kihon = ConfOpt.kihon[kind];
            double tyosei = 0;
            double ryokin;
            double x=0;
            double ans=0;
            // The band loop below overwrites this with the volume still unpriced, so after the
            // loop it no longer holds the original amount.
            double usedgas = Double.parseDouble(amount);
            // tanka_a[i] is the price for the band starting at rateAry[i]; when the volume passes
            // the last boundary, tanka_a[rateAry.length-1] is read.
            double[] tanka_a = ConfOpt.mapTanka.get(kind);//従量単価の配列
            double [] rateAry = ConfOpt.mapRateAry.get(kind);

            // Must run before the band loop, because it needs the full volume in usedgas.
            if((ConfOpt.genryo_tyosei == 1)&&(ConfOpt.tyosei_each[kind]==0)){
                        tyosei = (ConfOpt.tyosei_gaku * usedgas);
            }

            //ここから
            int i;
            // length is the number of bands closed by an upper boundary; 0 means a single open
            // band.
            int length=rateAry.length-1;
                tw = "";
                tw = tw + sp2;
                tw = tw + "従量料金単価\n";
                if (length==0){//エリア分けがないとき
                    ryokin = usedgas * tanka_a[0];
                    ans=ans+ryokin;
                    tw = tw + sp2;//8スペース
                    tw = tw + String.format("%5.1f ～          %7.2f円/m3\n",rateAry[0],tanka_a[0]);
                }else{//エリア分けがあるとき
                    // Each pass fills band i-1 up to boundary i. Example: rateAry {0,10,20},
                    // tanka_a {500,400,300}, 25 m3: 10×500 leaves 15, 10×400 leaves 5, and the top
                    // band adds 5×300, so ans is 10500.
                    for (i=1;i<length+1;i++){
                        x=rateAry[i];
                        x=x-(rateAry[i-1]);
                        // x is the volume left after filling this band completely.
                        x=usedgas-x;
                        if (x>0){//この数字以上・・・・というとき
                            ryokin = (rateAry[i]-rateAry[i-1]) * tanka_a[i-1];
                            ans=ans+ryokin;
                            tw = tw + sp2;//8スペース
                            tw = tw + String.format("%5.1f ～ %5.1f m3 %7.2f円/m3\n",rateAry[i-1]+0.1,rateAry[i],tanka_a[i-1]);
                        }else{
                            // The volume ends inside this band, so the remainder is priced here
                            // and the loop stops with x at or below 0, which skips the top band
                            // below.
                            ryokin=usedgas*tanka_a[i-1];
                            ans=ans+ryokin;
                            tw = tw + sp2;//8スペース
                            tw = tw + String.format("%5.1f ～ %5.1f m3 %7.2f円/m3\n",rateAry[i-1]+0.1,rateAry[i],tanka_a[i-1]);
                            break;
                        }
                        // Carries the remainder into the next band.
                        usedgas=x;
                    }
                    // x is still positive only when every bounded band was filled, so the rest is
                    // priced at the last unit price.
                    if (x>0){//いちばんおおきなこえていたとき
                        ryokin=usedgas*tanka_a[length];
                        ans=ans+ryokin;
                        tw = tw + sp2;//8スペース
                        tw = tw + String.format("%5.1f ～          %7.2f円/m3\n",rateAry[length]+0.1,tanka_a[length]);
                    }
                }
                //ここまでが従量料金の計算
            String ansSt = Ksn.map.get("siki")+sp;
            ansSt=ansSt+String.format("　基本料金　%10.2f円\n",kihon);
            ansSt=ansSt+sp;
            ansSt=ansSt+String.format("　従量料金　%10.2f円\n",ans);
            
            // Same test as the tyosei calculation, so the adjustment line and its unit price print
            // only when tyosei was actually charged.
            if ((ConfOpt.genryo_tyosei == 1)&&(ConfOpt.tyosei_each[kind]==0)){//原料調整費を出すとき
                ansSt=ansSt+sp;
                ansSt= ansSt + String.format("原料調整費  %10.2f円\n",tyosei);
                tw=tw+"\n";
                tw=tw+sp2;
                tw=tw+String.format("原料調整単価  %10.2f円/m3\n",ConfOpt.tyosei_gaku);
            }
            
            // Example with sotoZei 0 and tax 1.1: a subtotal of 10000 prints 1000 as tax and 11000
            // as the total; with tax at 1 or below, the tax line is left out.
            if (ConfOpt.sotoZei==0){
                //内税のとき
                if (tax>1){
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　　消費税  %10.2f円\n",(kihon+ans+tyosei)*(tax-1));
                }
                // Only the total's label depends on Aken.lpgOil; the calculation is the same for
                // both.
                if (Aken.lpgOil.equals("lpg")){//LPガス
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　ガス料金　%10.2f円\n\n",(kihon+ans+tyosei)*tax);
                }else{//灯油
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　灯油料金　%10.2f円\n\n",(kihon+ans+tyosei)*tax);
                }
            }else{
                //外税のとき
                if (Aken.lpgOil.equals("lpg")){//LPガス
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　ガス料金　%10.2f円\n\n",(kihon+ans+tyosei));
                }else{//灯油
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　灯油料金　%10.2f円\n\n",(kihon+ans+tyosei));
                }
            }

            ansSt=ansSt+tw;//単価の表を追記

            // kjtp 0 throws away the charges and price table built so far and leaves only a
            // notice; the adjustment messages and the closing "siki" are still appended below.
            if (ConfOpt.kjtp == 0){
                ansSt=Ksn.map.get("siki")+sp;
                ansSt=ansSt+"基本、従量、従量料金単価を印字するためには、検針配送管理を最新版にバージョンアップする";
                ansSt=ansSt+"ことが必要です\n";
                ansSt=ansSt+Ksn.map.get("siki");
            }
 
            if((ConfOpt.genryo_tyosei == 1)&&(ConfOpt.tyosei_each[kind]==0)){//原料調整費を出すとき
                //原料調整費の表示
                if (ConfOpt.tyosei_prn == 1){//常に今月の原料調整費をプリントする。
                ansSt=ansSt+"\n　 　今月の原料調整費は "+MySub.formatDouble(ConfOpt.tyosei_gaku, 2)+" 円/ｍ3 です。\n";
                }
                if (ConfOpt.tyosei_prn == 2){//今月と来月の原料調整費をプリントする。
                ansSt=ansSt+"\n　 　今月の原料調整費は "+MySub.formatDouble(ConfOpt.tyosei_gaku, 2)+" 円/ｍ3 です。\n";
                ansSt=ansSt+"　 　来月は "+MySub.formatDouble(ConfOpt.tyosei_yokoku, 2)+" 円/ｍ3 になります。\n";
                }
                if (ConfOpt.tyosei_prn == 3){//来月の原料調整費の予定がわかったとき
                ansSt=ansSt+"\n　 　来月の原料調整費は "+MySub.formatDouble(ConfOpt.tyosei_yokoku, 2)+" 円/ｍ3 です。\n";
                }
            }
            ansSt=ansSt+Ksn.map.get("siki");
            return ansSt;
    }


    /**
     * The whole volume is priced at one tier's unit price and base charge, chosen by where usage
     * falls. mssgNum and rank are not read.
     */
    public static String getMssg4kangas(int mssgNum, int rank, String amount){

            String tw="";//単価表の表示のための変数
            String sp = "";
            String sp2 = "";
  
            double tax = ConfOpt.tax;
            double usedgas = Double.parseDouble(amount);
            double tanka1 = ConfOpt.tanka1;
            double tanka2 = ConfOpt.tanka2;
            double tanka3 = ConfOpt.tanka3;
            double kihon1 = ConfOpt.kihon1;
            double kihon2 = ConfOpt.kihon2;
            double kihon3 = ConfOpt.kihon3;
            double fromto1 = ConfOpt.fromto1;
            double fromto2 = ConfOpt.fromto2;
            // Computed and printed for every call, whatever genryo_tyosei holds; only the closing
            // reference line checks that flag.
            double tyosei=ConfOpt.tyosei4kani * usedgas;


            if (ConfOpt.lpwidth==58){//58mm幅のとき
                sp = "　　";
                sp2="";

            }else{
                //80mm幅のとき
                sp = "          ";
                sp2="        ";
            }

            double ans=0;
            double kihon=0;

            tw=tw+sp2;
            tw=tw+"簡易ガス料金表\n";

            // Up to fromto1 is tier 1, above it up to fromto2 is tier 2, and anything else is tier
            // 3, as the table below prints. Example: fromto1 5, fromto2 20 and 10 m3 at tanka2 400
            // give ans 4000 plus kihon2.
            if (usedgas<=fromto1){
                    ans=usedgas*tanka1;
                    kihon=kihon1;
            }else if((usedgas>fromto1)&&(usedgas<=fromto2)){
                    ans=usedgas*tanka2;
                    kihon=kihon2;
            }else{
                    ans=usedgas*tanka3;
                    kihon=kihon3;
            }

            //料金表には3段階すべてを載せる
            tw=tw+sp2;//8スペース
            // All three tiers are printed whatever the usage; each lower bound is the previous
            // limit plus 0.1, and the first starts at 0.1.
            tw=tw+String.format("消費量が%5.1f ～ %5.1f m3のとき\n",0.1,fromto1);
            tw=tw+sp;
            tw=tw+String.format("  基本料金  %10.2f円\n",kihon1);
            tw=tw+sp;
            tw=tw+String.format("  従量単価  %10.2f円/m3\n",tanka1);

            tw=tw+sp2;//8スペース
            tw=tw+String.format("消費量が%5.1f ～ %5.1f m3のとき\n",fromto1+0.1,fromto2);
            tw=tw+sp;
            tw=tw+String.format("  基本料金  %10.2f円\n",kihon2);
            tw=tw+sp;
            tw=tw+String.format("  従量単価  %10.2f円/m3\n",tanka2);

            tw=tw+sp2;//8スペース
            tw=tw+String.format("消費量が%5.1f m3以上のとき\n",fromto2+0.1);
            tw=tw+sp;
            tw=tw+String.format("  基本料金  %10.2f円\n",kihon3);
            tw=tw+sp;
            tw=tw+String.format("  従量単価  %10.2f円/m3\n",tanka3);

            String ansSt=Ksn.map.get("siki")+sp;
            ansSt=ansSt+String.format("　基本料金　%10.2f円\n",kihon);
            ansSt=ansSt+sp;
            ansSt=ansSt+String.format("　従量料金　%10.2f円\n",ans);
            ansSt=ansSt+sp;
            ansSt=ansSt+String.format("原料調整費  %10.2f円\n",tyosei);
            tw=tw+"\n";
            tw=tw+sp2;
            tw=tw+String.format("原料調整単価  %10.2f円/m3\n",ConfOpt.tyosei4kani);
            
            // Same tax handling as getMssg4tyosei, but the total is always labelled as gas.
            if (ConfOpt.sotoZei==0){
                //内税のとき
                if (tax>1){
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　　消費税  %10.2f円\n",(kihon+ans+tyosei)*(tax-1));
                }
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　ガス料金　%10.2f円\n\n",(kihon+ans+tyosei)*tax);
            }else{
                //外税のとき
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　ガス料金　%10.2f円\n\n",(kihon+ans+tyosei));
            }

            ansSt=ansSt+tw;//単価の表を追記

            // As in getMssg4tyosei, kjtp 0 replaces everything built so far with a notice.
            if (ConfOpt.kjtp == 0){
                ansSt=Ksn.map.get("siki")+sp;
                ansSt=ansSt+"基本、従量、従量料金単価を印字するためには、検針配送管理を最新版にバージョンアップする";
                ansSt=ansSt+"ことが必要です\n";
                ansSt=ansSt+Ksn.map.get("siki");
            }


            //参考までに今月の原料調整費の表示
            if ((ConfOpt.genryo_tyosei == 1)&&(ConfOpt.tyosei_prn>=1)){
                ansSt=ansSt+"\n　 　今月の原料調整費は "+MySub.formatDouble(ConfOpt.tyosei4kani, 2)+" 円/ｍ3 です。\n";
            }

            ansSt=ansSt+Ksn.map.get("siki");
            return ansSt;
    }


    /**
     * Uses only the first unit price of mapGTanka for rank: no bands and no override for mssgNum.
     * oilKenOrHaitatu 1 labels the volume as delivered, any other value as consumed.
     */
    public static String getMssg4Oil(int mssgNum, int rank, String amount,int oilKenOrHaitatu){
             String sp = "";

            if (ConfOpt.lpwidth==58){//58mm幅のとき
                sp = "　　";
            }else{
                //80mm幅のとき
                sp = "          ";
            }

            double usedgas = Double.parseDouble(amount);
            // Only index 0 is read, so any further prices in the array have no effect.
            double[] tanka_a = ConfOpt.mapGTanka.get(rank);//単価の配列
            // Example: 20 L at 100 gives 2000; with sotoZei 0 and tax 1.1 this prints 2000 before
            // tax, 200 as tax and 2200 as the total.
            double ryokin = usedgas * tanka_a[0];

            String ansSt=Ksn.map.get("siki")+sp;
            if (oilKenOrHaitatu==1){
             ansSt=ansSt+String.format("　給 油 量　%10.2fＬ\n", usedgas);
            }else{
             ansSt=ansSt+String.format("　消 費 量　%10.2fＬ\n", usedgas);
            }
            ansSt=ansSt+sp;
            ansSt=ansSt+String.format("  　単  価　%10.2f円\n", tanka_a[0]);
            // Unlike the other two methods, this one has no kjtp check, so the charge lines always
            // print.
            if (ConfOpt.sotoZei==0){
                //内税のとき
                if (ConfOpt.tax>1){
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　税抜料金　%10.2f円\n", ryokin);
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　　消費税  %10.2f円\n", (ConfOpt.tax-1)*ryokin);

                }
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　灯油料金　%10.2f円\n", ryokin*ConfOpt.tax);
            }else{
                //外税のとき
                ansSt=ansSt+sp;
                ansSt=ansSt+String.format("　灯油料金　%10.2f円\n", ryokin);
            }
            ansSt=ansSt + Ksn.map.get("siki");

            return ansSt;

    }

}
