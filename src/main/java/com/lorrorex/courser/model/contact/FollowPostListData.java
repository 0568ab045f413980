/*
 * Holds one page of followed teachers' posts plus a total, recommended teachers and a follow flag.
 * It supports paging: addMore merges later pages into posts, getCurrentSize and getTotalCount
 * compare loaded against available counts, and clear empties the list for a refresh.
 */
package com.lorrorex.courser.model.contact;

import java.util.Iterator;
import java.util.List;

/**
 * 关注的老师的帖子列表
 */
public class FollowPostListData extends ContractBase {
    public List<Post> posts;
    public int post_total;
    public List<RecommendTeacherData> recommend_teachers;
    public boolean userfollowed;

    public List<Post> getPosts() {
        return posts;
    }


    public int getTotalCount() {
        return post_total;
    }

    /**
     * Null-safe count, so it returns 0 before any page has been merged.
     */
    public int getCurrentSize() {
        return posts == null ? 0 : posts.size();
    }


    public void clear() {
        if (posts != null) {
            posts.clear();
        }
    }

    /**
     * When the current list is null or empty, the incoming list object itself is adopted, so later
     * additions also land in data.posts. Otherwise each incoming post is appended unless contains,
     * which relies on Post's equals, already finds it.
     */
    public void addMore(FollowPostListData data) {
        if (data != null && data.posts != null) {
            if (posts == null || posts.size() == 0) {
                posts = data.posts;
            } else {
                for (Post item : data.posts) {
                    if (!posts.contains(item)) {
                        posts.add(item);
                    }
                }
            }
        }
    }

    /**
     * 获取第一个属性为5的帖子的文字内容
     */
    public String getPostRule() {
        String postrule = null;
        if (posts != null && posts.size() > 0) {
            Iterator<Post> iterator = posts.iterator();
            while (iterator.hasNext()) {
                Post post = iterator.next();
                // Null entries are skipped, and the loop stops at the first match, so later rule
                // posts are ignored.
                if (post != null && post.getAttribute() == Post.ATTRIBUTE_RULE) {
                    postrule = post.getTextContent();
                    break;
                }
            }
        }
        return postrule;
    }
}
