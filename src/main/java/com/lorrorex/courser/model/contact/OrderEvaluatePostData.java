/*
 * Holds the content, product id, grade and sid of an order evaluation, with no behaviour of its
 * own.
 */
package com.lorrorex.courser.model.contact;


public class OrderEvaluatePostData {

    public String content;
    public int productID;
    public int grade;
    public String sid;
}
