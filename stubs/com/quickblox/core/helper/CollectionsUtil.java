// Stand-in for the QuickBlox SDK (not served): collection helper.
package com.quickblox.core.helper;

import java.util.Collection;

public class CollectionsUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
