/*
 * Turns a quantity into a whole-number charge for one rate type: a base fee plus tiered unit
 * prices read from ConfOpt tables keyed by the parsed type, optional tax, then rounding to one
 * decimal and to units or tens.
 */
package com.brarara.lpg;

import java.util.Locale;

public class CalcOil {

	static int calc_rate(double q, String typeKey) {
		//液体の場合は小数点を含むため、Double型とする．
		double billtoal = 0;		// 請求金額(計算過程)
		// 各種調整値を読込み
		int kencode = Integer.parseInt(typeKey);
		if (q < 0.0)
			return 0;
		double[] tanka_arry     = ConfOpt.mapGTanka.get(kencode);
		double[] max_flow_michi = ConfOpt.mapGRateAry.get(kencode);

		// 1 forces rounding to tens, 2 takes the per-type setting, and any other value turns it
		// off; round2 likewise picks half-up rounding over truncation.
		int round1 = (ConfOpt.round == 1) ? 1 : 0;
		if (ConfOpt.round == 2) round1 = ConfOpt.geach_round[kencode];

		int round2 = (ConfOpt.round2 == 1) ? 1 : 0;
		if (ConfOpt.round2 == 2) round2 = ConfOpt.geach_round2[kencode];

		// 基本料金を請求金額に加算
		billtoal += ConfOpt.gkihon[kencode];

		// 段階通過 最後段の上限数一覧: max_flow_michi[] 配列の添い字は 1 から使う
		int len = max_flow_michi.length - 1;
		int jj;
		if (len == 0)
			// 従量単一の場合: 最後は求めた請求額を返す
			billtoal = billtoal += tanka_arry[0] * q;
		else {
			// 従量が段階の場合
			double remain = 0.0;		// 段階値減算後の余り量
			// 段階の増分について
			for (jj = 1; jj <= len; jj++) {
				// Each pass bills one full tier width while quantity is left. With limits
				// {0,10,20}, prices {100,90,80} and q=25, it adds 1000, then 900, and after the
				// loop the last 5 at 80, for 2300 plus the base.
				remain = q - (max_flow_michi[jj] - max_flow_michi[jj - 1]);
				if (remain > 0.0) {	// まだ残っている?
					// remain ... まだ消費しきっていない余り量(請求量残)
					// 前段との差分に単価をかけて加算する
					billtoal += (max_flow_michi[jj] - max_flow_michi[jj - 1]) * tanka_arry[jj - 1];
					q = remain;		// 請求量残をセット
				} else { // あまりの量がマイナスになった場合 => ここで終わり
					// 最終段で割り切れる場合、余計に計算を実行している => 最終段数値
					// 同額なのでエラーにはならない
					billtoal += q * tanka_arry[jj - 1];
					break;
				}
			}
			// 最終段を超えた残量に最終段の単価をかけて加える
			if (remain > 0.0)
				billtoal += remain * tanka_arry[len];
		}

		//台紙表示にした場合は消費税の計算をする。
		if(ConfOpt.sotoZei == 0)
			billtoal *= ConfOpt.tax;
		//小数点が生じた場合に四捨五入
		String temp = String.format(Locale.ROOT, "%.1f", billtoal);
		double billtoal_d = Double.parseDouble(temp);
		//台紙上の請求金額は10円単位に変換
		int billtoal_i;
		if (round1==1){
			if (round2==1) {
				// Adding 5 before dividing rounds half up: 1234.5 gives 1230 and 1235.0 gives
				// 1240.
				billtoal_i = (int)Math.floor((billtoal_d + 5.0 ) / 10);
			}else{
				billtoal_i = (int)Math.floor(billtoal_d / 10);
			}
			billtoal_i = billtoal_i *10;
		}else{
			if (round2==1) {
				billtoal_i = (int) Math.floor(billtoal_d + 0.5);
			}else{
				billtoal_i = (int) Math.floor(billtoal_d);
			}
		}
		return billtoal_i;
	}
}
