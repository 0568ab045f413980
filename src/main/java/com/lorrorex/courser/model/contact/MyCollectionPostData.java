/*
 * Holds collected posts together with the server's total count. Further pages are merged by
 * appending posts not already in the list.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyCollectionPostData extends ContractBase {
    public int post_total;

    public List<Post> posts;


    public int getTotalCount() {
        return post_total;
    }

    public int getCurrentSize() {
        return posts == null ? 0 : posts.size();
    }

    /**
     * When no posts are held, the incoming list itself is adopted, and that list may be null.
     */
    public void addMore(MyCollectionPostData myCollectionPostData) {
        if (myCollectionPostData != null) {
            if (posts == null || posts.size() == 0) {
                posts = myCollectionPostData.posts;
            } else if (myCollectionPostData.posts != null) {
                for (Post post : myCollectionPostData.posts) {
                    if (!posts.contains(post)) {
                        posts.add(post);
                    }
                }
            }

        }
    }

    public void clear() {
        if (posts != null) {
            posts.clear();
        }
    }

    public List<Post> getPosts() {
        return this.posts;
    }
}
