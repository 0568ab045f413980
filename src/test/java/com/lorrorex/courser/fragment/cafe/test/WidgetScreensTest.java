package com.lorrorex.courser.fragment.cafe.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.ra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * K8: the photo-album and grid widget screens in a host activity. Their sample images are outside
 * addresses: every outside connection goes to a closed local proxy port and fails at once, so each
 * cell keeps the placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetScreensTest {

    @BeforeClass
    public static void noOutsideNetwork() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
    }

    private static GridView show(Fragment fragment, int gridId) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.idle(1100);
        return (GridView) activity.findViewById(gridId);
    }

    private static void assertPlaceholders(GridView grid, int count) {
        assertEquals(count, grid.getAdapter().getCount());
        assertEquals(count, grid.getChildCount());
        for (int i = 0; i < count; i++) {
            ImageView image = grid.getChildAt(i) instanceof ImageView ? (ImageView) grid.getChildAt(i)
                    : (ImageView) grid.getChildAt(i).findViewById(R.id.photo_album_item_image);
            assertEquals(R.drawable.pic_default_item,
                    shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
        }
    }

    @Test
    public void gridShowsTheSamplePhotosAsPlaceholders() throws Exception {
        assertPlaceholders(show(new CustomGridViewFragment(), R.id.customGridView), 8);
    }

    @Test
    public void albumAddsAndDeletesPhotos() throws Exception {
        AddPhotoAlbumViewFragment fragment = new AddPhotoAlbumViewFragment();
        GridView grid = show(fragment, R.id.add_photo_album_grid);
        assertPlaceholders(grid, 8);

        fragment.getView().findViewById(R.id.add_photo_album_add).performClick();
        TestSupport.idle(100);
        assertPlaceholders(grid, 9);

        grid.getChildAt(0).findViewById(R.id.photo_album_item_delete).performClick();
        TestSupport.idle(100);
        assertPlaceholders(grid, 8);
    }
}
