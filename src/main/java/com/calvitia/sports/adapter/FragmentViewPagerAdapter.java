/*
 * Serves a fixed list of fragments to a ViewPager, using each fragment's root view as the page
 * object. instantiateItem adds the fragment to the FragmentManager on first use and forces the
 * transaction to run at once so its view exists, then attaches that view to the pager. destroyItem
 * only detaches the view and leaves the fragment added. The host forwards page changes to
 * onPageSelected, which calls onPause/onResume by hand and tracks currentPageIndex.
 */
package com.calvitia.sports.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.utils.DebugLog;

import java.util.List;

/**
 * ViewPager 适配器
 */
public class FragmentViewPagerAdapter extends PagerAdapter {

    /**
     * Supplied by the caller; positions index straight into it, so its order is the page order.
     */
    private List<? extends BaseFragment> fragments;

    private FragmentManager fragmentManager;

    private int currentPageIndex = 0;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, List<? extends BaseFragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
    }

    public BaseFragment getFragment(int position){
        return fragments.get(position);
    }
    
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Works because instantiateItem returns the fragment's view, not the fragment.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the view; the fragment stays added, so a later instantiateItem skips the
        // transaction and reattaches the same view.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DebugLog.d("instantiateItem position:" + position);
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Added with no container id and tagged by simple class name, so two fragments of the
            // same class share a tag.
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();
            /**
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。
             * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
             */
            fragmentManager.executePendingTransactions();
        }

        // A view can only have one parent, and addView throws IllegalStateException for a view
        // that already has one; a reattached page may still be in the container.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView()); // 为viewpager增加布局
        }

        return fragment.getView();
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Not a listener override; the host must call it. Pauses the old page first, then resumes the
     * new one only if it is added. For example, going from 0 to 2 calls onPause on fragment 0 and
     * onResume on fragment 2, then sets currentPageIndex to 2.
     */
    public void onPageSelected(int arg0) {
        fragments.get(currentPageIndex).onPause();// 调用切换前Fargment的onPause()
        if (fragments.get(arg0).isAdded()) {
            fragments.get(arg0).onResume();// 调用切换后Fargment的onResume()
        }

        currentPageIndex = arg0;
    }
}
