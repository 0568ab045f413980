/*
 * Toggles feedback tags while keeping selectedTagCount and the otherTagSelected flag in step with
 * the tags' own state.
 */
package com.lorrorex.courser.fragment.feedback;

import com.lorrorex.courser.view.course.feedback.TagItem;
import com.lorrorex.courser.view.course.feedback.TagSelectListener;

/**
 * 标签列表事件，方便标签点击
 */
class HelpFeedBackTagListener implements TagSelectListener {
    final HelpFeedBackFragment fragment;

    HelpFeedBackTagListener(HelpFeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(int position, TagItem tagItem) {
        // Deselecting is always allowed and lowers the count; deselecting a tag whose text is 其它
        // or 其他 also clears otherTagSelected.
        if (tagItem.selected) {
            // 先取消选中状态
            tagItem.deselect();
            this.fragment.selectedTagCount--;
            if(tagItem.text.equals("其它") || tagItem.text.equals("其他")){
                fragment.otherTagSelected = false;
            }
        } else {
            // At most 5 tags can be selected. With 5 already selected, a tap on an unselected tag
            // shows the tip and returns, leaving the tag, the count and the list unchanged.
            if (this.fragment.selectedTagCount >= 5) {
                // 最多可选标签数量为5
                this.fragment.showTagLimitTip();
                return;
            }
            // Either spelling marks the other tag; this flag decides whether the title or the
            // content watcher validates input.
            if (tagItem.text.equals("其它") || tagItem.text.equals("其他")){
                fragment.otherTagSelected = true;
            }
            // 选中状态
            tagItem.select();
            this.fragment.selectedTagCount++;
        }
        // Runs after every change that was made, so the list redraws with the new selection.
        this.fragment.tagAdapter.refresh();
    }
}
