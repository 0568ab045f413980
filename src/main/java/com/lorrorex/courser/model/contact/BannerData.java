/*
 * Banner response holding the banner list plus tssr, rpco and msg alongside the inherited status.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 轮播图实体
 */
public class BannerData extends ContractBase {
    public List<Banner> banners;
    public long tssr;
    public int rpco;
    public String msg;

    public List<Banner> getBanners() {
        return banners;
    }

}
