package com.lorrorex.courser.util;

import android.content.Context;
import android.content.Intent;

import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.model.contact.EntryItem;

/**
 * 按入口的forward地址（GlobalSchemeVariable里的lexuegaokao://...或网页地址）打开对应界面
 */
public class SchemeFactory {

    public static void startByForward(Context context, EntryItem item) {
        String forward = item.getForward();
        if (forward == null) {
            return;
        }
        if (forward.startsWith(GlobalSchemeVariable.PUSH_WEB)) {
            Intent intent = new Intent(context, CustomWebViewActivity.class);
            intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", item.getEntryName());
            intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", forward);
            start(context, intent);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_HOME)) {
            openMenu(context, MenuType.Home);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_TEACHER)) {
            openMenu(context, MenuType.Teacher);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_DISCOVER)) {
            openMenu(context, MenuType.Discover);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_ME)) {
            openMenu(context, MenuType.Me);
        }
    }

    private static void openMenu(Context context, MenuType menuType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_MENU, menuType);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
