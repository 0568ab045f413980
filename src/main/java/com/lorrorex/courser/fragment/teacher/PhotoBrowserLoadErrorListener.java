/*
 * Handles a failed photo load request. It shows a centered error toast, with the message taken
 * from the Volley error, and then tells the fragment the load failed.
 */
package com.lorrorex.courser.fragment.teacher;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class PhotoBrowserLoadErrorListener implements Response.ErrorListener {
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserLoadErrorListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    // The fragment's Activity serves both as the toast's context and as the context for building
    // the message text.
    ToastManager.getInstance().showToastCenter(fragment.getActivity(), NetworkErrorMessages.getErrorMessage(error, fragment.getActivity()), ToastManager.TOAST_TYPE.ERROR);
    fragment.onLoadFailed();
  }
}
