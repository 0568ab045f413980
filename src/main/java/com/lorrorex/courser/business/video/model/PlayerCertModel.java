/*
 * Singleton that keeps a player certificate usable, caching it in memory and in a private
 * SharedPreferences file. setUp must run first, because it supplies the context, prefs, device id
 * and key digest that the other methods use. check() reports success at once when a stored
 * certificate is more than three days from expiry, and otherwise POSTs for a new one. A new
 * certificate is persisted with a computed clock offset before the listener is told. release()
 * clears the context, prefs and cached certificate, so setUp is needed again before further use.
 */
package com.lorrorex.courser.business.video.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.business.video.bean.PlayerCert;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.MyLogger;

import java.util.Locale;

/**
 * 播放证书
 */

public class PlayerCertModel {


    /**
     * check() triggers these callbacks: onSucceed after a usable certificate is found or a new one
     * is stored, and onError with the server's rpco and msg, or with 500 on a transport failure.
     */
    public static interface OnResultListener {
        void onError(int code, String msg);

        void onSucceed();
    }

    private static final String SP_NAME = "player_cert";
    private static final String SP_KEY_CERT = "cert";
    private static final String SP_KEY_INTERVAL = "interval";
    private static final String SP_KEY_EXPIRE = "expire";
    /**
     * The instance is created eagerly when the class loads, and the private constructor keeps it
     * the only one.
     */
    private static final PlayerCertModel mInstance = new PlayerCertModel();

    SharedPreferences mSp;
    private Context mCtx;
    OnResultListener mListener;
    /**
     * When set, getFromLocal returns this object instead of reading prefs, so it takes priority
     * over the stored values.
     */
    PlayerCert mPlayerCert;

    private String keyStoreSHA1Md5;
    private String version;
    private String did;


    /**
     * 获取单例
     */
    public static PlayerCertModel getInstance() {
        return mInstance;

    }

    /**
     * 检查播放证书是否无效
     */
    public void check() {
        if (isUsable()) {
            mPlayerCert = getFromLocal();
            if (null != mListener) {
                mListener.onSucceed();
            }
            return;
        }
        getFromNet();
    }

    /**
     * 取播放证书（不管有效与否）
     */
    public PlayerCert getPlayerCert() {
        return getFromLocal();
    }

    public String getDevicesId() {
        return did;
    }

    /**
     * 初始化，配置播放相关信息
     *
     * @param ctx            上下文
     * @param keyStoreSHA1Md 证书摘要
     * @param version        版本号
     * @param did            设备号
     */
    public PlayerCertModel setUp(Context ctx, String keyStoreSHA1Md, String version, String did) {
        // Only the application context is kept, because this singleton outlives any single screen.
        mCtx = ctx.getApplicationContext();
        this.keyStoreSHA1Md5 = keyStoreSHA1Md;
        this.version = version;
        this.did = did;
        mSp = mCtx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns the singleton so configuration can be chained, for example setUp(...).check().
        return mInstance;
    }

    public void setResultListener(OnResultListener listener) {
        mListener = listener;
    }

    /**
     * 删除播放证书
     */
    public boolean deleteCert() {
        mPlayerCert = null;
        // commit writes synchronously and returns whether the clear succeeded, and it removes
        // every key in the player_cert file.
        return mSp.edit().clear().commit();
    }

    private PlayerCertModel() {
    }

    public void release() {
        mSp = null;
        mCtx = null;
        mPlayerCert = null;
    }

    //get from memory, or else from local sp
    private PlayerCert getFromLocal() {
        // Never returns null: the cached object itself is returned when present, otherwise a new
        // object filled from prefs.
        PlayerCert tmp = new PlayerCert();
        if (null == mPlayerCert) {
            tmp.cert = mSp.getString(SP_KEY_CERT, null);
            tmp.interval = mSp.getInt(SP_KEY_INTERVAL, 0);
            // If nothing is stored, the defaults give a null cert, an interval of 0 and a null
            // expire.
            tmp.expire = mSp.getString(SP_KEY_EXPIRE, null);
        } else {
            //mem
            tmp = mPlayerCert;
        }
        return tmp;
    }

    private boolean isUsable() {
        PlayerCert pc = getFromLocal();
        //check expire
        return null != pc && !TextUtils.isEmpty(pc.cert) && !isExpired(pc);
    }

    private boolean isExpired(PlayerCert params) {
        long exp = 0;
        // An expire value that is not all digits leaves exp at 0, so the certificate counts as
        // expired.
        if (TextUtils.isDigitsOnly(params.expire)) {
            exp = Long.parseLong(params.expire);
        }
        long now = System.currentTimeMillis() / 1000;
        //eg: now>exp-3*24*3600 expired
        return now >= exp - 3 * 24 * 3600;
    }

    private void getFromNet() {
        // Any earlier certificate request is cancelled first, using the same tag as
        // RequestManager.add below, so only one is in flight.
        RequestManager.cancel(getClass().getSimpleName());
        // The URL carries the device id and key digest from setUp and no session id.
        String url = String.format(ApiUrls.PLAYER_CERT_URL, did, keyStoreSHA1Md5);
        final Class<PlayerCert> tClass = PlayerCert.class;

        Response.Listener<PlayerCert> listener = new Response.Listener<PlayerCert>() {
            @Override
            public void onResponse(PlayerCert response) {
                // The server's own result code is checked here, separately from the HTTP status.
                if (response.rpco == 200) {
                    SharedPreferences.Editor editor = mSp.edit();

                    long nowTsrp = System.currentTimeMillis();
                    // This is the offset between server and device clocks in seconds. For example,
                    // server tsrp 1000005000 and now 1000000000 give 5, which is stored as the
                    // interval.
                    final long tsrp = (response.tsrp - nowTsrp) / 1000;
                    MyLogger.e("cert_cert", String.format(Locale.getDefault(), "server tsrp %d , current time millis %d,interval millis %d",
                            response.tsrp, nowTsrp, tsrp));
                    response.interval = (int) tsrp;
                    boolean ret = editor.putString(SP_KEY_CERT, response.cert).
                            putInt(SP_KEY_INTERVAL, response.interval).
                            putString(SP_KEY_EXPIRE, response.expire).commit();
                    // The cache is updated and onSucceed is called only when commit returns true.
                    if (ret) {
                        mPlayerCert = response;
                        if (null != mListener) mListener.onSucceed();
                    }
                } else if (null != mListener) {
                    mListener.onError(response.rpco, response.msg);
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every transport failure is reported as code 500, before any details are logged.
                if (null != mListener)
                    mListener.onError(500, error.getMessage());
                // Status, headers and body are logged only when a server response came back.
                if (null == error.networkResponse) return;
                NetworkResponse response = error.networkResponse;
                String tag = PlayerCertModel.class.getSimpleName();
                MyLogger.e(tag, String.format(Locale.getDefault(),
                        "error: code %d\n ,head %s\n,message:%s",
                        response.statusCode,
                        response.headers.toString(), new String(response.data)));
            }
        };
        GsonRequest<PlayerCert> request = new GsonRequest<>(
                Request.Method.POST, url, tClass, null, listener, errorListener
        );
        // The tag is the class's simple name, matching the cancel at the start of this method.
        RequestManager.add(request, getClass().getSimpleName());
    }
}
