package io.github.torlevio.gmgard.activities.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * The main screen's search box: a search view that can be handed a keyword to show and, when
 * submit is true, to search for at once, as if it were typed and submitted.
 */
public class MainSearchView extends SearchView {

    /**
     * The two-argument constructor is the one that layout inflation calls.
     */
    public MainSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With submit true, the query listener's submit runs, just as after a typed search.
     */
    public void search(String keyword, boolean submit) {
        setQuery(keyword, submit);
    }
}
