/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the views that AppCompat leaves to the LayoutInflater (layouts, framework widgets and
 * the app's own views) through their (Context, AttributeSet) constructor, so that they too pass
 * through the skin. ViewStub and tags that name no class are left to the LayoutInflater.
 */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private static final Map<String, Constructor<? extends View>> CONSTRUCTORS = new HashMap<>();

    public SkinAppCompatViewInflater() {
    }

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if ("ViewStub".equals(name)) {
            return null;
        }
        if (name.indexOf('.') >= 0) {
            return newView(context, name, attrs);
        }
        for (String prefix : PREFIXES) {
            View view = newView(context, prefix + name, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private View newView(Context context, String className, AttributeSet attrs) {
        try {
            Constructor<? extends View> constructor;
            synchronized (CONSTRUCTORS) {
                constructor = CONSTRUCTORS.get(className);
                if (constructor == null) {
                    constructor = Class.forName(className, false, context.getClassLoader())
                            .asSubclass(View.class)
                            .getConstructor(Context.class, AttributeSet.class);
                    constructor.setAccessible(true);
                    CONSTRUCTORS.put(className, constructor);
                }
            }
            return constructor.newInstance(context, attrs);
        } catch (Exception e) {
            // No such view class, or it cannot be built here: the LayoutInflater tries it itself.
            return null;
        }
    }
}
