package com.zentenia.influxdriver.Utils;

import java.util.Currency;

public class CurrencySymbolConverter {

    /**
     * The symbol of an ISO 4217 code, such as "$" for "USD".
     */
    public static String getCurrencySymbol(String code) {
        return Currency.getInstance(code).getSymbol();
    }
}
