/*
 * Handles a failed role fans request. It hides the shared loading indicator and then shows a
 * single-button dialog with a message taken from the Volley error.
 */
package com.lorrorex.courser.fragment.teacher;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.widget.LoadingIndicator;

class TeacherRoleFansErrorListener implements Response.ErrorListener {
    final TeacherRoleFansListFragment fragment;

    TeacherRoleFansErrorListener(TeacherRoleFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
  public void onErrorResponse(VolleyError error)
  {
    // The indicator is hidden before the dialog opens, so it is gone when the error appears.
    LoadingIndicator.getInstance(fragment.context).hide();
    DialogUtils.dialogSigleButtonMessage(fragment.context, NetworkErrorMessages.getErrorMessage(error, fragment.context), "", null);
  }
}
