/*
 * Exposes shared singleton iterator implementations from the iterators package as raw-typed
 * constants of the app.collect interface types, so callers depend only on those interfaces.
 */
package app.collect;

import iterators.ElementIteratorImpl;
import iterators.EntryIteratorImpl;
import iterators.KeyValueIteratorImpl;
import iterators.ListIteratorImpl;
import iterators.SimpleIteratorImpl;

public class TypeAliases {

    public static final SimpleIterator SIMPLE_ITERATOR = SimpleIteratorImpl.INSTANCE;

    public static final BidirectionalIterator LIST_ITERATOR = ListIteratorImpl.INSTANCE;

    public static final ElementIterator ELEMENT_ITERATOR = ElementIteratorImpl.INSTANCE;

    public static final MapEntryIterator ENTRY_ITERATOR = EntryIteratorImpl.INSTANCE;

    public static final KeyValueIterator KEY_VALUE_ITERATOR = KeyValueIteratorImpl.INSTANCE;
}
