package io.github.torlevio.gmgard.util;

import android.net.Uri;
import android.text.TextUtils;

import io.github.torlevio.gmgard.R;

/**
 * Addresses of the site's API. The API root is read from the system property "gmgard.api", so a
 * test or a local start can point the app at another server; the real site is the default.
 */
public final class Api {
    public static final String ROOT_PROPERTY = "gmgard.api";
    public static final String DEFAULT_ROOT = "https://gmgard.com/api";

    private Api() {}

    /**
     * A new builder at the API root, to which callers append the path of an endpoint.
     */
    public static Uri.Builder uriBuilder() {
        // The property is read on every call, so setting it before a request is enough to move the
        // app to another server.
        return Uri.parse(System.getProperty(ROOT_PROPERTY, DEFAULT_ROOT)).buildUpon();
    }

    /**
     * Parses a site address; a relative one ("/Images/1.png") is resolved against the site of the
     * API root. An empty address gives null.
     */
    public static Uri parseUri(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        Uri uri = Uri.parse(address);
        if (uri.isAbsolute()) {
            return uri;
        }
        Uri root = uriBuilder().build();
        return Uri.parse(root.getScheme() + "://" + root.getEncodedAuthority()
                + (address.startsWith("/") ? "" : "/") + address);
    }

    public static final class UserProfile {
        private UserProfile() {}

        /**
         * The avatar image of a user, by user name.
         */
        public static Uri getUrl(String userName) {
            // Encoding keeps a name with "/" or spaces in one path segment; "a b" gives
            // "/Avatar/a%20b".
            return parseUri("/Avatar/" + Uri.encode(userName));
        }
    }

    /**
     * The site's categories; every array is indexed by category id, and id 0 stands for all
     * categories.
     */
    public static final class Category {
        private Category() {}

        /**
         * All four arrays must keep the same length and order, since one id indexes each of them.
         */
        public static final int[] nameResIds = {
                R.string.category_all, R.string.category_1, R.string.category_2,
                R.string.category_3, R.string.category_4, R.string.category_5, R.string.category_6
        };

        public static final int[] colorResIds = {
                R.color.colorPrimary, R.color.category1, R.color.category2, R.color.category3,
                R.color.category4, R.color.category5, R.color.category6
        };

        public static final int[] colorDarkResIds = {
                R.color.colorPrimaryDark, R.color.category1Dark, R.color.category2Dark,
                R.color.category3Dark, R.color.category4Dark, R.color.category5Dark,
                R.color.category6Dark
        };

        public static final int[] styleResIds = {
                R.style.AppTheme_Compose, R.style.AppTheme_Compose_Category1,
                R.style.AppTheme_Compose_Category2, R.style.AppTheme_Compose_Category3,
                R.style.AppTheme_Compose_Category4, R.style.AppTheme_Compose_Category5,
                R.style.AppTheme_Compose_Category6
        };
    }
}
