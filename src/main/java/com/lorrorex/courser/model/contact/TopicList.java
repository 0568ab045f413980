package com.lorrorex.courser.model.contact;

import java.util.List;

// 专题列表；
public class TopicList extends ContractBase {
   public int total; // total count

   /**
    * total is reported separately and can differ from special_topics.size().
    */
   public List<MainContentCourse> special_topics; //专题列表
}
