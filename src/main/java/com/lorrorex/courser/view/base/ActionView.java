package com.lorrorex.courser.view.base;

/**
 * Screen contract for reporting play errors, loading state and an empty view.
 */
public interface ActionView<T> extends ContextHolder<T> {
	/**
	 * show error hint dialog to user
	 */
	public void showPlayError(final int type, final String errorMessage, final int errorCode, int errorType);

	/**
	 * show loading progress bar
	 */
	public void setLoading(final boolean flag);

	public void hideLoading();

	public void showEmptyView();
}
