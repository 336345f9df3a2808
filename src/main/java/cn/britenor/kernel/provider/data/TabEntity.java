/*
 * Holds a list of tab descriptors for a tab layout. Each AppTab exposes its title and selected or
 * unselected Bitmap icons through the CustomTabEntity getters. The resource-id icon getters return
 * 0, so the bitmap fields are the only icon source.
 */
package cn.britenor.kernel.provider.data;

import android.graphics.Bitmap;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

public class TabEntity {

    public static class AppTab implements CustomTabEntity {

        public String selectString;
        public String unSelectString;

        public String title;

        public Bitmap selectedIcon;
        public Bitmap unSelectedIcon;
        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public Bitmap getTabSelected() {
            return selectedIcon;
        }

        @Override
        public Bitmap getTabUnselected() {
            return unSelectedIcon;
        }

        @Override
        public int getTabSelectedIcon() {
            // 0 stands for "no resource id"; this tab's icons come from selectedIcon and
            // unSelectedIcon instead.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }

        @Override
        public String toString() {
            // Only the title and the two bitmaps are printed; selectString and unSelectString are
            // left out.
            return "AppTab{" +
                    "title='" + title + '\'' +
                    ", selectedIcon=" + selectedIcon +
                    ", unSelectedIcon=" + unSelectedIcon +
                    '}';
        }
    }


    public List<AppTab> data;

}
