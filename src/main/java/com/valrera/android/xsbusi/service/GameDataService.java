package com.valrera.android.xsbusi.service;

/**
 * Holds the amount of the withdrawal being made; HttpRequestHelper reads it into the withdraw body.
 */
public class GameDataService {
    private int amountInt;

    /** The withdrawal's amount in fen (0.3 yuan gives 30). */
    public int getAmountInt() {
        return amountInt;
    }

    public void setWithdrawAmount(float yuan) {
        amountInt = Math.round(yuan * 100);
    }
}
