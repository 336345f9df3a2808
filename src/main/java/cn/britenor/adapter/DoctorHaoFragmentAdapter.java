/*
 * Pages a tab set from two parallel lists: titles drive the count and labels, and fragments supply
 * the pages. Pages leaving the window are hidden with a fragment transaction rather than removed,
 * and instantiateItem shows them again. Fragments therefore stay attached to the manager once
 * created.
 */
package cn.britenor.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DoctorHaoFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept to run the show and hide transactions itself.
     */
    FragmentManager fm;
    /**
     * Fragment集合
     */
    private List<Fragment> mFragments;
    /**
     * 标题集合
     */
    private List<String> mTitles;

    private Context mContext;

    public DoctorHaoFragmentAdapter(Context context, FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.mContext = context;
        this.mTitles = titles;
        this.mFragments = fragments;
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so the fragment list needs at least as many entries or
        // getItem will throw.
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTitles.get(position);
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The superclass supplies the fragment for this position, and the show below reverses any
        // earlier hide from destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // 显示已创建的Fragment
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    /**
     * 只隐藏Fragment，不销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass destroyItem is not called, so the fragment is only hidden, not removed,
        // and comes back via instantiateItem.
        Fragment fragment = (Fragment) object;
        fm.beginTransaction().hide(fragment).commit();
    }


    public List<Fragment> getFragments() {
        return mFragments;
    }
}
