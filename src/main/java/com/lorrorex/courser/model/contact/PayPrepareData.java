/*
 * Carries the fields returned when a payment is prepared, such as signatures, nonces, the trade
 * number, the prepay id, the package and the timeouts. All fields are public strings and the
 * getters just return them. Gson's @SerializedName fixes the JSON key for each annotated field.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.SerializedName;

public class PayPrepareData extends ContractBase {

	public String trade_sign;
	public String nonce_str;
	public String subject;
	public String body;
	public String notify_url;
	@SerializedName("sign_type")
	public String sign_type;
	public String server_trade_no;
	public String pay_type;
	public String prepay_id;

	@SerializedName("pub_acc")
	public String pub_acc;
	@SerializedName("app_key")
	public String app_key;

	@SerializedName("nonce")
	public String nonce;

	@SerializedName("app_id")
	public String app_id;
	/**
	 * The JSON key token_id fills the camel-case field tokenId; bargainor_id below works the same
	 * way.
	 */
	@SerializedName("token_id")
	public String tokenId;
	@SerializedName("bargainor_id")
	public String bargainorId;

	public String params;

	/**
	 * package is a Java keyword, so the JSON key "package" is bound to package_sign instead.
	 */
	@SerializedName("package")
	public String package_sign;

	public String pay_timeout;

	public String pay_time;

	public String getPub_acc() {
		return pub_acc;
	}

	public String getAppkey() {
		return app_key;
	}

	public String getNonce() {
		return nonce;
	}

	public String getAppid() {
		return app_id;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getBargainorId() {
		return bargainorId;
	}

	public String getParams() {
		return params;
	}

	/**
	 * params is the only field with a setter, so it can be replaced after the object is filled.
	 */
	public void setParams(String params) {
		this.params = params;
	}

	public String getPrepayID() {
		return prepay_id;
	}

	public String getServerTradeNO() {
		return server_trade_no;
	}

	public String getTradeSign() {
		return trade_sign;
	}

	public String getNonceStr() {
		return nonce_str;
	}

	public String getNotifyURL() {
		return notify_url;
	}

	public String getSignType() {
		return sign_type;
	}

	public String getPayType() {
		return pay_type;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getPackageSign() {
		return package_sign;
	}

	public String getPayTimeout() {
		return pay_timeout;
	}

	public String getPayTime() {
		return pay_time;
	}
}
