/*
 * Handles the server reply to the photo load request by calling either the fragment's
 * onLoadSuccess or its onLoadFailed.
 */
package com.lorrorex.courser.fragment.teacher;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class PhotoBrowserLoadSuccessListener implements Response.Listener<ContractBase> {
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserLoadSuccessListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

  @Override
  public void onResponse(ContractBase response)
  {
    handleResponse(response);
  }
  
  public void handleResponse(ContractBase base)
  {
    // A null reply goes to onLoadFailed. A reply for which handleStatus returns true triggers
    // neither call. In every other case isSeccuss chooses between success and failure.
    if (base == null || !CommonResponseHandler.handleStatus(fragment.getActivity(), base.status, base.error_info))
    {
        if (base != null && base.isSeccuss())
            fragment.onLoadSuccess();
        else
            fragment.onLoadFailed();
    }
  }
}
