package com.lorrorex.courser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.db.EntryItemDao;
import com.lorrorex.courser.model.contact.EntryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the backend stand-in, launches the manifest's launcher activity twice (the entry
 * config that the first launch fetches and stores applies from the next start), prints the
 * screen's visible texts and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        ActivityController<Activity> first = launch();
        // The first start fetches the entry config; its icons load, then it is stored.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                // waitFor calls this every 50 ms of app time; each poll builds a new DAO and reads
                // all stored items.
                for (EntryItem item : new EntryItemDao(RuntimeEnvironment.getApplication()).queryAll()) {
                    if (item.getType() == EntryItem.ENTRY_TYPE_FOOTER) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The first activity goes through pause, stop and destroy in lifecycle order before the
        // second launch.
        first.pause().stop().destroy();

        ActivityController<Activity> second = launch();
        // Runs the main looper for 2000 ms in 50 ms steps, with a short real sleep each step, so
        // the second start's loading can settle.
        TestSupport.idle(2000);
        View root = second.get().getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + second.get().getClass().getSimpleName() + ":" + texts);
        save(root, new File("target/screens/start.png"));
    }

    static ActivityController<Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    static void collectTexts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; each other text is appended as " [text]", e.g. " [登录]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void save(View root, File file) throws Exception {
        // Sized to the root's laid-out width and height in pixels; at mdpi one dp is one pixel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens when absent; the result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // For PNG, which is lossless, the quality 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot " + file);
    }
}
