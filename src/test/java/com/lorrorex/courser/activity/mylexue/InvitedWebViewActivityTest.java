/*
 * Robolectric test of the invite web page, opened through TestSupport.forward with the share entry
 * key. After the first load it calls the WebViewClient and WebChromeClient directly, in the order
 * a failed load and a retry would, to show the error view, reload and hide it. It then opens the
 * coupon page and shares once both share bitmaps exist. Last, it enters full-screen video and
 * leaves it with back, checking the head bar and orientation each time.
 */
package com.lorrorex.courser.activity.mylexue;

import static com.lorrorex.courser.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.util.GlobalSchemeVariable;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * M3: the invite page from the stand-in, its error view and retry, the coupon page, sharing with both
 * images, and full-screen video.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitedWebViewActivityTest {

    @Test
    public void invitePageRetriesSharesAndPlaysFullscreen() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(801);
        final InvitedWebViewActivity invite = Robolectric.buildActivity(InvitedWebViewActivity.class,
                TestSupport.forward(GlobalSchemeVariable.ENTRY_KEY_SHARE)).setup().get();
        final WebView web = (WebView) invite.findViewById(R.id.invited_webview);
        // The page URL is loaded asynchronously, so the test waits until the shadow has recorded a
        // load.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        String url = ApiUrls.HOST + "/web/invite";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("邀请好友一起学", invite.headBar.getTitleTextView().getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        ViewGroup content = (ViewGroup) invite.findViewById(R.id.invited_content);
        // The error view is taken as the last child of the content layout.
        View error = content.getChildAt(content.getChildCount() - 1);
        // An error between start and finish leaves the error view showing, and the page title
        // reported afterwards does not replace the head bar's title.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, -2, "offline", url);
        client.onPageFinished(web, url);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "网页无法打开");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("邀请好友一起学", invite.headBar.getTitleTextView().getText().toString());
        // Tapping the error view triggers exactly one reload; a clean start and finish afterwards
        // hide the error view again.
        error.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, error.getVisibility());

        invite.findViewById(R.id.invited_coupon).performClick();
        Intent coupon = shadowOf(invite).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(ApiUrls.COUPON_PAGE_URL, coupon.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));

        invite.findViewById(R.id.view_shared_headbar_right).performClick();
        // The share dialog appears only once its weibo button exists, and by then both share
        // bitmaps must be set.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_shared_weibo) != null;
            }
        });
        assertTrue(invite.shareBitmap != null && invite.shareAltBitmap != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_shared_weibo).performClick();
        assertEquals("分享成功", toast());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // A custom full-screen view hides the head bar and requests landscape; onBackPressed then
        // restores the head bar and portrait. The callback passed here does nothing.
        chrome.onShowCustomView(new View(invite), new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
            }
        });
        assertEquals(View.GONE, invite.headBar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, invite.getRequestedOrientation());
        invite.onBackPressed();
        assertEquals(View.VISIBLE, invite.headBar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, invite.getRequestedOrientation());
    }
}
