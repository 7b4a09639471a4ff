/*
 * Callable that also takes on G0.c and reports whether it is external, infix, inline, operator or
 * suspend.
 */
package app.reflect;

public interface FunctionLike<R> extends Callable<R>, G0.c<R> {
    @Override
    Object call(Object... args);

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
