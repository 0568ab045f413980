/*
 * A singleton that supplies the province, city, district and school lists. The first three levels
 * come from the bundled area.json asset. It is parsed once into areaJSONObject, and each level is
 * looked up by name and kept in memory. These lookups are synchronous and return null when nothing
 * is found. Schools come from a network request and arrive only through EventBus, as a
 * LoadSchoolEvent or a LoadDataErrorEvent. Both are keyed by the three names joined together.
 */
package com.lorrorex.courser.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.config.AppConfig;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.bean.LoadSchoolEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.SchoolData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.file.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolDataProvider {

    private static final String PROVINCE_KEY = "province";

    /**
     * Null until a non-empty province array is read from the asset.
     */
    private List<String> provinces;

    /**
     * Keyed by province name; only non-empty lists are stored.
     */
    private HashMap<String, List<String>> cachedCities;

    /**
     * Keyed by city name alone, so equal city names in different provinces share one entry.
     */
    private HashMap<String, List<String>> cachedDistricts;

    /**
     * Keyed by province, city and district joined with no separator.
     */
    private HashMap<String, List<String>> cachedSchools;

    /**
     * Null until initJSONObject parses the asset; stays null after a failure, and the next call
     * retries.
     */
    private JSONObject areaJSONObject;

    private SchoolDataProvider() {
    }

    public static SchoolDataProvider getInstance() {
        return SchoolDataProviderHolder.instance;
    }

    public static void reset() {
        SchoolDataProviderHolder.reset();
    }

    public List<String> loadProvinces(Context context) {
        // Only a non-empty cached list is returned directly; null or empty triggers a fresh read.
        if (provinces != null && provinces.size() > 0) {
            return provinces;
        }

        try {
            initJSONObject(context);

            if (areaJSONObject != null) {
                // The province list sits under the "province" key, and each province or city name
                // is itself a top-level key for its children.
                JSONArray array = areaJSONObject.optJSONArray(PROVINCE_KEY);
                if (array != null && array.length() > 0) {
                    provinces = new ArrayList<String>();
                    int arrayLength = array.length();
                    for (int i = 0; i < arrayLength; i++) {
                        provinces.add(array.optString(i));
                    }
                }
            }

        } catch (Exception e) {
            // do nothing
        }
        // Any parse error is swallowed, so the result may be null.
        return provinces;
    }

    public List<String> loadCities(Context context, String province) {
        List<String> cities = null;

        if (cachedCities != null && cachedCities.get(province) != null && cachedCities.get(province).size() > 0) {
            return cachedCities.get(province);
        }

        try {
            initJSONObject(context);

            if (areaJSONObject != null) {
                // City lists are top-level entries keyed by the province name.
                JSONArray array = areaJSONObject.optJSONArray(province);
                if (array != null && array.length() > 0) {
                    cities = new ArrayList<String>();
                    int arrayLength = array.length();
                    for (int i = 0; i < arrayLength; i++) {
                        cities.add(array.optString(i));
                    }

                    if (cachedCities == null) {
                        cachedCities = new HashMap<String, List<String>>();
                    }
                    // Only found lists are cached, so a province missing from the asset is looked
                    // up again on every call and returns null.
                    cachedCities.put(province, cities);
                }
            }

        } catch (Exception e) {
            // do nothing
        }
        return cities;
    }

    public List<String> loadDistricts(Context context, String city) {
        List<String> districts = null;

        if (cachedDistricts != null && cachedDistricts.get(city) != null && cachedDistricts.get(city).size() > 0) {
            return cachedDistricts.get(city);
        }

        try {
            initJSONObject(context);

            if (areaJSONObject != null) {
                // District lists are top-level entries keyed by the city name.
                JSONArray array = areaJSONObject.optJSONArray(city);
                if (array != null && array.length() > 0) {
                    districts = new ArrayList<String>();
                    int arrayLength = array.length();
                    for (int i = 0; i < arrayLength; i++) {
                        districts.add(array.optString(i));
                    }

                    if (cachedDistricts == null) {
                        cachedDistricts = new HashMap<String, List<String>>();
                    }
                    cachedDistricts.put(city, districts);
                }
            }

        } catch (Exception e) {
            // do nothing
        }
        return districts;
    }

    public void loadSchools(String province, String city, String distrct) {
        // E.g. "A", "B" and "C" give "ABC"; the same string is the event key, so subscribers match
        // replies by it.
        final String cacheKey = province + city + distrct;
        if (cachedSchools != null && cachedSchools.get(cacheKey) != null && cachedSchools.get(cacheKey).size() > 0) {
            // On a cache hit the event is posted synchronously, before this call returns.
            onLoadDataFromCacheCompleted(cacheKey, cachedSchools.get(cacheKey));
            return;
        }

        Response.Listener<SchoolData> listener = new Response.Listener<SchoolData>() {

            @Override
            public void onResponse(SchoolData response) {
                // Each listener captures its own cacheKey, so every reply is tagged with the
                // request that caused it.
                onLoadDataCompleted(response, cacheKey);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadDataError(cacheKey, error);
            }
        };

        GsonRequest<SchoolData> request = null;

        String api = null;

        try {
            // Each part is URL-encoded as UTF-8 before it goes into the format string.
            api = String.format(ApiUrls.SCHOOL_LIST_URL, URLEncoder.encode(province, "UTF-8"),
                    URLEncoder.encode(city, "UTF-8"), URLEncoder.encode(distrct, "UTF-8"));
            request = new GsonRequest<SchoolData>(Request.Method.GET, api, SchoolData.class,
                    null, listener, errorListener);

            RequestManager.add(request, this);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support; if this branch ran, no event
            // would be posted.
            if (AppConfig.PRINT_STACK_TRACES) {
                e.printStackTrace();
            }
        }
    }

    protected void onLoadDataFromCacheCompleted(String eventKey, List<String> schools) {
        EventBus.getDefault().post(LoadSchoolEvent.build(eventKey, schools));
    }

    /**
     * A non-empty school list is cached under the key before the event is posted.
     */
    protected void onLoadDataCompleted(SchoolData response, String eventKey) {
        // 有数据，缓存、输出数据
        if (response != null && response.getSchools() != null && response.getSchools().size() > 0) {
            if (cachedSchools == null) {
                cachedSchools = new HashMap<String, List<String>>();
            }
            cachedSchools.put(eventKey, response.getSchools());
        }
        // The event is posted even for an empty reply, with null schools when the response is
        // null; empty results are not cached, so the next call fetches again.
        EventBus.getDefault().post(LoadSchoolEvent.build(eventKey, response == null ? null : response.getSchools()));
    }

    protected void onLoadDataError(String eventKey, Exception e) {
        // Failures arrive as a Refresh-type error event under the same key.
        EventBus.getDefault().post(LoadDataErrorEvent.build(eventKey, LoadDataType.Refresh, e));
    }

    private void initJSONObject(Context context) {
        // Parses the asset at most once per instance; a failure sets the field to null so a later
        // call retries.
        if (areaJSONObject == null) {
            try {
                String result = FileUtil.readAssets(context, "area.json");

                areaJSONObject = new JSONObject(result);
            } catch (Exception e) {
                areaJSONObject = null;
            }
        }
    }

    private static class SchoolDataProviderHolder {

        public static SchoolDataProvider instance = new SchoolDataProvider();

        public static void reset() {
            if (instance != null) {
                // Replaces the instance, discarding all caches; pending requests are not cancelled
                // and still post their events.
                instance = new SchoolDataProvider();
            }
        }
    }
}
