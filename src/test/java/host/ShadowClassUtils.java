/*
 * Lists the classes that sit directly in a package, for every class-path root that holds the
 * package's folder. A jar root is read entry by entry and a folder root is listed, and both give
 * fully qualified names. Classes in sub-packages are left out.
 */
package host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host side of ARouter under Robolectric: on a phone ARouter lists its generated route
 * classes from the app's dex files; here there is no dex, so they are listed from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // A set, so a class found under two roots (a jar and a folder, say) is named once.
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // With path a/b, entry a/b/C.class is kept, but a/b/d/E.class is dropped
                    // because a '/' follows the package folder.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        // Cuts the 6 characters of ".class" and turns slashes into dots, so
                        // a/b/C.class gives a.b.C.
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                try {
                    // listFiles gives null when the root is not a readable folder, and this is
                    // then taken as empty. Sub-folders are not entered, as in the jar branch.
                    File[] files = new File(root.toURI()).listFiles();
                    for (File file : files == null ? new File[0] : files) {
                        if (file.getName().endsWith(".class")) {
                            classNames.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
                        }
                    }
                } catch (URISyntaxException e) {
                    // Wrapped so that the method throws only the IOException it declares.
                    throw new IOException(e);
                }
            }
        }
        return classNames;
    }
}
