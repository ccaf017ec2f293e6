package io.github.torlevio.gmgard.util;

/**
 * Kinds of items that comments belong to, named as the API expects them.
 */
public final class ContentTypes {
    private ContentTypes() {}

    public enum ItemType {
        /**
         * Spelling and case must match the name the API expects.
         */
        Blog
    }
}
