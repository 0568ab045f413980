/*
 * Holds player display settings, mapped from JSON keys by Gson's @SerializedName, each with a
 * plain getter and setter.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.SerializedName;

public class PlayerConfig {

	/**
	 * The JSON key is upper-case OSDMaxLength, unlike the field name.
	 */
	@SerializedName("OSDMaxLength")
	private int osdMaxLength;

	@SerializedName("isLiveRectify")
	private boolean isLiveRectify;

	/**
	 * The key isOSDAlpha is read into a float, not a boolean, so its JSON value must be numeric.
	 */
	@SerializedName("isOSDAlpha")
	private float osdAlpha;

	/**
	 * Likewise, isOSDRefresh is read as an int and held as osdRefreshInterval.
	 */
	@SerializedName("isOSDRefresh")
	private int osdRefreshInterval;

	@SerializedName("isOSDShown")
	private boolean isOSDShown;

	public int getOsdMaxLength() {
		return osdMaxLength;
	}

	public void setOsdMaxLength(int osdMaxLength) {
		this.osdMaxLength = osdMaxLength;
	}

	public boolean isLiveRectify() {
		return isLiveRectify;
	}

	public void setLiveRectify(boolean isLiveRectify) {
		this.isLiveRectify = isLiveRectify;
	}

	public float getOsdAlpha() {
		return osdAlpha;
	}

	public void setOsdAlpha(float osdAlpha) {
		this.osdAlpha = osdAlpha;
	}

	public int getOsdRefreshInterval() {
		return osdRefreshInterval;
	}

	public void setOsdRefreshInterval(int osdRefreshInterval) {
		this.osdRefreshInterval = osdRefreshInterval;
	}

	public boolean isOSDShown() {
		return isOSDShown;
	}

	public void setOSDShown(boolean isOSDShown) {
		this.isOSDShown = isOSDShown;
	}

}
