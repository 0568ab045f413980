/*
 * Certificate response for the player: the JSON key certificate maps to cert, alongside expire and
 * a server timestamp tsrp. PlayerCertModel overwrites interval after the fetch.
 */
package com.lorrorex.courser.business.video.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.courser.model.contact.DataBase;

public class PlayerCert extends DataBase {
    public int interval;
    @SerializedName("certificate")
    public String cert;

    @Override
    public String toString() {
        // interval is left out of this text.
        return "PlayerCert{" +
                "cert='" + cert + '\'' +
                ", expire='" + expire + '\'' +
                ", tsrp=" + tsrp +
                '}';
    }

    @SerializedName("expire")
    public String expire;
    @SerializedName("tsrp")
    public long tsrp;

}
