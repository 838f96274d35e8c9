package com.ads.reviewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.reviewlibrary.collect.CollectedActivity;
import com.ads.reviewlibrary.collect.PoemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import testsupport.Host;

/**
 * The review library's example (README): starts its screens as a host app would, on a screen the
 * size of the picture (1080x1920), writes target/review-content.png or target/review-collected.png
 * and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReviewExample {

    /** ContentActivity: the Discover list and the bottom navigation. */
    @Test
    public void content() throws Exception {
        show(Robolectric.buildActivity(ContentActivity.class).setup().visible().get(), "target/review-content.png");
    }

    /**
     * CollectedActivity with one poem collected: the first poem of the Discover list, opened on its
     * detail screen as a solved puzzle opens it, and its collect button clicked.
     */
    @Test
    public void collected() throws Exception {
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = content.findViewById(R.id.recycleview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent poem = Shadows.shadowOf(content).getNextStartedActivity()
                .setClass(RuntimeEnvironment.getApplication(), PoemDetailActivity.class);
        PoemDetailActivity detail = Robolectric.buildActivity(PoemDetailActivity.class, poem).setup().visible().get();
        ShadowLooper.idleMainLooper();
        detail.getWindow().getDecorView().findViewById(R.id.collectBtn).performClick();
        show(Robolectric.buildActivity(CollectedActivity.class).setup().visible().get(), "target/review-collected.png");
    }

    private static void show(Activity activity, String png) throws Exception {
        ShadowLooper.idleMainLooper();
        View top = Host.topView(activity);
        new File("target").mkdirs();
        Host.png(top, png);
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : Host.texts(top)) {
            System.out.println("  " + text);
        }
        System.out.println("picture: " + png);
    }
}
