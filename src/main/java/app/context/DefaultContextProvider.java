/*
 * Supplies the same DefaultContext.INSTANCE for every context request; both getContext overloads
 * ignore name, loader, id, create, root and base. INSTANCE gives callers one shared provider.
 */
package app.context;

import java.net.URI;

import app.spi.ContextFactory;
import app.spi.ProvidedContext;

public class DefaultContextProvider implements ContextFactory {

    /**
     * Shared instance
     */
    public static final DefaultContextProvider INSTANCE = new DefaultContextProvider();

    @Override
    public ProvidedContext getContext(String name, ClassLoader loader, Object id, boolean create) {
        return DefaultContext.INSTANCE;
    }

    @Override
    public ProvidedContext getContext(String name, ClassLoader loader, Object id, boolean create, URI root,
                              String base) {
        return DefaultContext.INSTANCE;
    }

}
