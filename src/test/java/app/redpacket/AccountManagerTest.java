package app.redpacket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /** The balance is kept across restarts; a zero answer leaves it; the 0.3 new-user tier is not deducted. */
    @Test
    public void balanceFollowsRewardsAndWithdrawals() {
        AccountManager account = new AccountManager();
        account.onAmountEvent(1003, 1.25f);
        account.onAmountSet(1004, "", "0");
        assertEquals(1.25f, new AccountManager().getAmount(), 1e-6);

        account.onAmountSet(1004, "", "2.5");
        account.subtractAmount(0.3f);
        assertEquals(2.5f, account.getAmount(), 1e-6);
        account.subtractAmount(1f);
        assertEquals(1.5f, new AccountManager().getAmount(), 1e-6);
    }
}
