/*
 * Handles the server reply to a role change for one fan profile. On success it switches the
 * profile between student and admin and updates the fragment's teacherInfo collections. It then
 * redraws the adapters and shows a success toast. Any other outcome shows a failure toast.
 */
package com.lorrorex.courser.fragment.teacher;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class TeacherRoleFansRoleResponseListener implements Response.Listener<ContractBase> {
    final UserProfile profile;
    final TeacherRoleFansListFragment fragment;

    TeacherRoleFansRoleResponseListener(TeacherRoleFansListFragment fragment, UserProfile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
  public void onResponse(ContractBase response)
  {
    handleResponse(response);
  }
  
  public void handleResponse(ContractBase base)
  {
    // The progress dialog is dismissed first, so it closes on every path.
    if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
      fragment.progressDialog.dismiss();
    // If handleStatus returns true, the failure toast is shown. Only a non-null reply with a false
    // result reaches the isSeccuss check, and a null reply shows the failure toast.
    if(base != null && CommonResponseHandler.handleStatus(fragment.context, base.status, base.error_info))
    {
      fragment.showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
    else if(base != null)
    {
      if(base.isSeccuss())
      {
        // Only students and admins are changed. A successful reply for a profile that is neither
        // still shows the success toast, but nothing is modified.
        if(profile.isStudent())
        {
          // Grant the assistant role
          profile.role = 2;
          profile.teacher_name = fragment.teacherInfo.teacher_name;
          // teacher_id is parsed from its string form, and a non-numeric value throws
          // NumberFormatException.
          profile.teacher_id = Integer.parseInt(fragment.teacherInfo.teacher_id);
          // The profile is added to the assistant fans collection and updated in the full fan and
          // top contribution collections, so all three show the new role before refreshAdapters
          // redraws them.
          fragment.teacherInfo.addAssistantFans(profile);
          fragment.teacherInfo.updateFans(profile);
          fragment.teacherInfo.updateTopContributionFans(profile);
          fragment.refreshAdapters();
        }
        else if(profile.isAdmin())
        {
          // Revoke the assistant role
          profile.role = 0;
          // Revoking removes the profile from the assistant collection but leaves teacher_name and
          // teacher_id unchanged.
          fragment.teacherInfo.removeAssistantFans(profile);
          fragment.teacherInfo.updateFans(profile);
          fragment.teacherInfo.updateTopContributionFans(profile);
          fragment.refreshAdapters();
        }
        fragment.showToast(R.string.api_common_success_tip, ToastManager.TOAST_TYPE.DONE);
      }
      else
      {
        fragment.showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
      }
    }
    else
    {
      fragment.showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
  }
}
