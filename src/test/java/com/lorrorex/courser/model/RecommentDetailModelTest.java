package com.lorrorex.courser.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.handler.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * H5: the college suggestion is asked for with the stored score, province and subject.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommentDetailModelTest {

    @Test
    public void suggestionAsksWithTheStoredScoreProvinceAndSubject() throws Exception {
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("setting_prefs", Context.MODE_PRIVATE).edit()
                .putInt("wake_up_volunteer_score", 630).putString("wake_up_volunteer_province", "广东")
                .putInt("wake_up_volunteer_subject", 3).commit();
        final RecommentDetailModel model = RecommentDetailModel.getInstance(context);
        model.loadData("gd-physics", true);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return model.getData("gd-physics") != null;
            }
        });
        assertEquals(ApiUrls.HOST + "/college/suggest_summary?score=630&province=" + URLEncoder.encode("广东", "UTF-8")
                + "&subject=3", model.gsonRequest.getUrl());
    }
}
