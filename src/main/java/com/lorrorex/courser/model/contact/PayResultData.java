/*
 * Wraps the payment result as a ResultData alongside the fields inherited from ContractBase.
 */
package com.lorrorex.courser.model.contact;

public class PayResultData extends ContractBase {
	public ResultData result;

}
