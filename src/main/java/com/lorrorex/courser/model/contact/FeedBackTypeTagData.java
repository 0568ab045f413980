/*
 * Adds a FeedBackTypeTagBean body to the fields DataBase provides.
 */
package com.lorrorex.courser.model.contact;

public class FeedBackTypeTagData extends DataBase {

    public FeedBackTypeTagBean body;
}
