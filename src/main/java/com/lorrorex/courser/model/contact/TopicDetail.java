/*
 * Wraps one topic's details together with a total count.
 */
package com.lorrorex.courser.model.contact;

public class TopicDetail  extends ContractBase {

    public TopicDetailData topic_detail;

    public int total;
}
