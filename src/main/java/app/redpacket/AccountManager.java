/*
 * Keeps the player's balance in a UserAccount that changes only locally and is saved after each
 * change. Additions come through onAmountEvent, and overwrites come through setAmount or
 * onAmountSet. A one-time event fires when the balance first reaches 300.
 */
package app.redpacket;

import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.UserAccount;

import app.crypto.AmountConverter;
import app.sdk.prefs.SharedPrefs;

/**
 * Local balance. fetch is empty, so it is never fetched and only comes from the cache read in
 * the base constructor.
 */
public class AccountManager extends RemoteConfig<UserAccount> {

    /**
     * The base constructor has already tried the cache. Without a usable cached copy, data is
     * still null, so a default is set here and the getters never meet null.
     */
    public AccountManager() {
        if (data == null) {
            data = new UserAccount();
        }
    }

    private boolean isAmountReported() {
        return SharedPrefs.getInt("AMOUNT_REPORT", 0) == 1;
    }

    private void addAmount(float amount) {
        this.data.amount += amount;
        // Example: 295 plus 10 gives 305, so the event fires with DT_SUC_COUNT appended, such as
        // "ON_AMOUNT_300_4". The AMOUNT_REPORT flag set next stops it on later additions.
        if (this.data.amount >= 300 && !isAmountReported()) {
            UnityNative.OnEvent("ON_AMOUNT_300_" + SharedPrefs.getInt("DT_SUC_COUNT", 0));
            SharedPrefs.putInt("AMOUNT_REPORT", 1);
        }
        save();
    }

    public void setAmount(String amountStr) {
        this.data.amount = AmountConverter.parseAmount(amountStr);
        save();
    }

    public float getAmount() {
        return data.amount;
    }

    public int getAmountCents() {
        // The cast truncates toward zero, so 12.5 gives 1250 and 1.239 gives 123.
        return (int) (getAmount() * 100);
    }

    public String getAmountText() {
        return getAmount() + "";
    }

    public void onAmountEvent(int source, float amount) {
        addAmount(amount);
    }

    public void onSyncResult(String code) {
    }

    public void onAmountSet(int source, String amount, String balance) {
        float newAmount = AmountConverter.parseAmount(balance);
        // A balance that parses to 0 leaves the stored amount as it was. The amount argument is
        // not read.
        if (newAmount != 0) {
            this.data.amount = newAmount;
            save();
        }
    }

    public void subtractAmount(float delta) {
        // A delta of exactly 0.3f leaves the balance unchanged and skips the save.
        if (delta != 0.3f) {
            this.data.amount -= delta;
            save();
        }
    }

    @Override
    public void fetch() {
    }
}
