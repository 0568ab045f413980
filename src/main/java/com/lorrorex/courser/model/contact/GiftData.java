/*
 * Gift or backpack item that can pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor write and read the same seven fields in the same order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 送礼、背包型
 */
public class GiftData extends ContractBase implements Parcelable {
    public ImageInfo gift_icon;
    public String gift_name;
    public int real_gift_price;
    public int price_type;
    public int max_buy_count;    // 最大购买数量
    public int product_id;

    public static final int GIFT_FREE = 2;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor exactly, because inserting or reordering one
     * write shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.gift_icon, flags);
        dest.writeString(this.gift_name);
        dest.writeInt(this.real_gift_price);
        dest.writeInt(this.price_type);
        dest.writeInt(this.max_buy_count);
        dest.writeInt(this.product_id);
        dest.writeInt(this.gift_count);
    }

    public GiftData() {
    }

    /**
     * Reads back in the order writeToParcel wrote. gift_icon needs ImageInfo's class loader so the
     * nested Parcelable can be created.
     */
    protected GiftData(Parcel in) {
        this.gift_icon = in.readParcelable(ImageInfo.class.getClassLoader());
        this.gift_name = in.readString();
        this.real_gift_price = in.readInt();
        this.price_type = in.readInt();
        this.max_buy_count = in.readInt();
        this.product_id = in.readInt();
        this.gift_count = in.readInt();
    }

    /**
     * Parcelable requires this static field, and newArray lets the framework allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<GiftData> CREATOR = new Parcelable.Creator<GiftData>() {
        @Override
        public GiftData createFromParcel(Parcel source) {
            return new GiftData(source);
        }

        @Override
        public GiftData[] newArray(int size) {
            return new GiftData[size];
        }
    };

    /**
     * Written last and read last in the parcel, even though it is declared after CREATOR.
     */
    public int gift_count;

    @Override
    public String toString() {
        return "GiftData{" +
                "gift_icon=" + gift_icon +
                ", gift_name='" + gift_name + '\'' +
                ", real_gift_price=" + real_gift_price +
                ", price_type=" + price_type +
                ", max_buy_count=" + max_buy_count +
                ", product_id=" + product_id +
                ", gift_count=" + gift_count +
                '}';
    }
}
