package com.lorrorex.courser.fragment.teacher;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class PhotoBrowserLoadSuccessListener implements Response.Listener {
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserLoadSuccessListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

  @Override
  public void onResponse(Object obj)
  {
    // Volley delivers an untyped object, so anything other than a ContractBase throws
    // ClassCastException here.
    handleResponse((ContractBase)obj);
  }
  
  public void handleResponse(ContractBase contractbase)
  {
    // When handleStatus returns true, neither callback runs. A null response skips handleStatus
    // and ends in onLoadFailed.
    if (contractbase == null || !CommonResponseHandler.handleStatus(fragment.getActivity(), contractbase.status, contractbase.error_info))
    {
        if (contractbase != null && contractbase.isSeccuss())
            fragment.onLoadSuccess();
        else
            fragment.onLoadFailed();
    }
  }
}
