/*
 * Builds a dropdown listing each live line as a numbered text, highlighted when its URL equals
 * currentUrl. A tap dismisses the popup and passes the chosen LiveUrl to the listener. The popup
 * is focusable and outside-touchable with a transparent background, so a tap outside can close it.
 */
package com.lorrorex.courser.view.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.LiveUrl;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 直播线路选择，当前线路高亮；选中一条后关闭
 */
public class LiveUrlPopup extends PopupWindow {

    public interface OnUrlSelectedListener {
        void onUrlSelected(LiveUrl url);
    }

    public LiveUrlPopup(Context context, List<LiveUrl> urls, String currentUrl, final OnUrlSelectedListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.live_line_background);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.live_line_padding);
        for (int i = 0; i < urls.size(); i++) {
            final LiveUrl url = urls.get(i);
            TextView item = new TextView(context);
            item.setText(context.getString(R.string.live_line, i + 1));
            item.setTextColor(context.getResources().getColor(url.getUrl().equals(currentUrl)
                    ? R.color.live_line_selected : R.color.live_line_normal));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the callback, so a dismiss listener runs
                    // before the new line starts loading.
                    dismiss();
                    listener.onUrlSelected(url);
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
