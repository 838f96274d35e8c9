/*
 * Checks the path from a poem's detail screen to the collected list and back. The detail screen
 * shows the title and then one clause per line, and its collect button stores the poem;
 * CollectedActivity lists what was stored and reopens an entry with the collected flag, which
 * removes the collect button. The second test collects a puzzle line and a poem, checks that the
 * later one is listed first, and checks that the puzzle line reopens with its own content.
 */
package com.ads.reviewlibrary.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.reviewlibrary.R;
import com.ads.reviewlibrary.discover.DiscoverBean;
import com.ads.reviewlibrary.fight.TextBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Collect a poem from its detail, then the collected list opens it. */
@RunWith(RobolectricTestRunner.class)
public class PoemDetailActivityTest {

    @Test
    public void collectedPoemIsListedAndOpens() {
        DiscoverBean.ShiciBean poem = new DiscoverBean.ShiciBean();
        poem.setMingcheng("江雪");
        poem.setZuozhe("柳宗元");
        poem.setShici("千山鸟飞绝，万径人踪灭，孤舟蓑笠翁，独钓寒江雪");
        poem.setJianjie("写大雪中独自垂钓的渔翁。");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoemDetailActivity.class).putExtra("bean", poem);
        PoemDetailActivity detail = Robolectric.buildActivity(PoemDetailActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The clauses split at the full-width commas follow the title, so 千山鸟飞绝，万径人踪灭 becomes two
        // lines under 江雪.
        assertEquals("江雪\n千山鸟飞绝\n万径人踪灭\n孤舟蓑笠翁\n独钓寒江雪",
                ((TextView) detail.findViewById(R.id.peom)).getText().toString());
        // The second click on an already collected poem only toasts, and the list below holds a
        // single entry, so collecting twice stores it once.
        detail.getWindow().getDecorView().findViewById(R.id.collectBtn).performClick();
        detail.getWindow().getDecorView().findViewById(R.id.collectBtn).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        CollectedActivity collected = Robolectric.buildActivity(CollectedActivity.class).setup().visible().get();
        ListView list = collected.findViewById(R.id.listview);
        // Idling lets the ListView lay out its rows, and getChildAt returns only rows that have
        // been laid out.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getCount());
        assertEquals("江雪", ((TextView) list.getChildAt(0).findViewById(R.id.nametv)).getText().toString());
        // performItemClick runs the list's item click listener as a tap on the first row would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(collected).getNextStartedActivity();
        assertEquals(poem.getShici(), ((DiscoverBean.ShiciBean) next.getSerializableExtra("bean")).getShici());
        assertTrue(next.getBooleanExtra("collected", false));

        // Opened from the list, the detail has no collect button.
        PoemDetailActivity again = Robolectric.buildActivity(PoemDetailActivity.class, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // A null lookup on the decor view means the button is absent from the hierarchy, not
        // merely hidden.
        assertNull(again.getWindow().getDecorView().findViewById(R.id.collectBtn));
    }

    @Test
    public void collectedPuzzleLinesFollowThePoems() {
        TextBean.ChunBean line = new TextBean.ChunBean();
        line.setRightkey("凌寒独自开");
        line.setTitle("梅花");
        line.setContent("梅花\n王安石\n墙角数枝梅，凌寒独自开。");
        DiscoverBean.ShiciBean poem = new DiscoverBean.ShiciBean();
        poem.setMingcheng("相思");
        poem.setShici("红豆生南国，春来发几枝，愿君多采撷，此物最相思");
        // The puzzle line goes in under textBean and the poem under bean, and each intent gets its
        // own detail screen, whose collect button stores that entry.
        for (Intent intent : new Intent[]{new Intent().putExtra("textBean", line), new Intent().putExtra("bean", poem)}) {
            intent.setClass(RuntimeEnvironment.getApplication(), PoemDetailActivity.class);
            PoemDetailActivity detail = Robolectric.buildActivity(PoemDetailActivity.class, intent).setup().visible().get();
            ShadowLooper.idleMainLooper();
            detail.getWindow().getDecorView().findViewById(R.id.collectBtn).performClick();
        }

        CollectedActivity collected = Robolectric.buildActivity(CollectedActivity.class).setup().visible().get();
        ListView list = collected.findViewById(R.id.listview);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getCount());
        assertEquals("相思", ((TextView) list.getChildAt(0).findViewById(R.id.nametv)).getText().toString());
        assertEquals("梅花", ((TextView) list.getChildAt(1).findViewById(R.id.nametv)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(collected).getNextStartedActivity();
        PoemDetailActivity again = Robolectric.buildActivity(PoemDetailActivity.class, next).setup().get();
        // A reopened puzzle line shows an empty first line and then its stored content: title,
        // author and verse.
        assertEquals("\n" + line.getContent(), ((TextView) again.findViewById(R.id.peom)).getText().toString());
    }
}
