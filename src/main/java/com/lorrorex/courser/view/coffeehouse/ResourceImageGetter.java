/*
 * Resolves images in HTML text for a post body. Each source is read as a resource id and loaded as
 * a drawable, sized to its intrinsic dimensions.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

class ResourceImageGetter implements Html.ImageGetter {

	final PostBodyView bodyView;
	final Context context;

	ResourceImageGetter(PostBodyView view, Context context) {
		this.bodyView = view;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		if (!TextUtils.isEmpty(source)) {
			// The source must be a decimal integer, or parseInt throws NumberFormatException. An
			// empty source yields null.
			int id = Integer.parseInt(source);
			drawable = context.getResources().getDrawable(id);
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
		}
		return drawable;
	}

}
