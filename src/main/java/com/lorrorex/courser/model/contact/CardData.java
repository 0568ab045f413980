/*
 * Describes a card with a name, icon, description, forward target and begin and end times, exposed
 * through camel-case accessors over snake-case fields. Begin and end times are held as strings and
 * are never parsed or compared here, so any format or ordering check is left to callers.
 */
package com.lorrorex.courser.model.contact;

public class CardData extends ContractBase {

    private String card_name;
    private ImageInfo card_icon;
    private String card_description;
    private String forward;
    private String begin_time;
    private String end_time;

    public String getCardName() {
        return card_name;
    }

    public void setCardName(String card_name) {
        this.card_name = card_name;
    }

    public ImageInfo getCardIcon() {
        return card_icon;
    }

    public void setCardIcon(ImageInfo card_icon) {
        this.card_icon = card_icon;
    }

    public String getCardDescription() {
        return card_description;
    }

    public void setCardDescription(String card_description) {
        this.card_description = card_description;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getBeginTime() {
        return begin_time;
    }

    public void setBeginTime(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'; the icon prints
     * through ImageInfo's own toString.
     */
    @Override
    public String toString() {
        return "CardData{" + "card_name='" + card_name + '\''
                + ", card_icon=" + card_icon + ", card_description='"
                + card_description + '\'' + ", forward='" + forward + '\''
                + ", begin_time='" + begin_time + '\'' + ", end_time='"
                + end_time + '\'' + '}';
    }
}
