/*
 * Turns a failed Volley request into user feedback: timeouts and lost connections show a short
 * slow-network toast, and those plus any other network error set NetworkChangeReceiver.firstTime
 * to true, while auth, server and parse failures do nothing.
 */
package com.zentenia.influxdriver.Utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zentenia.influxdriver.R;

public class VolleyErrorResponse {

    public static void VolleyError(Context con, VolleyError error) {
        // NoConnectionError is a subclass of NetworkError, so this test must come before the
        // NetworkError branch or the toast would never appear.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(con, con.getResources().getString(R.string.service_request_net_slow_alert), Toast.LENGTH_SHORT).show();
            NetworkChangeReceiver.firstTime=true;
        } else if (error instanceof AuthFailureError) {
        } else if (error instanceof ServerError) {
        } else if (error instanceof NetworkError) {
            NetworkChangeReceiver.firstTime=true;
        } else if (error instanceof ParseError) {
        }
    }
}
