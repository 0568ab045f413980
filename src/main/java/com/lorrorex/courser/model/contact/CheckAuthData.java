/*
 * Auth-check response whose body field holds the CheckAuthBean payload.
 */
package com.lorrorex.courser.model.contact;

public class CheckAuthData extends DataBase {

	public CheckAuthBean body;
}
