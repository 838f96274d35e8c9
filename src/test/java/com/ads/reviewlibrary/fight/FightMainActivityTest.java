/*
 * Plays the puzzle screen as a user would, moving characters from nine tiles into the five answer
 * slots. tap clicks the first visible tile that shows a given character and fails when there is
 * none; answer joins the slot texts. The first test goes through a wrong order, undo, hints, a
 * right answer and the rules dialog on a set of one line. The second builds the puzzle from a poem
 * whose sentences end in full stops and rebuilds the line it chose.
 */
package com.ads.reviewlibrary.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ads.reviewlibrary.R;
import com.ads.reviewlibrary.collect.PoemDetailActivity;
import com.ads.reviewlibrary.discover.DiscoverBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The puzzle on one season set, as FightFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class FightMainActivityTest {
    private static final int[] TILES = {R.id.textview1, R.id.textview2, R.id.textview3, R.id.textview4,
            R.id.textview5, R.id.textview6, R.id.textview7, R.id.textview8, R.id.textview9};
    private static final int[] SLOTS = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
    /**
     * Shared by tap and answer; each test assigns it before calling either.
     */
    private FightMainActivity activity;

    private void tap(char c) {
        for (int id : TILES) {
            TextView tile = activity.findViewById(id);
            if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(String.valueOf(c))) {
                tile.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + c);
    }

    private String answer() {
        StringBuilder out = new StringBuilder();
        for (int id : SLOTS) {
            out.append(((TextView) activity.findViewById(id)).getText());
        }
        return out.toString();
    }

    @Test
    public void rightOrderOpensDetailWrongOrderToastsUndoAndHintHelp() {
        TextBean.ChunBean line = new TextBean.ChunBean();
        line.setRightkey("举头望明月");
        line.setContent("静夜思\n李白\n床前明月光，疑是地上霜。\n举头望明月，低头思故乡。");
        ArrayList<TextBean.ChunBean> set = new ArrayList<>();
        set.add(line);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FightMainActivity.class).putExtra("textBean", set);
        activity = Robolectric.buildActivity(FightMainActivity.class, intent).setup().get();
        // With a five-character key the sixth slot tv6 stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv6).getVisibility());

        // Wrong order: a toast, and after two seconds a fresh round.
        for (char c : "月明望头举".toCharArray()) {
            tap(c);
        }
        assertEquals("月明望头举", answer());
        assertEquals("回答错误", ShadowToast.getTextOfLatestToast());
        // A wrong answer starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Moving the main looper clock on two seconds runs the delayed reset that clears the
        // slots.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("", answer());

        // Undo gives the last tile back.
        tap('举');
        assertEquals("举", answer());
        // recover takes back only the last tile placed, leaving the slots empty again.
        activity.findViewById(R.id.recover).performClick();
        assertEquals("", answer());

        // Hints fill all but the last character; the right last tap opens the detail.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.hint).performClick();
        }
        assertEquals("举头望明", answer());
        tap('月');
        // The right last tap starts PoemDetailActivity with the solved line under textBean.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("举头望明月", ((TextBean.ChunBean) next.getSerializableExtra("textBean")).getRightkey());

        // The rules dialog shows for three seconds.
        activity.findViewById(R.id.tips).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Three seconds later the dialog has been dismissed without any click.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void poemOfFullStopSentencesGivesALineThatCanBeRebuilt() {
        DiscoverBean.ShiciBean poem = new DiscoverBean.ShiciBean();
        poem.setShici("床前明月光。疑是地上霜。");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FightMainActivity.class).putExtra("bean", poem);
        activity = Robolectric.buildActivity(FightMainActivity.class, intent).setup().get();
        // The line to rebuild is read from the tiles: a tile showing 床 means the first sentence
        // was chosen, otherwise the second.
        String line = "疑是地上霜";
        for (int id : TILES) {
            if (((TextView) activity.findViewById(id)).getText().toString().equals("床")) {
                line = "床前明月光";
            }
        }
        for (char c : line.toCharArray()) {
            tap(c);
        }
        // The full-stop split yields the sentence without its 。, so five taps fill the line and
        // open the detail.
        assertEquals(line, answer());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoemDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
