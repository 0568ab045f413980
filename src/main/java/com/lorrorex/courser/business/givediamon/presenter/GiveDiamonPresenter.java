/*
 * Connects a view to GiveDiamonModel: getGiveDiamonNotice starts the request, and the success
 * callback asks the view to show the gift dialog only when the server allows it. Errors are only
 * logged. jumpTo opens an entry through SchemeFactory using the view's context. The view is held
 * from construction onward, and onDestroyPresenter leaves it in place.
 */
package com.lorrorex.courser.business.givediamon.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.business.givediamon.bean.GiveDiamonData;
import com.lorrorex.courser.business.givediamon.contract.GiveDiamonContract;
import com.lorrorex.courser.business.givediamon.model.GiveDiamonModel;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.SchemeFactory;

public class GiveDiamonPresenter implements GiveDiamonContract.Presenter {
    GiveDiamonContract.Model model;
    GiveDiamonContract.View mView;

    public GiveDiamonPresenter(GiveDiamonContract.View view) {
        mView = view;
        model = new GiveDiamonModel();
    }

    @Override
    public void getGiveDiamonNotice() {
        // Both callbacks capture mView, so a response that arrives later still reaches the view
        // passed to the constructor.
        model.giveDiamon(new Response.Listener<GiveDiamonData>() {
                             @Override
                             public void onResponse(GiveDiamonData rs) {
                                 if (rs == null) return;
                                 // Both conditions must hold: for example, a success status with
                                 // out_window false shows nothing, and so does out_window true
                                 // with any other status.
                                 if (rs.status == ContractBase.STATUS_SUCCESS && rs.isOut_window()) {
                                     mView.showGiveDiamonDialog(rs);
                                 }
                             }
                         }, new Response.ErrorListener() {
                             @Override
                             public void onErrorResponse(VolleyError error) {
                                 // Failures are logged under the givediamon tag and the view is
                                 // not told about them.
                                 MyLogger.e("givediamon", error.getMessage());
                             }
                         }
        );
    }

    @Override
    public void jumpTo(EntryItem entryItem) {
        // The view must be able to supply a Context here, because SchemeFactory starts the forward
        // from it.
        SchemeFactory.startByForward(mView.getContext(), entryItem);
    }


    @Override
    public void onDestroyPresenter() {

    }
}
