/*
 * Runs on the IntentService worker thread to send the current report: it serializes the BuryModel
 * bean with Gson, wraps it as a JSONObject and posts it to ApiUrls.BURY_URL through a Volley queue
 * shared by all runs of the service. Success and failure are only logged. Right after queuing it
 * clears BuryModel, so the next report starts empty while the queued request keeps its own
 * JSONObject.
 */
package com.lorrorex.courser.business.bury;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.util.MyLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class BuryService extends IntentService {

    /**
     * Created once under the class lock and reused, so repeated service starts do not each create
     * a new Volley queue with its own threads.
     */
    private static RequestQueue sQueue;


    public BuryService() {
        super("BuryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Makes sure a bean exists, building it from device details if killData had cleared it.
        BuryModel.getInstance().getBuryBean();
        RequestQueue mQueue;
        synchronized (BuryService.class) {
            if (sQueue == null) {
                sQueue = Volley.newRequestQueue(getApplicationContext());
            }
            mQueue = sQueue;
        }

        Gson gson = new Gson();
        // Gson uses the bean's field names as JSON keys and the record classes' SerializedName
        // keys inside the lists; the string is parsed again because JsonObjectRequest takes a
        // JSONObject body.
        String json = gson.toJson(BuryModel.getInstance().getBuryBean());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                ApiUrls.BURY_URL,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyLogger.e("robin-BuryService===\u57cb\u70b9\u6210\u529f\u6570\u636e:", response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MyLogger.e("robin-BuryService===\u57cb\u70b9\u6210\u529f\u6570\u636e:", volleyError.toString());
                    }
                }
        ) {
        };
        mQueue.add(request);
        // 记录已交给请求，丢掉它，下一页的上报从新记录开始
        BuryModel.getInstance().killData();

    }
}
