/*
 * Hosts the course test paper fragment and lets an answer card ask for an image from the system
 * content picker. The activity remembers the requesting card until the picker returns, then hands
 * the chosen image's Uri to that card to upload.
 */
package com.lorrorex.courser.activity.course;

import android.content.Intent;
import android.os.Bundle;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.paper.QuestionPaperFragment;
import com.lorrorex.courser.view.course.CourseQuestionAndAnswerCard;
import com.lorrorex.ra.R;

/**
 * 课程测试的试卷页，承载QuestionPaperFragment；图片作答题在这里选图片
 */
public class QuestionPaperActivity extends BaseActivity {

    private static final int REQUEST_ANSWER_IMAGE = 1;

    /**
     * Only one card can wait at a time; a second pickAnswerImage call replaces the first before
     * its result arrives.
     */
    private CourseQuestionAndAnswerCard pendingCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_wrapper_layout);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new QuestionPaperFragment()).commit();
        }
    }

    /**
     * 打开图库选一张图片，选好后交给该卡片上传
     */
    public void pickAnswerImage(CourseQuestionAndAnswerCard card) {
        pendingCard = card;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ANSWER_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the activity was recreated while the picker was open, pendingCard starts null and the
        // result is dropped.
        if (requestCode == REQUEST_ANSWER_IMAGE && resultCode == RESULT_OK && data != null && pendingCard != null) {
            pendingCard.uploadImage(data.getData());
        }
        // Cleared on every result, including cancels and other request codes, so a stale card
        // never receives a later image.
        pendingCard = null;
    }
}
