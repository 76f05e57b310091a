/*
 * Checks gas and kerosene charges from CalcRate and CalcOil against the rate tables and rounding
 * switches held in static ConfOpt fields. Because that state is shared across tests, it is set
 * afresh before each case.
 */
package com.brarara.lpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The pricing rules 検針 and the rate tables rest on, tax taken as 1 unless a case sets it. */
public class RateRulesTest {

    /**
     * Runs before every test, so the tax and rounding changes made by one case do not leak into
     * the next.
     */
    @Before
    public void setUp() {
        ConfOpt.tax = 1.0;
        ConfOpt.round = 0;
        ConfOpt.round2 = 0;
        ConfOpt.mapTanka.put(0, new double[] {600, 500, 400});
        ConfOpt.mapRateAry.put(0, new double[] {0, 10, 20});
        ConfOpt.mapGTanka.put(0, new double[] {110});
        ConfOpt.mapGRateAry.put(0, new double[] {0});
    }

    @Test
    public void gasIsPricedBandByBand() {
        assertEquals(1650 + 10 * 600, CalcRate.calc_rate(10, "0"));
        // A volume of 25 spans all three bands: 10 at 600, 10 at 500 and 5 at 400.
        assertEquals(1650 + 10 * 600 + 10 * 500 + 5 * 400, CalcRate.calc_rate(25, "0"));
        assertEquals(0, CalcRate.calc_rate(-1, "0"));
        assertEquals(0, CalcRate.calc_rate(5, "2"));
    }

    @Test
    public void roundingToTenYenAndToTheYen() {
        ConfOpt.tax = 1.05;
        // Each row is {round, round2, expected}; 0.5 units give (1650 + 300) × 1.05 = 2047.5
        // before rounding.
        int[][] cases = {{1, 1, 2050}, {1, 0, 2040}, {0, 1, 2048}, {0, 0, 2047}};
        for (int[] c : cases) {
            ConfOpt.round = c[0];
            ConfOpt.round2 = c[1];
            assertEquals(c[2], CalcRate.calc_rate(0.5, "0"));
        }
    }

    @Test
    public void simpleRateTakesOneTierForTheWholeVolume() {
        // Adding 0.00001 before the int cast keeps floating error from truncating a whole yen
        // away.
        assertEquals((int) (866 + 8 * (410.39 + 30.24) + 0.00001), CalcRate.calc_rate(8, "100"));
        assertEquals((int) (1770.16 + 30 * (297.37 + 30.24) + 0.00001), CalcRate.calc_rate(30, "100"));
        assertEquals((int) (1870.16 + 30.1 * (267.37 + 30.24) + 0.00001), CalcRate.calc_rate(30.1, "100"));
        ConfOpt.kjtp = 1;
        String message = MyText.getMssg4kangas(0, 0, "8");
        assertTrue(message, message.contains("基本料金　    866.00円"));
    }

    @Test
    public void keroseneUsesItsOwnTable() {
        assertEquals(1650 + 20 * 110, CalcOil.calc_rate(20, "0"));
    }
}
