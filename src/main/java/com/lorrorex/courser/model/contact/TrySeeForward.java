/*
 * Gson-mapped link entry with a display name and url.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.SerializedName;

public class TrySeeForward {

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;
}
