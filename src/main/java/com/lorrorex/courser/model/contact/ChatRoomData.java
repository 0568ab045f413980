/*
 * Keeps a list of chat rooms that grows as batches arrive through addAll, with null-safe size and
 * indexed lookup.
 */
package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomData extends ContractBase {

    private List<ChatRoomInfo> rooms;

    /**
     * Null or empty input leaves rooms untouched, even when rooms is null. The list is created on
     * the first non-empty batch, and rooms are appended without any duplicate check.
     */
    public void addAll(List<ChatRoomInfo> list) {
        if (list != null && !list.isEmpty()) {
            if (rooms == null) {
                rooms = new ArrayList<ChatRoomInfo>();
            }
            rooms.addAll(list);
        }
    }

    public void setRooms(List<ChatRoomInfo> rooms) {
        this.rooms = rooms;
    }

    public List<ChatRoomInfo> getRooms() {
        return rooms;
    }

    public int getRoomSize() {
        return rooms == null ? 0 : rooms.size();
    }

    /**
     * Only the upper bound is checked: an index at or past the size returns null, but a negative
     * index reaches List.get and throws.
     */
    public ChatRoomInfo getRoom(int index) {
        if (rooms != null && index < rooms.size()) {
            return rooms.get(index);
        }
        return null;
    }
}
