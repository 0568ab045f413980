package com.lorrorex.courser.view.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.teacher.ChatRoomActivity;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * R4: the gift panel of a chat room; a free gift goes out as a chat message and into the ranking, a
 * paid one is refused unpaid (21), a free one only a few times a day (52).
 */
@RunWith(RobolectricTestRunner.class)
public class SendGiftViewTest {

    @Test
    public void sendsAFreeGiftRanksItAndIsRefusedPaidOrTooOften() throws Exception {
        TestSupport.startServer();
        ImTestClient student = ImTestClient.signInApp(601);
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatRoomActivity.class).putExtra("roomId", 11)).setup().get();
        final Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        final TextView rank = (TextView) activity.findViewById(R.id.chatroom_gift_rank);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return rank.getText().length() > 0;
            }
        });
        activity.findViewById(R.id.chatroom_more).performClick();
        activity.findViewById(R.id.chatroom_gift).performClick();
        final View[] gifts = new View[1];
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                Fragment panel = room.getChildFragmentManager().findFragmentById(R.id.chatroom_tool_panel);
                gifts[0] = panel == null || panel.getView() == null ? null : panel.getView().findViewById(R.id.dialog_sendgift_view);
                return gifts[0] != null && gifts[0].getVisibility() == View.VISIBLE;
            }
        });
        GridView grid = (GridView) gifts[0].findViewById(R.id.send_gift_grid);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        gifts[0].findViewById(R.id.send_gift_send).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return rank.getText().toString().equals("礼物榜：学员小林");
            }
        });
        final ListView messages = (ListView) activity.findViewById(R.id.chatroom_list);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                Object last = messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
                return last != null && "你送出了鲜花".equals(((ChatBodyInfo) last).msg_content);
            }
        });

        grid.performItemClick(null, 1, 1);
        gifts[0].findViewById(R.id.send_gift_send).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ShadowToast.getLatestToast() != null && "钻石不足，请先充值".equals(toast());
            }
        });

        String url = String.format(ApiUrls.GIFT_SEND_URL, 11, student.session);
        assertEquals(0, send(url).get("status").getAsInt());
        assertEquals(0, send(url).get("status").getAsInt());
        assertEquals(52, send(url).get("status").getAsInt());
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_text)).getText().toString();
    }

    /** One free flower to teacher 1 */
    private static JsonObject send(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write("teacher_id=1&product_id=901&count=1".getBytes("UTF-8"));
        out.close();
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), "UTF-8")).getAsJsonObject();
    }
}
