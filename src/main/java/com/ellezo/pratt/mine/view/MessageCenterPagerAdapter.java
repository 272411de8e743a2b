/*
 * Serves a fixed set of MessageCenterFragment pages and tab titles to a ViewPager from lists
 * copied in the constructor, where position i maps to the i-th fragment and the i-th title.
 */
package com.ellezo.pratt.mine.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPagerAdapter extends FragmentStatePagerAdapter {

    public MessageCenterPagerAdapter(FragmentManager fm,ArrayList<MessageCenterFragment> arrayFragment, List<String> mTitlesMsg) {
        super(fm);
        // The field initialisers below run before this body, so both lists exist when they are
        // cleared and filled.
        arrayFragments.clear();
        arrayFragments.addAll(arrayFragment);
        mTitlesMsgs.clear();
        mTitlesMsgs.addAll(mTitlesMsg);
    }
    private ArrayList<MessageCenterFragment> arrayFragments = new ArrayList<>();
    private List<String> mTitlesMsgs = new ArrayList<>();

    @Override
    public MessageCenterFragment getItem(int position) {
        return arrayFragments.get(position);
    }

    // Fragments are kept and never destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // getPageTitle relies on the title list being at least as long as this count.
        return arrayFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitlesMsgs.get(position);
    }
}
