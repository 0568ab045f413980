/*
 * Fragment that hosts a SendGiftView for sending gifts. When its view is created, it shows a
 * loading state, asks the shared GiftInfoModel to load gift data for the current chat room, and
 * registers on EventBus. Load results come back as events filtered by the fragment's simple class
 * name. Success fills the view and caches the product info in GlobalData. Errors switch the error
 * view and post LoadGiftFailedEvent. Values given through the setters are pushed into the view on
 * each resume.
 */
package com.lorrorex.courser.fragment.gift;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.LoadGiftFailedEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GiftInfoModel;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.ProductInfoModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.ProductInfo;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.teacher.SendGiftView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 送礼Fragment
 */
public class SendGiftFragment extends BaseFragment {

	/**
	 * Hidden until gift data has arrived successfully.
	 */
	private SendGiftView liveView;

	private Teacher liveTeacher;

	/**
	 * Stands in for liveView, showing the loading, no-data, network or general error state.
	 */
	private DefaultErrorView errorView;

	public static final int TAG_COUNT = 3;

	private boolean showSendGiftTip;

	private int liveId;

	private boolean orientation;

	private Teacher receivingTeacher;

	private Handler handler;

	private int chatRoomId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_gift_sendgiftfragment, container, false);
		liveView = (SendGiftView) rootView
				.findViewById(R.id.dialog_sendgift_view);

		liveView.setVisibility(View.GONE);
		errorView = (DefaultErrorView) rootView
				.findViewById(R.id.sendgiftview_error_view);

		// The chat room id is read from GlobalData once, before the request, so the load uses the
		// room that is current when the view is created.
		chatRoomId = GlobalData.getInstance().getChatRoomId();
		loadGiftData();

		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		return rootView;
	}

	private void loadGiftData() {
		// 显示loading
		errorView.setErrorType(BaseErrorView.ErrorState.Loading);

		// GiftInfoModel is a singleton, so the chat room id must be set on it before loadData is
		// called.
		GiftInfoModel.getInstance().setChatRoomId(chatRoomId);

		// 请求数据
		GiftInfoModel.getInstance().loadData(
				SendGiftFragment.class.getSimpleName());
	}

	public void onEvent(LoadDataCompletedEvent event) {
		// Completion events reach every subscriber. Only those whose key equals this fragment's
		// simple class name are handled here.
		if (event != null && event.getEventKey() != null
				&& event.getEventKey().compareTo(getEventKey()) == 0) {
			ProductInfo productInfo = findProductInfo(SendGiftFragment.class
					.getSimpleName());

			// When handleStatus reports an error status, ProductInfoModel is reset and both views
			// are left as they are, so the loading state stays on screen.
			if (productInfo != null && CommonResponseHandler.handleStatus(getHostActivity(),
					productInfo.getStatus(), productInfo.getErrorInfo())) {
				ProductInfoModel.reset();
			} else if (productInfo != null && productInfo.getGifts() != null) {
				liveView.setProductInfoData(productInfo);

				// 礼物数据请求成功
				errorView.setVisibility(View.GONE);
				// Cached globally so that code outside this fragment can read the loaded gifts.
				GlobalData.getInstance().setProductInfo(productInfo);
				liveView.setVisibility(View.VISIBLE);
			} else {
				// 显示无数据的error view
				errorView.setErrorType(BaseErrorView.ErrorState.NoData);
			}
		}
	}

	public void onEvent(LoadDataErrorEvent event) {
		if (event != null && getEventKey().equals(event.getEventKey())) {
			// 显示错误error view
			if (!NetworkUtils
					.isConnected(CourserApplication.getContext())) {
				errorView.setErrorType(BaseErrorView.ErrorState.NetworkNotAvailable);
				EventBus.getDefault().post(new LoadGiftFailedEvent());
			} else {
				errorView.setErrorType(BaseErrorView.ErrorState.Error);
				EventBus.getDefault().post(new LoadGiftFailedEvent());
			}
		}
	}

	public void setShowSendGiftTip(boolean showSendGiftTip) {
		this.showSendGiftTip = showSendGiftTip;
	}

	public void setLiveTeacher(Teacher liveTeacher) {
		// Stored in receivingTeacher, which onResume passes on. The liveTeacher field is not touched
		// here.
		this.receivingTeacher = liveTeacher;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The values stored by the setters are applied here on every resume. A setter called while
		// the fragment is already resumed only changes the field until the next resume.
		liveView.setShowSendGiftTip(showSendGiftTip);
		liveView.setHandler(handler);
		liveView.setOrientation(orientation);
		liveView.setLiveTeacher(receivingTeacher);
		liveView.setLiveId(liveId);
	}

	/**
	 * Returns the same string that loadGiftData and findProductInfo use as the request key. All
	 * three must match for events and results to be found.
	 */
	public String getEventKey() {
		return SendGiftFragment.class.getSimpleName();
	}

	/**
	 * Reads the reply that GiftInfoModel stored under the given request key. It may be null.
	 */
	private ProductInfo findProductInfo(String requestKey) {
		return GiftInfoModel.getInstance().getProductInfo(requestKey);
	}

	@Override
	public void onDestroy() {
		// Unregistering stops load events from reaching a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void setOrientation(boolean orientation) {
		this.orientation = orientation;
	}

	public void setLiveId(int liveId) {
		this.liveId = liveId;
	}

}
