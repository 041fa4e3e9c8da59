package com.app.service;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zentenia.influxdriver.Utils.VolleyErrorResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's form requests to the ride backend through one Volley queue and hands the
 * answer to a ServiceListener on the main thread.
 */
public class ServiceManager {

    /**
     * When this system property holds a base address on this machine, such as
     * http://127.0.0.1:8089, every request goes there with its path kept.
     */
    public static final String BACKEND_PROPERTY = "influx.backend";

    private static RequestQueue requestQueue;
    private Context context;
    private ServiceListener listener;

    public interface ServiceListener {
        void onCompleteListener(Object object);

        void onErrorListener(Object object);
    }

    public ServiceManager(Context context, ServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The method is one of Volley's Request.Method values; the params are sent as form fields.
     */
    public void makeServiceRequest(String url, int method, final HashMap<String, String> params) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend != null && !backend.isEmpty()) {
            url = backend + Uri.parse(url).getPath();
        }
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onCompleteListener(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorResponse.VolleyError(context, error);
                listener.onErrorListener(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        getRequestQueue(context).add(request);
    }

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
