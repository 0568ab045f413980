/*
 * Event that carries one boxed flag, isBuyDiamond; build is a static shortcut for the constructor,
 * so a null argument stays null.
 */
package com.lorrorex.courser.bean;

public class DiamondBalanceEvent extends BaseEvent {

    public Boolean isBuyDiamond;

    public DiamondBalanceEvent(Boolean isBuyDiamond) {
        this.isBuyDiamond = isBuyDiamond;
    }

    public static DiamondBalanceEvent build(Boolean isBuyDiamond) {
        return new DiamondBalanceEvent(isBuyDiamond);
    }

}
