package com.lorrorex.courser.model.contact;

import java.util.List;

// 专题详情
public class TopicDetailData {
    public String mall_id;  // mall id;
    public int product_id; // product id
    public String topic_title;
    public String topic_desc;
    public String topic_status;
    /**
     * Prices are plain ints; no unit or currency is fixed here.
     */
    public int orign_price;  // 原价
    public int real_price;   // 真实价格
    public boolean bought; //该用户是否购买
    public List<Course> videos; // 视频列表
    public ImageInfo topic_cover;
}
