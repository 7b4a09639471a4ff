// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter library, not served here):
// only the members the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {
    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder b) {
        itemResourceId = b.itemResourceId;
        headerResourceId = b.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only item and header layouts here; the library also takes footer, loading, failed and empty
     * ones.
     */
    public static final class Builder {
        private int itemResourceId;
        private int headerResourceId;

        public Builder itemResourceId(int id) {
            itemResourceId = id;
            return this;
        }

        public Builder headerResourceId(int id) {
            headerResourceId = id;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
