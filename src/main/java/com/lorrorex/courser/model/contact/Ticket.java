package com.lorrorex.courser.model.contact;

/**
 * 直播券
 */
public class Ticket {
}
