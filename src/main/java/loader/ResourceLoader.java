/*
 * Turns an integer resource id into an android.resource Uri built from its package, type and entry
 * names, then delegates to the Uri loader.
 */
package loader;

import android.content.res.Resources;
import android.net.Uri;

/** Loads a resource id through a Uri loader, as android.resource://package/type/name. */
public class ResourceLoader implements DataLoader {
    public final Resources resources;
    public final DataLoader uriLoader;

    public ResourceLoader(Resources resources, DataLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public Object load(Object model) {
        // A non-Integer model throws ClassCastException, and Resources throws NotFoundException
        // for an unknown id.
        int id = (Integer) model;
        return uriLoader.load(Uri.parse("android.resource://" + resources.getResourcePackageName(id) + '/'
                + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id)));
    }
}
