/*
 * Only fields, no logic: product identity, cover and gallery images, real and original prices,
 * stock, sales figures and a purchase limit, read directly by callers.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 表示商品的通用模型，包括课程，直播课，出版类型商品的数据模型
 */
public class GoodsData extends ContractBase {

    public int product_id;
    public String product_name;
    public ImageInfo product_cover;
    public List<ImageInfo> product_images;
    public int type;
    public String displaySalesVolumeOrStockName;
    public int product_real_price;
    public int product_orig_price;
    public int price_type;
    public int salesVolume;
    public int stock;
    public int max_buy_count;
    public int displaySalesVolumeOrStock;

}
