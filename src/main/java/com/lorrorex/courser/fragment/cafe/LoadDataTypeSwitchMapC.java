/*
 * Fills a table indexed by LoadDataType ordinal with 1 for LoadFromCache, 2 for LoadMore and 3 for
 * Refresh, and leaves every other constant at 0.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.model.base.LoadDataType;

class LoadDataTypeSwitchMapC {
	/**
	 * Its length equals the number of enum constants at runtime; the separate try blocks make each
	 * assignment independent, so a missing constant only leaves its own slot at 0.
	 */
	static final int[] $SwitchMap$com$lorrorex$courser$model$base$LoadDataType = new int[LoadDataType.values().length];

	static {
		try {
			$SwitchMap$com$lorrorex$courser$model$base$LoadDataType[LoadDataType.LoadFromCache.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$lorrorex$courser$model$base$LoadDataType[LoadDataType.LoadMore.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$com$lorrorex$courser$model$base$LoadDataType[LoadDataType.Refresh.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
			;
		}

	}
}
