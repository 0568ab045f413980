/*
 * Volley listener that accepts a ContractBase reply and takes no action on it. onResponse only
 * calls handleContract, which has no body, so any reply, including null, leaves the fragment
 * unchanged.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;

class ContractListener implements Response.Listener<ContractBase> {
    final ChatroomFragment fragment;

    ContractListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContractBase contractBase) {
        handleContract(contractBase);
    }

    public void handleContract(ContractBase contractBase) {
    }
}
