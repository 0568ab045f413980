/*
 * Response holding the list of content modules, each with its own courses.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MainContentList extends  ContractBase {

	/**
	 * 内容列表
	 */
	public List<MainContentData> videos;
}
