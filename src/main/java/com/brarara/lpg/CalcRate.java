package com.brarara.lpg;

import java.util.Locale;

public class CalcRate {

	// 指定量 q から請求金額を算出して int を返す
	static int calc_rate(double q, String rank) {
		double billtoal;		// 請求金額(計算過程)
		// Code "100" is routed to the simple three-tier rate before parseInt runs.
		if (rank.equals("100"))
			return calc_rate4kani(q); // 簡易料金
		// 各種調整値を読込み
		int kencode = Integer.parseInt(rank);
		if (q < 0.0)
			return 0;
		double[] tanka_arry = ConfOpt.mapTanka.get(kencode);
		double[] max_flow_michi = ConfOpt.mapRateAry.get(kencode);
		// An unknown code has no tier table and returns 0.
		if (max_flow_michi == null)
			return 0;
		int round1 = (ConfOpt.round == 1) ? 1 : 0;
		if (ConfOpt.round == 2) round1 = ConfOpt.each_round[kencode];
		int round2 = (ConfOpt.round2 == 1) ? 1 : 0;
		if (ConfOpt.round2 == 2) round2 = ConfOpt.each_round2[kencode];
		// 請求金額を請求量に応じて計算する
		billtoal = ConfOpt.kihon[kencode] + 0.0;		// 基本料金を請求金額にセット
		// 段階通過 最後段の上限数一覧: max_flow_michi[] 配列の添い字は 1 から使う
		int len = max_flow_michi.length - 1;
		if (len == 0)
			// 従量単一の場合: 最後は求めた請求額を返す
			billtoal = billtoal + tanka_arry[0] * q;
		else {
			// 従量が段階の場合
			double rest = q;		// 請求量残 (q は調整額の計算に使うため残す)
			double remain = 0.0;		// 段階値減算後の余り量
			// Example with limits {0,10,20}, prices {a,b,c}: q=25 gives 10a+10b+5c, q=15 gives
			// 10a+5b, and q=10 gives 10a, because a zero remainder ends in the else branch.
			for (int jj = 1; jj <= len; jj++) {
				remain = rest - (max_flow_michi[jj] - max_flow_michi[jj - 1]);
				if (remain > 0.0) {	// まだ残っている?
					// remain ... まだ消費しきっていない余り量(請求量残)
					// 前段との差分に単価をかけて加算する
					billtoal = billtoal
							+ (max_flow_michi[jj] - max_flow_michi[jj - 1])
									* tanka_arry[jj - 1];
					rest = remain;		// 請求量残をセット
				} else { // あまりの量がマイナスになった場合 => ここで終わり
					// 最終段で割り切れる場合、余計に計算を実行している => 最終段数値
					// 同額なのでエラーにはならない
					billtoal = billtoal + rest * tanka_arry[jj - 1];
					break;
				}
			}
			if (remain > 0.0)		// 最終段を超えた残量に最終段の単価をかけて加える
				billtoal = billtoal + remain * tanka_arry[len];
		}
		// The adjustment is per unit and applies only when the global flag is on and this code's
		// flag is 0.
		if (ConfOpt.genryo_tyosei == 1 && ConfOpt.tyosei_each[kencode] == 0) {
			billtoal += ConfOpt.tyosei_gaku * q;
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

	// 簡易料金の請求金額を算出して int を返す
	static int calc_rate4kani(double q) {
		double t1 = ConfOpt.tanka1;
		double t2 = ConfOpt.tanka2;
		double t3 = ConfOpt.tanka3;
		double k1 = ConfOpt.kihon1;
		double k2 = ConfOpt.kihon2;
		double k3 = ConfOpt.kihon3;
		double m1 = ConfOpt.fromto1;
		double m2 = ConfOpt.fromto2;
		double ce = ConfOpt.tyosei4kani; // 調整額 (簡易料金)
		if (q < 0.0)
			return 0;
		t1 += ce;
		t2 += ce;
		t3 += ce;
		double biling; // 請求金額(計算過程)
		// The whole quantity is priced at one tier's base and unit price, not stepwise. q equal to
		// m1 falls into tier 1, as the printed table shows.
		if (q <= m1) { // 第１段の場合
			biling = k1 + t1 * q;
		} else if ((q > m1) && (q <= m2)) { // 第2段の場合
			biling = k2 + q * t2;
		} else { // 第3段の場合
			biling = k3 + q * t3;
		}
		if(ConfOpt.sotoZei == 0){
			biling *= ConfOpt.tax;
		}
		// The value is truncated, not rounded. The small offset keeps a float like 1299.9999999
		// from dropping to 1299. The round settings are not applied here.
		return (int) (biling + 0.00001);
	}


}
