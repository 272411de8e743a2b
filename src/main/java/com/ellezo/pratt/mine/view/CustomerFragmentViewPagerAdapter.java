/*
 * Feeds a ViewPager three fixed pages, two CustomerFragment instances and a CommissionFragment,
 * and routes the shared PtrFrameLayout's pull decisions to the current customer page. switchTO
 * records the page for position 0 or 1 in mCustomerFragment and shows it; checkCanDoRefresh,
 * checkCanDoLoadMore and updateData then act on that recorded page.
 */
package com.ellezo.pratt.mine.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class CustomerFragmentViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set only by switchTO, so it keeps pointing at the last customer page while page 2 is shown.
     */
    private CustomerFragment mCustomerFragment;
    private final ArrayList<Fragment> mFragments;
    private PtrFrameLayout mPtrFrame;

    public CustomerFragmentViewPagerAdapter(FragmentManager fm, PtrFrameLayout ptrFrame) {
        super(fm);
        mPtrFrame = ptrFrame;
        mFragments = addFragment();
    }

    /**
     * The order fixes the page positions: 0 and 1 are customer lists, 2 is the CommissionFragment.
     */
    public ArrayList<Fragment> addFragment() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(CustomerFragment.newInstance());
        fragments.add(CustomerFragment.newInstance());
        fragments.add(CommissionFragment.newInstance());
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return mFragments.get(position);
    }

    /**
     * The empty override skips the base class's removal of the fragment, so the instances held in
     * mFragments are kept and reused when a page comes back.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Reloads the recorded customer page for positions 0 and 1, then ends the pull in every case,
     * page 2 included. switchTO must have set mCustomerFragment before a customer position arrives
     * here.
     */
    protected void updateData(int position) {
        if (0 == position || 1 == position) {
            mCustomerFragment.refershData(position);
        }
        mPtrFrame.refreshComplete();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * The loop acts only where i equals position, so an out-of-range or commission position
     * changes nothing.
     */
    public void switchTO(int position) {
        for (int i = 0; i < getCount(); i++) {
            if (i == position) {
                if (0 == position || 1 == position) {
                    this.mCustomerFragment = (CustomerFragment) mFragments.get(i);
                    mCustomerFragment.show(position);
                }
            }
        }

    }
    /**
     * Page 2 never allows a pull; a customer page not yet recorded allows it; otherwise the
     * fragment's own check decides.
     */
    public boolean checkCanDoRefresh(int currentFragmentIndex){
        if(currentFragmentIndex==0|| 1
                == currentFragmentIndex){
            if(mCustomerFragment == null){
                return true;
            }else{
                return mCustomerFragment.checkCanDoRefresh();
            }
        }else{
            return false;
        }
    }
    /**
     * Same routing as checkCanDoRefresh, applied to load-more.
     */
    public boolean checkCanDoLoadMore(int currentFragmentIndex){
        if(currentFragmentIndex==0|| 1
                == currentFragmentIndex){
            if(mCustomerFragment == null){
                return true;
            }else{
                return mCustomerFragment.checkCanDoLoadMore();
            }
        }else{
            return false;
        }
    }
}
