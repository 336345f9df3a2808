/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package skin.support.content.res;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * A colour set by the app for a resource: one for the selected (or checked) state, one otherwise.
 */
public class ColorState {
    private final int colorDefault;
    private final int colorSelected;

    ColorState(int colorDefault, int colorSelected) {
        this.colorDefault = colorDefault;
        this.colorSelected = colorSelected;
    }

    public int getColorDefault() {
        return colorDefault;
    }

    /**
     * Only a selected and a default colour exist, the selected one also serving for checked, where
     * the library's ColorState also takes focused, pressed, enabled and window-focused colours.
     */
    public ColorStateList toColorStateList() {
        return new ColorStateList(new int[][]{
                {android.R.attr.state_selected},
                {android.R.attr.state_checked},
                {}
        }, new int[]{colorSelected, colorSelected, colorDefault});
    }

    public static class ColorBuilder {
        private String colorDefault;
        private String colorSelected;

        public ColorBuilder setColorDefault(String colorDefault) {
            this.colorDefault = colorDefault;
            return this;
        }

        public ColorBuilder setColorSelected(String colorSelected) {
            this.colorSelected = colorSelected;
            return this;
        }

        /**
         * Colours are "#RRGGBB" or "#AARRGGBB"; a missing selected colour is the default one.
         *
         * @throws IllegalArgumentException for a colour that is no such string
         */
        public ColorState build() {
            int def = Color.parseColor(colorDefault);
            int selected = colorSelected == null ? def : Color.parseColor(colorSelected);
            return new ColorState(def, selected);
        }
    }
}
