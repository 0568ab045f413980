/*
 * Feedback options: a title and version strings, plus a list of types, each with an id, a name and
 * tags carrying an id and a title.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class FeedBackTypeTagBean {

    public String sys_version;
    public String data_version;
    public String title;
    public List<FeedBackTypeTag> basis_type_list;

    public class FeedBackTypeTag{
        public int type_id;
        public String name;
        public List<FeedBackTag> tag_list;

    }

    public class FeedBackTag{

        public int tag_id;
        public String title;

    }

}
