/*
 * getFileNameByPackageName asks the context's class loader for every root that holds the package's
 * folder, collects the .class entries that sit directly in each root, and turns them into class
 * names. Folder roots are listed on disk and jar roots through their entries; a root with any
 * other protocol is skipped. Only the package itself is read, not its subpackages, and the set
 * merges a name found in several roots into one.
 */
package com.jd.healthy.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host part: on a device ARouter finds its generated route classes by scanning the app's dex
 * files; under Robolectric the same names come from the class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        // For example com.x.routes becomes com/x/routes, the form that resource paths and jar
        // entries use.
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = context.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] files = new File(root.toURI()).listFiles();
                // listFiles returns null when the root cannot be read as a folder, and that root
                // is then skipped.
                if (files == null) continue;
                for (File file : files) {
                    String name = file.getName();
                    if (name.endsWith(".class")) {
                        // Cutting six characters drops .class, so Foo.class under com.x becomes
                        // com.x.Foo; inner classes such as Foo$1.class are kept as well.
                        classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // An entry must lie in the folder with no further slash after it: for com/x,
                    // com/x/A.class passes and com/x/y/B.class does not.
                    if (name.startsWith(path + "/") && name.endsWith(".class")
                            && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }
}
