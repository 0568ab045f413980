/*
 * Contract for objects that can supply an Android Context through getContext.
 */
package com.lorrorex.courser.view.base;

import android.content.Context;

public interface ContextHolder<T> {
	public Context getContext();

}
