// Stand-in for the horizontal list widget of it.sephiroth.android.library (not served here): the
// adapter's item views side by side in a row that scrolls sideways, rebuilt on each data change.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here, whereas the real list, like ListView, takes null and shows
        // nothing.
        adapter.registerDataSetObserver(observer);
        fillRow();
    }

    /**
     * Asks the adapter for every item again, handing each old item view back as convertView.
     */
    private void fillRow() {
        View[] old = new View[row.getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = row.getChildAt(i);
        }
        row.removeAllViews();
        // All items are built at once, unlike the real list, which builds only visible ones.
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, i < old.length ? old[i] : null, row));
        }
    }
}
