package app.reflect;

/** Something that has a name. */
public interface Named {
    String getName();
}
