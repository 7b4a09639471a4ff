package app.ui;

/** A fragment that may take the Back press; true means it was handled. */
public interface BackPressHandler {
    boolean onBackPressed();
}
