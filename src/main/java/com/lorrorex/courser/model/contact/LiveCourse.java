/*
 * Live-course listing entry whose identity is live_id alone. equals and hashCode use only live_id,
 * so two objects with different names, prices or status count as equal when their IDs match. This
 * decides results of List.contains and hash-set membership.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 直播课程相关
 */
public class LiveCourse extends ContractBase {

    public final static int ENTITY_TYPE_COURSE = 1;
    public static final int ENTITY_TYPE_SHOPMALL_PRODUCT = 4;

    public int live_id;
    public int live_subject_id;
    public int product_id;
    public String live_name;
    public ImageInfo live_cover;
    public int live_status;
    public int orig_price;
    public int real_price;
    public int price_type;
    public String live_date;
    public String live_start;
    public String live_end;
    public int left_head;
    public int total_head;
    public String live_subject_name;
    public String teacher_name;
    public List<TagData> tagList;
    public int live_chat_room;
    public boolean has_bought;

    // 直播回放
    public int video_id;
    // 是否可以赠送直播卷
    public int accept_live_ticket;
    public int live_ticket_price;  //赠送直播券的价格

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveCourse)) return false;
        LiveCourse that = (LiveCourse) o;
        return this.live_id == that.live_id;
    }

    @Override
    public int hashCode() {
        // Returning the ID keeps hashCode consistent with equals; for example, live_id 42 hashes
        // to 42.
        return this.live_id;
    }

    @Override
    public String toString() {
        // Appends the base class's toString after the closing bracket.
        return "LiveCourse [live_id=" + live_id
                + ", live_status=" + live_status
                + ", live_name " + live_name
                + ", live_subject_name" + live_subject_name
                + "]" + super.toString();
    }
}
