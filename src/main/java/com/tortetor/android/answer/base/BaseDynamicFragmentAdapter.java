/*
 * Pager adapter over a mutable list of fragments whose add and remove methods make the pager
 * rebuild its pages. Each mutation raises isChanged, changes the list, notifies the pager, then
 * lowers the flag. The pager calls getItemPosition while that notification runs, so it receives
 * POSITION_NONE for every page and recreates them all instead of keeping stale ones.
 */
package com.tortetor.android.answer.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseDynamicFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * True only inside a mutation method, between the list change and the return of
     * notifyDataSetChanged.
     */
    private boolean isChanged = false;
    private List<Fragment> mList = new ArrayList<>();

    public BaseDynamicFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addItem(Fragment fragment) {
        isChanged = true;
        mList.add(fragment);
        this.notifyDataSetChanged();
        isChanged = false;
    }

    public void addItems(List<Fragment> fragments) {
        isChanged = true;
        mList.addAll(fragments);
        this.notifyDataSetChanged();
        isChanged = false;
    }

    public void removeItem(Fragment fragment) {
        isChanged = true;
        mList.remove(fragment);
        this.notifyDataSetChanged();
        isChanged = false;
    }

    /**
     * Returns the live list; changing it directly skips both the flag and the notification, so the
     * pager is not told.
     */
    public List<Fragment> getItems() {
        return mList;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page the pager asks about during a change returns POSITION_NONE. The flag is
        // cleared once the change has been notified, so later calls report POSITION_UNCHANGED.
        if (isChanged) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }
}
