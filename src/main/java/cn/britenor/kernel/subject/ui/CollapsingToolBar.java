/*
 * Drives a collapsing header toolbar inside an AppCompatActivity. The setters are chained first,
 * and then build() looks up the toolbar views by fixed ids, installs the Toolbar as the action bar
 * and registers click and offset listeners on the AppBarLayout. When the app bar reports expanded
 * or collapsed, or when change() is given a scroll distance, the class swaps icon sets, status bar
 * font, title and divider between two looks. The activity and every view are held through weak
 * references, and most view uses first check that the referent still exists.
 */
package cn.britenor.kernel.subject.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.britenor.kernel.subject.R;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

public class CollapsingToolBar {

  /**
   * Held weakly so this helper does not keep the activity alive. collapsed() and expanded() read
   * it without a null check.
   */
  private WeakReference<AppCompatActivity> appCompatActivity;
  private TitleLeftClickListener titleLeftClickListener;
  private TitleRightClickListener titleRightClickListener;

  WeakReference<Toolbar> toolbar;
  WeakReference<ImageView> toolbarLeft;
  WeakReference<ImageView> toolbar_right;
  WeakReference<TextView> tv_title;
  WeakReference<View> view;
  String titleText;
  /**
   * Default values converted from dp to px. change() takes its own range and offsetStart arguments
   * instead of these fields.
   */
  int range = ScreenUtil.dp2px(44f);

  int offsetStart = ScreenUtil.dp2px(180f);
  private WeakReference<AppBarLayout> appBarLayoutWeakReference;
  private Callback callback;

  public CollapsingToolBar(AppCompatActivity context) {
    this.appCompatActivity = new WeakReference<>(context);
  }

  public CollapsingToolBar setTitleRightClickListener(TitleRightClickListener titleRightClickListener) {
    this.titleRightClickListener = titleRightClickListener;
    return this;
  }

  public CollapsingToolBar setTitleLeftClickListener(TitleLeftClickListener titleLeftClickListener) {
    this.titleLeftClickListener = titleLeftClickListener;
    return this;
  }


  public CollapsingToolBar setTitleText(String titleText) {
    this.titleText = titleText;
    return this;
  }

  public CollapsingToolBar setRange(int range) {
    this.range = range;
    return this;
  }


  public CollapsingToolBar setOffsetStart(int offsetStart) {
    this.offsetStart = offsetStart;
    return this;
  }


  /**
   * Setters have to run before this call when they affect setup. The right button's visibility is
   * fixed here from whether titleRightClickListener is set, whereas the click listeners and
   * titleText are read later, when a click or a collapse happens. If the activity is already gone,
   * nothing is set up.
   */
  public void build() {
    if (appCompatActivity != null && appCompatActivity.get() != null) {

      appBarLayoutWeakReference = new WeakReference<>(appCompatActivity.get().findViewById(R.id.appbar_layout));
      CollapsingToolbarLayout collapsingToolbarLayout = appCompatActivity.get().findViewById(R.id.collapsing_toolbar_layout);
      Toolbar toolbar = appCompatActivity.get().findViewById(R.id.toolbar);
      // The toolbar field is kept so change() can apply the background tint.
      this.toolbar = new WeakReference<>(toolbar);
      view = new WeakReference<>(appCompatActivity.get().findViewById(R.id.view_divider));


      // The action bar exists only after setSupportActionBar, so these two calls must come after
      // it. Turning off the title and the up arrow leaves tv_title and the custom buttons as the
      // only visible header content.
      appCompatActivity.get().setSupportActionBar(toolbar);
      ActionBar actionBar = appCompatActivity.get().getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowTitleEnabled(false);

      toolbarLeft = new WeakReference<>(appCompatActivity.get().findViewById(R.id.toolbarLeft));
      toolbar_right = new WeakReference<>(appCompatActivity.get().findViewById(R.id.toolbarRight));

      tv_title = new WeakReference<>(appCompatActivity.get().findViewById(R.id.tv_title));
      //判断右侧按钮是否显示
      if (toolbar_right != null && toolbar_right.get() != null) {
        if (titleRightClickListener != null) {
          toolbar_right.get().setVisibility(View.VISIBLE);
        } else {
          toolbar_right.get().setVisibility(View.GONE);
        }
      }
      // Receives the app bar found by id, and setListener calls addOnOffsetChangedListener on it
      // directly.
      setListener(appBarLayoutWeakReference.get());
    }

  }

  private void setListener(AppBarLayout appBarLayout) {
    if (toolbarLeft != null && toolbarLeft.get() != null) {
      // The listener field is read at click time, so it may be replaced after build().
      toolbarLeft.get().setOnClickListener(view -> {
        if (titleLeftClickListener != null) {
          titleLeftClickListener.onClick();
        }
      });
    }

    if (toolbar_right != null && toolbar_right.get() != null) {
      toolbar_right.get().setOnClickListener(view -> {
        if (titleRightClickListener != null) {
          titleRightClickListener.onClick();
        }
      });
    }

    // Only the reported EXPANDED and COLLAPSED states switch the look. Any other state, as well as
    // raw offset updates, leave the toolbar unchanged.
    appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, State state) {
        Log.d("STATE", state.name());
        if (state == State.EXPANDED) {
          //展开状态
          expanded();
        } else if (state == State.COLLAPSED) {
          //折叠状态
          collapsed();
        }
      }

      @Override
      public void onOffsetChanged(Direction state, int offset) {
      }
    });
  }


  /**
   * Applies the collapsed look: dark status bar text and the icon206/icon207 icons. The title is
   * shown only when titleText is non-empty, so an empty title keeps whatever visibility tv_title
   * already had.
   */
  private void collapsed() {
    ImmersionBar.with(appCompatActivity.get()).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();

    if (toolbarLeft != null && toolbarLeft.get() != null) {
      toolbarLeft.get().setImageResource(R.drawable.icon206);
    }

    if (toolbar_right != null && toolbar_right.get() != null) {
      toolbar_right.get().setImageResource(R.drawable.icon207);
    }
    if (tv_title != null && tv_title.get() != null) {
      if (!TextUtils.isEmpty(titleText)) {
        tv_title.get().setVisibility(View.VISIBLE);
        tv_title.get().setText(titleText);
      }

    }
    if (view != null && view.get() != null) {
      view.get().setVisibility(View.VISIBLE);
    }
    if (callback != null) {
      callback.collapsed();
    }

  }

  /**
   * Needs build() to have run, because the app bar reference is assigned there. This call
   * animates, while expand() jumps without animation.
   */
  public void collapse() {
    appBarLayoutWeakReference.get().setExpanded(false, true);
  }

  public void expand() {
    appBarLayoutWeakReference.get().setExpanded(true, false);
  }

  /**
   * Applies the expanded look with light status bar text and the icon209/icon210 icons. It always
   * hides and clears the title and hides the divider.
   */
  private void expanded() {
    ImmersionBar.with(appCompatActivity.get()).titleBar(R.id.toolbar).statusBarDarkFont(false, 0.2f).init();

    if (toolbarLeft != null && toolbarLeft.get() != null) {
      toolbarLeft.get().setImageResource(R.drawable.icon209);
    }
    if (toolbar_right != null && toolbar_right.get() != null) {
      toolbar_right.get().setImageResource(R.drawable.icon210);
    }
    if (tv_title != null && tv_title.get() != null) {
      tv_title.get().setVisibility(View.GONE);
      tv_title.get().setText(null);

    }
    if (view != null && view.get() != null) {
      view.get().setVisibility(View.GONE);
    }
    if (callback != null) {
      callback.expand();
    }
  }


  /**
   * Maps a scroll distance to toolbar opacity. With difference 202, offsetStart 180 and range 44,
   * persent is 22/44 = 0.5, so alpha is 127.5, the background becomes argb(127,255,255,255) and
   * expanded() runs. Only a full 1.0, for example difference 224 or more, switches to collapsed().
   */
  public void change(int difference, int range, int offsetStart) {
    // The float cast makes the division fractional. If range is 0, a positive numerator gives
    // infinity, which is clamped to 1. A zero numerator gives NaN, which passes both clamps, casts
    // to alpha 0 and leads to expanded().
    float persent = (float) (difference - offsetStart) * 1 / range;
    if (persent > 1) {
      persent = 1;
    }
    if (persent < 0) {
      persent = 0;
    }

    float alpha = persent * 255;
    AppLog.d("CollapsingBannerToolBar", "persent: " + persent + "alpha: " + alpha);
    if (toolbar != null && toolbar.get() != null) {
      toolbar.get().setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
    }

    // Every call restyles the bar fully, including an ImmersionBar init, even when the look has
    // not changed.
    if (persent == 1) {
      collapsed();
    } else {
      expanded();
    }
  }


  /**
   * Notified after the collapsed or expanded look has been applied. The shown code has no setter
   * for it, so it stays null unless assigned elsewhere.
   */
  public interface Callback {
    void expand();

    void collapsed();
  }

  public interface TitleRightClickListener {
    void onClick();

  }

  public interface TitleLeftClickListener {
    void onClick();
  }
}
