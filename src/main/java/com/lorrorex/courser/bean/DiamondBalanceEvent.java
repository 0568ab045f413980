package com.lorrorex.courser.bean;

public class DiamondBalanceEvent extends BaseEvent {

    public Boolean isBuyDiamond;

    /**
     * The flag is kept boxed, so a null argument stays null.
     */
    public DiamondBalanceEvent(Boolean bool) {
        isBuyDiamond = bool;
    }

    public static DiamondBalanceEvent build(Boolean bool) {
        return new DiamondBalanceEvent(bool);
    }

}
