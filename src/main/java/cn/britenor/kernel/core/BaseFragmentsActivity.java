/*
 * Activity base that hosts a fixed set of fragments in one container and shows one at a time, like
 * tabs. onCreate adds the subclass's fragments to mStack in list order, then shows the saved index
 * or 0. onFragmentSelect switches by index, and the shown index is saved across recreation.
 */
package cn.britenor.kernel.core;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Stack;

public abstract class BaseFragmentsActivity extends BaseActivity {
    /**
     * Fragments in the order initFragment returned them; a fragment's index here is its tab
     * position.
     */
    protected final Stack mStack = new Stack();
    /**
     * Begun when the activity is constructed, then filled and committed once, by addFragment.
     */
    protected FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    /**
     * 恢复位置
     */
    private static String POSITION = "fragment_position";

    /**
     * Index of the shown fragment, written by changeFragment and saved in onSaveInstanceState.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty list adds nothing; changeFragment(0) then returns because 0 is not below
        // a size of 0.
        addFragment(getFragmentRootView(), initFragment());
        if (savedInstanceState != null) {
            changeFragment(savedInstanceState.getInt(POSITION));
        } else {
            changeFragment(0);
        }
    }

    @Override
    public void setContentView(View view) {
        // Mirrors BaseActivity's int overload so layouts set as a View also get setupViews.
        super.setContentView(view);
        setupViews();
    }

    protected abstract int getFragmentRootView();

    protected abstract List<Fragment> initFragment();

    /**
     * 添加容器
     */
    private void addFragment(int containerId, List<Fragment> mFragments) {
        if (mFragments != null && !mFragments.isEmpty()) {
            // Fragments restored into this container after recreation are replaced by the new ones.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != null && restored.getId() == containerId) {
                    fragmentTransaction.remove(restored);
                }
            }
            for (Fragment fragment : mFragments) {
                fragmentTransaction.add(containerId, fragment);
                mStack.add(fragment);
            }
            // clear() empties the caller's list, so initFragment must return a mutable list; one
            // from Arrays.asList would throw UnsupportedOperationException here.
            mFragments.clear();
        }

        // Nothing is committed when no fragments were added.
        if (!mStack.empty()) fragmentTransaction.commit();
    }

    /**
     * 底部菜单选择
     */
    protected void onFragmentSelect(int position) {
        if (mStack != null && !mStack.isEmpty()) {
            // Calls changeFragment only when position lies in 0..size-1; with 3 fragments, 5 or -1
            // changes nothing.
            for (int i = 0; i < mStack.size(); i++) {
                if (position == i) changeFragment(i);
            }
        }
    }

    /**
     * 改变Fragment
     */
    private void changeFragment(int position) {
        // An out-of-range index leaves position and visibility unchanged.
        if (position >= mStack.size()) return;
        this.position = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mStack.size(); i++) {
            // Every fragment is hidden and flagged not user-visible, then only the chosen one is
            // shown and flagged, so one fragment is visible after commit.
            transaction.hide((Fragment) mStack.get(i));
            ((Fragment) mStack.get(i)).setUserVisibleHint(false);
        }

        transaction.show((Fragment) mStack.get(position));
        ((Fragment) mStack.get(position)).setUserVisibleHint(true);
        transaction.commit();
    }

    /**
     * 屏幕旋转时恢复当前位置
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back to reselect the same fragment after rotation.
        outState.putInt(POSITION, position);
    }
}
