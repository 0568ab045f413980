/*
 * One day in a check-in row, paired with a sign state that is NOT_SIGN, SIGN or FUTURE.
 */
package com.lorrorex.courser.model.contact;

public class CheckInData {

    public final static int NOT_SIGN = 0;

    public final static int SIGN = 1;

    public final static int FUTURE = 2;

    private String day;

    /**
     * Reads as FUTURE until setLineSign is called; the setter accepts any int.
     */
    private int lineSign = FUTURE;

    public int getLineSign() {
        return lineSign;
    }

    public void setLineSign(int lineSign) {
        this.lineSign = lineSign;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
