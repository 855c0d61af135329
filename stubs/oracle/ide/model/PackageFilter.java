// Stand-in for the IDE platform: the navigator filter for packages, with one package factory per
// project.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.addin.Observer;
import oracle.ide.addin.UpdateMessage;

public class PackageFilter extends FilelistFilter {
    private static final Map factories = new WeakHashMap();

    public static synchronized PackageFactory getFactory(Project project) {
        PackageFactory factory = (PackageFactory)factories.get(project);
        if (factory == null) {
            factory = new PackageFactory();
            factories.put(project, factory);
        }
        return factory;
    }

    /**
     * Makes and keeps a project's package folders, one per package URL, and tells its observers
     * of each folder made (message 2) and removed (message 1).
     */
    public static class PackageFactory {
        private final Map packages = new LinkedHashMap();
        private final List observers = new ArrayList();

        public PackageFolder find(URL url) {
            return (PackageFolder)packages.get(url.toString());
        }

        public PackageFolder findOrCreate(URL url, PackageFilter filter) {
            PackageFolder folder = find(url);
            if (folder == null) {
                folder = new PackageFolder(url);
                packages.put(url.toString(), folder);
                tell(UpdateMessage.CHILDREN_ADDED, folder);
            }
            return folder;
        }

        public Iterator getPackages() {
            return new ArrayList(packages.values()).iterator();
        }

        public PackageFolder remove(URL url) {
            PackageFolder folder = (PackageFolder)packages.remove(url.toString());
            if (folder != null) {
                tell(UpdateMessage.CHILDREN_REMOVED, folder);
            }
            return folder;
        }

        public void addPackageObserver(Observer observer) {
            observers.add(observer);
        }

        public void removePackageObserver(Observer observer) {
            observers.remove(observer);
        }

        private void tell(int id, PackageFolder folder) {
            UpdateMessage message = new UpdateMessage(id, Collections.singletonList(folder));
            for (Object observer : observers.toArray()) {
                ((Observer)observer).update(this, message);
            }
        }
    }
}
