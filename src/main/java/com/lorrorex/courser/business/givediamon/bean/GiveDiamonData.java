/*
 * Plain data object for the diamond-gift notice, extending ContractBase: an icon URL, a
 * description text, a target URL, and an out_window flag that GiveDiamonPresenter checks before
 * showing a dialog.
 */
package com.lorrorex.courser.business.givediamon.bean;

import com.lorrorex.courser.model.contact.ContractBase;

public class GiveDiamonData extends ContractBase {
    String icon_url;
    String text_description;
    String to_url;
    /**
     * Only when this is true, together with a success status, does GiveDiamonPresenter show the
     * gift dialog.
     */
    boolean out_window;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getText_description() {
        return text_description;
    }

    public void setText_description(String text_description) {
        this.text_description = text_description;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }

    public void setOut_window(boolean out_window) {
        this.out_window = out_window;
    }

    public boolean isOut_window() {
        return out_window;
    }
}
