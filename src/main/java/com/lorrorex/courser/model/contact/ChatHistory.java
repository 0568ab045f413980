/*
 * Response carrying one content string, bound to the JSON key "content".
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.SerializedName;

public class ChatHistory extends ContractBase {

	@SerializedName("content")
	public String content;
}
