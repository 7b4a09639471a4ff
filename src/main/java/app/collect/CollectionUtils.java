/*
 * Null-tolerant helpers for lists and collections, treating null as empty or as unequal.
 */
package app.collect;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    public static <T> List<T> nullToEmpty(List<T> list) {
        return (list == null) ? Collections.<T>emptyList() : list;
    }

    /**
     * Uses the List.hashCode formula in iteration order: null gives 0, empty gives 1, and [5]
     * gives 31*1+5 = 36.
     */
    public static int hashCodeOf(Collection<?> collection) {
        if (collection == null) {
            return 0;
        }

        int result = 1;
        for (Object obj : collection) {
            result = 31 * result + (obj == null ? 0 : obj.hashCode());
        }
        return result;
    }

    /**
     * Order-sensitive: after the size check, elements are compared pairwise, so [1,2] and [2,1]
     * are unequal.
     */
    public static boolean contentEquals(Collection<?> a, Collection<?> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;

        }
        Iterator<?> itrA = a.iterator();
        Iterator<?> itrB = b.iterator();
        while (itrA.hasNext() && itrB.hasNext()) {
            Object objA = itrA.next();
            Object objB = itrB.next();
            if (objA == null ? objB != null : !objA.equals(objB)) {
                return false;

            }
        }
        return !itrA.hasNext() && !itrB.hasNext();

    }
}
