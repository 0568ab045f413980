/*
 * Body of an auth-check response, holding an int stp and a string stk.
 */
package com.lorrorex.courser.model.contact;

public class CheckAuthBean {

	public int stp;
	public String stk;
}
