/*
 * Reports whether new messages exist and how many, through two getters.
 */
package com.lorrorex.courser.model.contact;

public class PubNewMsgData extends ContractBase {

	public boolean has_new_msg;
	public int msg_total;

	public boolean hasNewMsg() {
		return has_new_msg;
	}

	public int getMessageTotal() {
		return msg_total;
	}

}
