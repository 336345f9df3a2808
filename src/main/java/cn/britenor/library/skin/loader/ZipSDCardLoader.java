/*
 * Reads a JSON rule file and answers colour and drawable lookups by resource entry name.
 * loadSkinInBackground first unpacks the zip if the rule file is not there yet, lets the parent
 * loader check the rule file, then parses it with Gson into the shared rule field.
 * getColorStateList and getDrawable read that field. A null answer leaves the app's own resource
 * in place. A load must succeed before any lookup can return a value.
 */
package cn.britenor.library.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import cn.britenor.library.core.utils.AppLog;
import net.lingala.zip4j.ZipFile;
import skin.support.utils.SkinFileUtils;

/**
 * 自定义加载 zip 皮肤: the skin zip unpacked in the skin directory holds a rule file in JSON,
 * <pre>
 * {"colors": {"C1": "#FFD9222A"}, "drawables": {"home_top_bg": "home_top_bg.png", "C6": "#FF222222"}}
 * </pre>
 * mapping the app's resource names to a colour, or to an image file of the zip (or a colour).
 * Resources the rule file does not name keep the app's own values. A zip not yet unpacked is
 * unpacked here (with the password, if any).
 */
public class ZipSDCardLoader extends CustomSDCardLoader {
    /**
     * 0x7ffffffd, the strategy type SkinHelper.loadZipSkin asks for
     */
    public static final int SKIN_LOADER_STRATEGY_ZIP = Integer.MAX_VALUE - 2;

    /**
     * File name of the rules inside the skin directory; it is also the path handed back by
     * getSkinPath.
     */
    private final String ruleFile;
    private final String skinName;
    private final String password;
    /**
     * Null until a load succeeds. It is written on the loading thread and read by the lookups, and
     * volatile makes a reader see the last rule assigned. A failed load leaves the previous rule
     * in place.
     */
    private volatile SkinRule rule;

    /**
     * @param ruleFile 规则文件名
     * @param skinName 资源包名 (the zip)
     * @param password 资源包密码, null for none
     */
    public ZipSDCardLoader(String ruleFile, String skinName, String password) {
        this.ruleFile = ruleFile;
        this.skinName = skinName;
        this.password = password;
    }

    @Override
    protected String getSkinPath(Context context, String name) {
        // Ignores the name it is given: every request resolves to the rule file in the skin
        // directory.
        return super.getSkinPath(context, ruleFile);
    }

    @Override
    public String loadSkinInBackground(Context context, String name) {
        String skinDir = SkinFileUtils.getSkinDir(context);
        File rules = new File(skinDir, ruleFile);
        File zip = new File(skinDir, skinName);
        try {
            // The zip is extracted only while the rule file is missing, so once unpacked it is not
            // extracted again, even if the zip changes.
            if (!rules.exists() && zip.exists()) {
                // A null password opens the zip without one.
                ZipFile zipFile = password == null ? new ZipFile(zip) : new ZipFile(zip, password.toCharArray());
                zipFile.extractAll(skinDir);
            }
            // A null result from the parent loader is treated as a missing rule file: it is logged
            // and nothing is parsed.
            if (super.loadSkinInBackground(context, name) == null) {
                AppLog.d(TAG, "no skin rule file " + rules);
                return null;
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(rules), StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file; then null is returned and the previous rule
                // is kept.
                SkinRule loaded = new Gson().fromJson(reader, SkinRule.class);
                if (loaded == null) {
                    return null;
                }
                rule = loaded;
            }
        } catch (IOException | RuntimeException e) {
            AppLog.e(TAG, e);
            return null;
        }
        // On success the name passed in is echoed back.
        return name;
    }

    @Override
    public ColorStateList getColorStateList(Context context, String name, int resId) {
        // Example: resId of a colour named C1 gives the entry name "C1", the rule maps it to
        // "#FFD9222A", and that becomes a single-colour ColorStateList. A malformed colour string
        // is not caught here.
        String value = find(rule == null ? null : rule.colors, context, resId);
        return value == null ? null : ColorStateList.valueOf(Color.parseColor(value));
    }

    @Override
    public Drawable getDrawable(Context context, String name, int resId) {
        String value = find(rule == null ? null : rule.drawables, context, resId);
        if (value == null) {
            return null;
        }
        // A value starting with '#' is a colour, for example "C6" maps to "#FF222222" and gives a
        // ColorDrawable.
        if (value.startsWith("#")) {
            return new ColorDrawable(Color.parseColor(value));
        }
        // Any other value is a file name relative to the skin directory. A missing file or one
        // that cannot be decoded gives null, so the app's drawable is used.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(SkinFileUtils.getSkinDir(context), value).getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_ZIP;
    }

    /**
     * The key is the resource entry name only, without type or package. An absent or empty map, or
     * an id that is not a resource, gives null.
     */
    private static String find(Map<String, String> values, Context context, int resId) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        try {
            return values.get(context.getResources().getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Gson fills these fields by name, so they must match the JSON keys "colors" and "drawables".
     * A key missing from the file leaves its map null.
     */
    private static class SkinRule {
        Map<String, String> colors;
        Map<String, String> drawables;
    }
}
