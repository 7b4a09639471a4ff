/*
 * Four visibility levels: public, protected, internal and private.
 */
package app.reflect;

public enum Visibility {
    PUBLIC,PROTECTED,INTERNAL,PRIVATE
}
