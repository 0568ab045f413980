/*
 * Checks with Robolectric that SchemeFactory.startByForward turns a forward string into the intent
 * it starts. Menu links are fed back to the running MainActivity as new intents and must make the
 * matching page visible, while an address on ApiUrls.HOST must start CustomWebViewActivity
 * carrying that address.
 */
package com.lorrorex.courser.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * F3: deep links open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeFactoryTest {

    /**
     * Wraps the forward in an EntryItem, lets SchemeFactory start it from the given activity and
     * returns the intent Robolectric recorded for that start; getNextStartedActivity also takes it
     * off the recorded list, so each call sees only its own start.
     */
    private static Intent forward(Activity from, String forward) {
        EntryItem item = new EntryItem();
        item.setEntryName("活动");
        item.setForward(forward);
        SchemeFactory.startByForward(from, item);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void menuLinksSwitchTheMainScreenAndWebLinksOpenAPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent me = forward(main.get(), GlobalSchemeVariable.ENTRY_KEY_ME);
        main.newIntent(me);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.main_page_me).getVisibility());

        // The me page shown by the previous step must be hidden again once home is selected.
        Intent home = forward(main.get(), "lexuegaokao://home");
        main.newIntent(home);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.main_page_home).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.main_page_me).getVisibility());

        // A web address is not fed back to MainActivity; the started intent must name the web view
        // screen and carry the full address under the extra key BUNDLE_CUSTOM_WEBKIT_URL.
        Intent web = forward(main.get(), ApiUrls.HOST + "/web/activity");
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrls.HOST + "/web/activity", web.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
    }
}
