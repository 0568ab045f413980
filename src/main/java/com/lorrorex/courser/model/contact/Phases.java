/*
 * Adds a public list of FilterModelData phase entries to FilterSortBaseData.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class Phases extends FilterSortBaseData {
	public List<FilterModelData> phasesList;

}
