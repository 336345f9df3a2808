/*
 * ViewPager adapter over a list of fragments and a parallel list of tab titles. The page count
 * comes from the titles, and each page's fragment from the same index in fragmentList.
 * recreateItems swaps both lists, and returning POSITION_NONE makes the pager rebuild every page
 * after that.
 */
package cn.britenor.kernel.core.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        // Copied into a new ArrayList so later writes to the array don't change the titles.
        this.titleList = new ArrayList<String>(Arrays.asList(titleList));
    }

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        // Keeps the caller's lists by reference; neither constructor checks that both have the
        // same size.
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // With no fragments each page gets an empty Fragment; otherwise position must be below
        // fragmentList's size, since the count comes from titleList.
        if (fragmentList == null || fragmentList.isEmpty()) return new Fragment();
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so notifyDataSetChanged destroys and
        // recreates all of them from the new lists.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    public void recreateItems(List<Fragment> newFragmentList, List<String> newTitleList) {
        // Null lists or differing sizes are ignored silently; 3 fragments with 2 titles leaves the
        // adapter unchanged.
        if (newFragmentList == null
                || newTitleList == null
                || (newFragmentList.size() != newTitleList.size()))
            return;

        this.fragmentList = newFragmentList;
        this.titleList = newTitleList;
        notifyDataSetChanged();
    }

    public void recreateItems(List<Fragment> fragmentList, String[] mTitles) {
        if (fragmentList == null
                || mTitles == null
                || (fragmentList.size() != mTitles.length))
            return;

        this.fragmentList = fragmentList;
        // Arrays.asList wraps mTitles without copying, so later writes to the array change the
        // titles, unlike the array constructor.
        this.titleList = Arrays.asList(mTitles);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
