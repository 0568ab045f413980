/*
 * Shows the gifts from a ProductInfo in a grid, lets the user pick one, and posts a single gift
 * for the current live session to the chosen teacher. The grid adapter reads the gifts list and
 * the selected index directly, so setProductInfoData and item clicks only update those fields and
 * call notifyDataSetChanged. On a successful reply, the chosen gift, a count of 1 and the
 * teacher's name are packed into a SendGiftData and sent to the handler as MSG_GIFT_SENT. Other
 * replies and network errors end in an error toast. The handler must be set before a send can
 * succeed, and liveId stays 0 unless setLiveId is called.
 */
package com.lorrorex.courser.view.teacher;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.GiftData;
import com.lorrorex.courser.model.contact.ProductInfo;
import com.lorrorex.courser.model.contact.SendGiftData;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 送礼面板：礼物格子（免费的或标钻石价的），选一个送给老师。服务器收下后把SendGiftData发给handler；
 * 钻石不够（21）或免费礼物今天已送完（52）时提示服务器的话
 */
public class SendGiftView extends FrameLayout {

    /** 送出礼物时发给handler的消息 */
    public static final int MSG_GIFT_SENT = 1;

    /**
     * Backing list for the adapter. It is refilled in place so the adapter always reads the same
     * list object.
     */
    private final List<GiftData> gifts = new ArrayList<GiftData>();

    private final GridView grid;

    private final BaseAdapter adapter;

    private Handler handler;

    private Teacher teacher;

    private int liveId;

    /**
     * Index into gifts of the picked cell, or -1 for none. It is reset whenever the list is
     * replaced so it cannot point at a different gift.
     */
    private int selected = -1;

    public SendGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_send_gift, this);
        grid = (GridView) findViewById(R.id.send_gift_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return gifts.size();
            }

            @Override
            public Object getItem(int position) {
                return gifts.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Uses the position itself as the item id.
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    // Reuses recycled cells. Every field below is rewritten, so a reused cell
                    // keeps nothing from its previous gift.
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_gift, parent, false);
                }
                // Free gifts show the free label; all others fill gift_price with real_gift_price.
                GiftData gift = gifts.get(position);
                // The picked cell is marked only by this background, and it is repainted on each
                // notifyDataSetChanged.
                view.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
                // A gift with no icon object passes a null URL along with the default drawable.
                ImageRender.getInstance().setImage((ImageView) view.findViewById(R.id.send_gift_item_icon),
                        gift.gift_icon == null ? null : gift.gift_icon.url, R.drawable.pic_default_item);
                ((TextView) view.findViewById(R.id.send_gift_item_name)).setText(gift.gift_name);
                ((TextView) view.findViewById(R.id.send_gift_item_price)).setText(gift.price_type == GiftData.GIFT_FREE
                        ? getContext().getString(R.string.gift_free) : getContext().getString(R.string.gift_price, gift.real_gift_price));
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the index and redraws; nothing is sent until the send button is
                // pressed.
                selected = position;
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.send_gift_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    /** 横屏时一行8个 */
    public void setOrientation(boolean landscape) {
        // Portrait shows 4 gifts per row.
        grid.setNumColumns(landscape ? 8 : 4);
    }

    public void setProductInfoData(ProductInfo info) {
        // Clears before adding, so a second call replaces the previous gifts instead of appending
        // to them.
        gifts.clear();
        gifts.addAll(info.getGifts());
        selected = -1;
        adapter.notifyDataSetChanged();
    }

    public void setShowSendGiftTip(boolean show) {
        findViewById(R.id.send_gift_tip).setVisibility(show ? VISIBLE : GONE);
    }

    private void send() {
        // Shows the same prompt whether no gift is selected or no teacher has been set.
        if (selected < 0 || teacher == null) {
            toast(getContext().getString(R.string.gift_choose));
            return;
        }
        // Final so the response listener reports the gift that was actually sent, even if the user
        // picks another cell while the request is in flight.
        final GiftData gift = gifts.get(selected);
        Map<String, String> params = new HashMap<String, String>();
        params.put("teacher_id", String.valueOf(teacher.teacher_id));
        params.put("product_id", String.valueOf(gift.product_id));
        // Always one gift per send; the success path matches this with setSendGiftNum(1).
        params.put("count", "1");
        params.put("live_id", String.valueOf(liveId));
        // The URL format is filled with the chat room id and then the session id, and the form
        // parameters are handed to the request separately.
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.GIFT_SEND_URL,
                GlobalData.getInstance().getChatRoomId(), SignInUser.getInstance().getSessionId()), ContractBase.class, params,
                new Response.Listener<ContractBase>() {
                    @Override
                    public void onResponse(ContractBase answer) {
                        // When handleStatus returns true, the reply is left to it: no message goes
                        // to the handler and no toast is shown here.
                        if (CommonResponseHandler.handleStatus(getContext(), answer.status, answer.error_info)) {
                            return;
                        }
                        if (answer.isSeccuss()) {
                            SendGiftData data = new SendGiftData();
                            data.setGiftData(gift);
                            data.setSendGiftNum(1);
                            data.setTeacherName(teacher.teacher_name);
                            handler.obtainMessage(MSG_GIFT_SENT, data).sendToTarget();
                        } else {
                            // Shows the server's own error text as it arrived.
                            toast(answer.getErrorInfo());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures get a generic message, since there is no server text to show.
                toast(getContext().getString(R.string.api_common_failed_tip));
            }
        }), this);
    }

    /**
     * Every message from this view uses the centered error toast style.
     */
    private void toast(String text) {
        ToastManager.getInstance().showToastCenter(getContext(), text, ToastManager.TOAST_TYPE.ERROR);
    }
}
