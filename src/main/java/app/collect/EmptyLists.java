/*
 * Holds one shared, raw-typed, immutable empty collection from Collections.emptyList.
 */
package app.collect;

import java.util.Collection;
import java.util.Collections;

public class EmptyLists {

    @SuppressWarnings({"rawtypes"})
    public static final Collection EMPTY = Collections.emptyList();

}
