/*
 * Holds a user profile together with a gift image URL and a count.
 */
package com.lorrorex.courser.model.contact;

public class Extra {
    public UserProfile userprofile;
    public String giftUrl;
    public int giftCount;

}
