/*
 * Holds one shop product as the server returns it: prices, cover image, discount window, category
 * and display flags, sales and stock counts, and the product's teachers. All fields are public and
 * read directly, and the class has no behaviour of its own.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class Malls extends ContractBase {
    /**
     * 商详id
     */
    public int product_id;
    /**
     * 价格
     */
    public int product_real_price;
    /**
     * 原价
     */
    public int product_orig_price;
    /**
     * 封面
     */
    public ImageInfo product_cover;
    /**
     * 名称
     */

    public String product_name;
    /**
     * 开始时间
     */
    public long discountStart;
    /**
     * 结束时间
     */
    public long discountEnd;

    public String mallType;

    public String mallTypeSubject;

    public int price_type;

    public int type;

    public int orderIndex;

    public String isShowcurriculum;

    public String curriculumCount;

    public int max_buy_count;

    public int salesVolume;

    public int stock;

    public int isRecommend;

    public int displaySalesVolumeOrStock;

    public String displaySalesVolumeOrStockName;
    
    public int screenType;

    public String mallTypeSubjectName;

    /**
     * 12 模考大赛 13 直播课程 15 是否是试题包
     */
    public int shiti_flag;

    public String validate_start;

    public String validate_end;

    public List<MallsTeacher> teachers;

    /**
     * A non-static inner class, so each teacher object keeps a reference to an enclosing Malls
     * instance.
     */
    public class MallsTeacher {
        public String teacher_icon;
        public String teacher_id;
        public String teacher_name;
    }
}
