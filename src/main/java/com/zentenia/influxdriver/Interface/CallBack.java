/*
 * Contract for reporting an outcome as either a result string or an error string.
 */
package com.zentenia.influxdriver.Interface;

public interface CallBack {

    void onComplete(String result);
    void onError(String Error);
}
