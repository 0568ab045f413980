/*
 * Plain public fields for a share: image URL, title, description, link and a show flag.
 */
package com.lorrorex.courser.model.contact;

public class ShareWebBean {
	public String imageUrl ;
	public String title;
	public String description;
	public String shareUrl;
	public boolean isShow;
}
