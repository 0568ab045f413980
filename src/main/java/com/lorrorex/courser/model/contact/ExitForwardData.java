/*
 * Response model holding a forward string, a text, a cover image and the related room's name and
 * id, each read and set through accessors.
 */
package com.lorrorex.courser.model.contact;

public class ExitForwardData extends ContractBase {
    private String forward;

    private String text;

    private ImageInfo cover;

    private RoomInfo room_info;

    public RoomInfo getRoomInfo() {
        return room_info;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.room_info = roomInfo;
    }

    public ImageInfo getCover() {
        return cover;
    }

    public void setCover(ImageInfo cover) {
        this.cover = cover;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public class RoomInfo {
        public String room_name;

        public int room_id;
    }
}
