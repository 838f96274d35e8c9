package testsupport;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import java.io.File;

/**
 * The start command (README): launches the app as Android does, with the backend stand-in up,
 * writes target/start.png and prints the screen's name and texts. Set -Dstart.settle=ms to wait longer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + Host.startBackend());
        Activity activity = Host.launch().get();
        Host.settle(Long.getLong("start.settle", 1500L));
        android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        View top = Host.topView(activity);
        new File("target").mkdirs();
        Host.png(top, "target/start.png");
        System.out.println("screen: " + activity.getClass().getName()
                + (next != null ? " -> started " + next.getComponent().getClassName() : ""));
        for (String text : Host.texts(top)) {
            System.out.println("  " + text);
        }
        System.out.println("picture: target/start.png");
    }
}
