/*
 * Adds a list of FilterModelData sort options to FilterSortBaseData.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class SortData extends FilterSortBaseData{
	public List<FilterModelData> sortsList;
}
