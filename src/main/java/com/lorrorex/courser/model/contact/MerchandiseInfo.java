package com.lorrorex.courser.model.contact;

/**
 * One ordered item. need_address and commented are 0/1 ints rather than booleans, as their field
 * comments describe.
 */
public class MerchandiseInfo {


    /**
     * 实体物品 模拟物品等
     */
    public int entity_type;
    /**
     * 当前价格
     */
    public int real_price;
    /**
     * 原价
     */
    public int orig_price;
    /**
     * 产品封面
     */
    public ImageInfo product_cover;
    /**
     * 商品id
     */
    public int product_id;
    /**
     * 商品名
     */
    public String product_name;
    /**
     * 数量
     */
    public int count;

    /**
     * 是否需要地址 1 物流要地址 0 无需地址
     */

    public int need_address;
    /**
     * 是否评论过 JusComment 1 评论过 0 未评论
     */
    public int commented;
}
