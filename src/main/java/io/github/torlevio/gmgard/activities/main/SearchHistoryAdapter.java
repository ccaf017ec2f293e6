/*
 * Shows search history rows from a database cursor as a list of keywords. Each bound row reads its
 * keyword column, shows it, and attaches a KeywordClickListener that hands the keyword to the
 * OnSearchHistoryClickListener given at construction.
 */
package io.github.torlevio.gmgard.activities.main;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import io.github.torlevio.gmgard.R;

public class SearchHistoryAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    OnSearchHistoryClickListener listener;

    public SearchHistoryAdapter(Context context, Cursor c, OnSearchHistoryClickListener listener) {
        // This flag makes the adapter register a content observer on the cursor and call
        // onContentChanged when the cursor reports a change.
        super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.item_searchsuggestion_main, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cursor must have a column named keyword, since getColumnIndex returns -1 when there
        // is none.
        String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
        ((TextView) view.findViewById(R.id.suggestion_title)).setText(keyword);
        // Views are reused, so the click listener is replaced on each bind to carry the current
        // row's keyword.
        view.findViewById(R.id.suggestion_container).setOnClickListener(new KeywordClickListener(this, keyword));
    }

    public interface OnSearchHistoryClickListener {
        void onKeywordClick(String keyword);
    }
}
