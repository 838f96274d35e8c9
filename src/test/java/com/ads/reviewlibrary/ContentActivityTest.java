/*
 * Starts ContentActivity and checks its bottom navigation and the Discover list. start builds the
 * activity and idles the main looper so the first fragment of the NavHost is attached before views
 * are looked up; destination reads the current destination of the controller hosted in
 * R.id.fragment. One test switches between Discover and Fight and opens the puzzle from each
 * season button. The other reads a Discover row, opens the puzzle for that poem and checks that
 * the nine tiles hold one clause of it.
 */
package com.ads.reviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.reviewlibrary.discover.DiscoverBean;
import com.ads.reviewlibrary.fight.FightMainActivity;
import com.ads.reviewlibrary.fight.TextBean;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Bottom navigation and Discover, from ContentActivity (started directly: nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    private ContentActivity start() {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private int destination(ContentActivity activity) {
        return Navigation.findNavController(activity, R.id.fragment).getCurrentDestination().getId();
    }

    @Test
    public void bottomNavigationSwitchesBetweenDiscoverAndFight() {
        ContentActivity activity = start();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        assertEquals(R.id.discoverFragment, destination(activity));
        assertNotNull(activity.findViewById(R.id.recycleview));

        // The bottom bar's item views carry the menu ids, which equal the destination ids, so
        // clicking one navigates; idling lets the fragment transaction finish before the
        // destination is read.
        activity.findViewById(R.id.fightFragment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fightFragment, destination(activity));
        assertEquals(R.id.fightFragment, nav.getSelectedItemId());
        // Each season button opens the puzzle on its own set from sc_data.json.
        int[] buttons = {R.id.spring, R.id.flower, R.id.autumn, R.id.moon};
        String[] firsts = {"春眠不觉晓", "人面桃花相映红", "霜叶红于二月花", "举头望明月"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Each click is checked against the very next started intent, so the loop consumes one
            // intent per button; the set arrives as a serializable list under textBean.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(FightMainActivity.class.getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            List<TextBean.ChunBean> set = (List<TextBean.ChunBean>) next.getSerializableExtra("textBean");
            assertEquals(firsts[i], set.get(0).getRightkey());
        }

        activity.findViewById(R.id.discoverFragment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.discoverFragment, destination(activity));
    }

    @Test
    public void discoverListsThePoemsAndOpensThePuzzleOfOne() {
        ContentActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertEquals(5, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; after
        // setup and the idle the list has been laid out, so position 1 is available.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("春晓", ((TextView) row.itemView.findViewById(R.id.nametv)).getText().toString());
        assertEquals("孟浩然", ((TextView) row.itemView.findViewById(R.id.authortv)).getText().toString());

        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        DiscoverBean.ShiciBean poem = (DiscoverBean.ShiciBean) next.getSerializableExtra("bean");
        assertEquals("春眠不觉晓，处处闻啼鸟，夜来风雨声，花落知多少", poem.getShici());

        // The puzzle hides one clause of that poem among nine tiles.
        FightMainActivity puzzle = Robolectric.buildActivity(FightMainActivity.class, next).setup().get();
        StringBuilder tiles = new StringBuilder();
        for (int id : new int[]{R.id.textview1, R.id.textview2, R.id.textview3, R.id.textview4, R.id.textview5,
                R.id.textview6, R.id.textview7, R.id.textview8, R.id.textview9}) {
            tiles.append(((TextView) puzzle.findViewById(id)).getText());
        }
        // A length of nine matches one character per tile.
        assertEquals(9, tiles.length());
        boolean found = false;
        // found turns true when some clause between full-width commas has every character on a
        // tile, in any order; for 春眠不觉晓 all five characters must be present.
        for (String clause : poem.getShici().split("，")) {
            boolean all = true;
            for (char c : clause.toCharArray()) {
                all &= tiles.indexOf(String.valueOf(c)) >= 0;
            }
            found |= all;
        }
        assertTrue(tiles.toString(), found);
        assertEquals(android.view.View.GONE, puzzle.findViewById(R.id.tv6).getVisibility());
    }
}
