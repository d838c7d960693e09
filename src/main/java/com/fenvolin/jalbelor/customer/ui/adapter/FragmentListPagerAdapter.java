/*
 * Pages a fixed list of fragments, returning each by its position and using the list's size as the
 * page count. instantiateItem shows the fragment after the base class attaches it, and destroyItem
 * only hides the fragment without calling the base implementation, so pages that leave the pager
 * stay in the FragmentManager and are shown again when they return.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments){
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Uses commitAllowingStateLoss, while destroyItem hides with a plain commit.
        this.fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        this.fragmentManager.beginTransaction().hide(fragment).commit();
    }
}
