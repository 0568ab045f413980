/*
 * Handles the server reply to a photo delete request and tells the fragment either that the given
 * photo was removed or that the delete failed. The photo is captured when the request is made, so
 * a later page change does not change which photo is reported.
 */
package com.lorrorex.courser.fragment.teacher;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.AlbumPhotoData;
import com.lorrorex.courser.model.contact.ContractBase;

class PhotoBrowserDeleteResponseListener implements Response.Listener<ContractBase> {
    final AlbumPhotoData photoData;
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserDeleteResponseListener(TeacherPhotoBrowserFragment fragment, AlbumPhotoData data) {
        this.fragment = fragment;
        this.photoData = data;
    }

  @Override
  public void onResponse(ContractBase response)
  {
    handleResponse(response);
  }
  
  public void handleResponse(ContractBase base)
  {
    // If handleStatus returns true for a non-null reply, neither callback runs. A null reply
    // counts as a failure.
    if (base == null || !CommonResponseHandler.handleStatus(fragment.getActivity(), base.status, base.error_info))
    {
        if (base != null && base.isSeccuss())
            fragment.onPhotoDeleted(photoData);
        else
            fragment.onDeleteFailed();
    }
  }
}
