package com.lorrorex.courser.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.bean.RecommendBrief;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * H5: the college suggestion from the stored score, province and subject; no score is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommentDetailModelTest {

    private static RecommendBrief suggest(final String key, int score, String province, int subject) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("setting_prefs", Context.MODE_PRIVATE).edit()
                .putInt("wake_up_volunteer_score", score).putString("wake_up_volunteer_province", province)
                .putInt("wake_up_volunteer_subject", subject).commit();
        final RecommentDetailModel model = RecommentDetailModel.getInstance(context);
        model.loadData(key, true);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return model.getData(key) != null;
            }
        });
        return model.getData(key);
    }

    @Test
    public void suggestionFollowsScoreProvinceAndSubject() throws Exception {
        TestSupport.startServer();
        RecommendBrief physics = suggest("gd-physics", 630, "广东", 3);
        assertEquals(0, physics.status);
        assertEquals(Arrays.asList("华南理工大学（620分）", "暨南大学（600分）"), physics.colleges);
        assertEquals(Arrays.asList("清华大学（685分）", "北京大学（680分）", "北京理工大学（640分）"),
                suggest("bj", 690, "北京", 0).colleges);

        RecommendBrief none = suggest("no-score", 0, "北京", 0);
        assertEquals(6, none.status);
        assertNull(none.colleges);
    }
}
