/*
 * Danmu message body: text content plus an Extra object with further details.
 */
package com.lorrorex.courser.model.contact;

public class LorrorexDanmuContentBean {
	public String content;

	public Extra extra;
}
