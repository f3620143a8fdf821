/*
 * Shows a list of Andamento entries, each with a date, an HTML description, a side bar on
 * alternate rows and a highlight for new entries. The list can be narrowed by a case-insensitive
 * substring match on the description. The constructor keeps a private snapshot of the items, and
 * the list passed to the superclass is the one the adapter displays and counts. NameFilter
 * searches the snapshot on a worker thread, then on the UI thread replaces both the filtered field
 * and the adapter's contents with the result, which getView reads by position.
 */
package com.ixravel.appandroid.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixravel.appandroid.R;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.Andamento;

import java.text.ParseException;
import java.util.ArrayList;

public class AndamentoAdapter extends ArrayAdapter<Andamento> implements Filterable {
    private static final String TAG = "AndamentoAdapter";

    /**
     * Rows drawn by getView: at first the same list object given to the superclass, later each
     * list published by the filter.
     */
    public ArrayList<Andamento> filtered;
    /**
     * Shallow clone taken at construction; every filter pass searches it, so clearing the
     * adapter's own list loses no items.
     */
    private final ArrayList<Andamento> list;

    public AndamentoAdapter(Activity context, ArrayList<Andamento> mListNews) {
        super(context, R.layout.list_item_andamento, mListNews);
        this.filtered = mListNews;
        this.list = (ArrayList<Andamento>) mListNews.clone();
        this.getFilter();
    }

    /**
     * Indexes the full construction-time snapshot, so position counts over every item, not over
     * the currently filtered rows.
     */
    public Andamento getByPosition(int position) {
        return list.get(position);
    }

    private NameFilter filter;
    @Override
    public Filter getFilter() {
        if(filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    public class NameFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both the query and each description makes the match case-insensitive;
            // the constraint must be non-null because toString is called on it first.
            final String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            if (filterString != null && filterString.toString().length() > 0) {
                ArrayList<Andamento> filterList = new ArrayList<>();
                final ArrayList<Andamento> arrItem = new ArrayList<>();
                // Copies the snapshot while holding the lock on this filter object, and the loop
                // then scans only the copy.
                synchronized (this) {
                    arrItem.addAll(list);
                }
                for (int i = 0; i < arrItem.size(); i++) {
                    Andamento item = arrItem.get(i);
                    if (item.getDescricao().toLowerCase().contains(filterString)) {
                        filterList.add(item);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                synchronized (this) {
                    results.values = list;
                    results.count = list.size();
                }
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. The adapter's list is emptied and
            // refilled from the result so that getCount agrees with filtered; with 5 items in the
            // snapshot and 2 matches, the adapter ends with exactly those 2.
            filtered = (ArrayList<Andamento>) results.values;
            notifyDataSetChanged();

            clear();
            for (int i = 0, l = filtered.size(); i < l; i++) {
                add(filtered.get(i));
            }
            notifyDataSetInvalidated();

        }

    }

    @Override
    public Andamento getItem(int position) {
        return super.getItem(position);
    }

    public static class ViewHolder {
        protected TextView date;
        protected TextView text;
        protected View rectangle;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only freshly inflated rows get a holder and the theme colour on the side bar; recycled
        // rows keep both from their first inflation.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.list_item_andamento, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            viewHolder.rectangle = convertView.findViewById(R.id.rectangle);
            viewHolder.rectangle.setBackgroundColor(UtilAndroid.parseColor(DataManagerOffice.getOI().colorTema1));
            convertView.setTag(viewHolder);
        }

        //fill data
        viewHolder = (ViewHolder) convertView.getTag();
        final Andamento item = filtered.get(position);
        if (item != null) {

            try {
                // getDateAsDate may throw ParseException, which is caught below so the rest of the
                // row is still filled.
                String data = UtilAndroid.getDateFormatNoTimeNoTZ().format(item.getDateAsDate());
                viewHolder.date.setText(Html.fromHtml(parent.getContext().getString(R.string.html_semnegrito, data)));
            }
            catch (ParseException pe) {
                // A recycled row must not keep the previous item's date.
                viewHolder.date.setText("");
                UtilAndroid.handleError(pe, "date ParseException AndamentoAdapter.getView");
            }

            // HTML parsing treats a bare carriage return as whitespace, so each one becomes a line
            // break tag: "a\rb" shows as two lines.
            String andamento = item.getDescricao().replace("\r", "<br>");
            viewHolder.text.setText(Html.fromHtml(andamento));

            // Even positions hide the bar and odd ones show it. Both branches set visibility
            // because the view may be recycled from a row of the other parity.
            if(position % 2 == 0) {
                viewHolder.rectangle.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.rectangle.setVisibility(View.VISIBLE);
            }

            // Non-new rows are set transparent explicitly so a recycled row does not keep a
            // previous new item's highlight colour.
            if(item.isNovo()) {
                convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.item_novo));
            }
            else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }


        }
        return convertView;
    }

}
