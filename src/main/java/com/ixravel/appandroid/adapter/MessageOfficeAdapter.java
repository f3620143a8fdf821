/*
 * Lists office messages, each with a date and time without seconds, either its title or a fixed
 * unread notice, a side bar on alternate rows and a highlight while unread. The list can be
 * narrowed by a case-insensitive substring match on the title. The constructor keeps the activity
 * for inflating and reading resources, plus a private snapshot of the messages. NameFilter
 * searches that snapshot off the UI thread and then rebuilds the adapter's displayed list. getView
 * reads rows from the filtered field, whose size matches the adapter's count after each publish.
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
import com.ixravel.model.MessageOffice;

import java.text.ParseException;
import java.util.ArrayList;

public class MessageOfficeAdapter extends ArrayAdapter<MessageOffice> implements Filterable {
    private static final String TAG = "MessageOfficeAdapter";

    private final Activity context;
    /**
     * Rows drawn by getView: initially the same list object handed to the superclass, afterwards
     * each list the filter publishes.
     */
    public ArrayList<MessageOffice> filtered;
    /**
     * Shallow clone made at construction. Filtering always searches this copy, so items removed
     * from the adapter's list during a publish remain findable.
     */
    private final ArrayList<MessageOffice> list;
    public MessageOfficeAdapter(Activity context, ArrayList<MessageOffice> listMessageOfficeList) {
        super(context, R.layout.list_item_message_office, listMessageOfficeList);
        this.context = context;
        this.filtered = listMessageOfficeList;
        this.list = (ArrayList<MessageOffice>) listMessageOfficeList.clone();
        this.getFilter();
    }

    /**
     * Reads the unfiltered snapshot, so position refers to the full message list rather than to
     * the row currently shown.
     */
    public MessageOffice getByPosition(int position) {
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
            // The constraint must be non-null since toString is called on it before any check;
            // lowercasing both sides makes "Re" match a title "re: pedido".
            final String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            if (filterString != null && filterString.toString().length() > 0) {
                ArrayList<MessageOffice> filterList = new ArrayList<>();
                final ArrayList<MessageOffice> arrItem = new ArrayList<>();
                // The snapshot is copied under the lock on this filter object, and the scan runs
                // over the copy.
                synchronized (this) {
                    arrItem.addAll(list);
                }
                for (int i = 0; i < arrItem.size(); i++) {
                    MessageOffice item = arrItem.get(i);
                    if (item.title.toLowerCase().contains(filterString)) {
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
            // Called on the UI thread. The adapter's backing list is cleared and refilled from the
            // result, so with 8 messages and 3 title matches the list shows 3 rows and filtered
            // holds the same 3.
            filtered = (ArrayList<MessageOffice>) results.values;
            notifyDataSetChanged();

            clear();
            for (int i = 0, l = filtered.size(); i < l; i++) {
                add(filtered.get(i));
            }
            notifyDataSetInvalidated();

        }

    }

    @Override
    public MessageOffice getItem(int position) {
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
        // New rows are inflated through the activity's inflater; the side bar takes the theme
        // colour only here, so recycled rows keep the colour from their first inflation.
        if (convertView == null) {
            LayoutInflater inflator = context.getLayoutInflater();
            convertView = inflator.inflate(R.layout.list_item_message_office, null);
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
        final MessageOffice item = filtered.get(position);
        if (item != null) {

            try {
                    // getDateAsDate may throw ParseException; the catch below lets the title and
                    // colours still be set.
                    String data = UtilAndroid.getDateFormatWithTimeNoTZNoSec().format(item.getDateAsDate());
                    viewHolder.date.setText(Html.fromHtml(context.getString(R.string.data_title_messageoffice, data)));
                }
            catch (ParseException pe) {
                // A recycled row must not keep the previous message's date.
                viewHolder.date.setText("");
                UtilAndroid.handleError(pe, "date ParseException MessageOfficeAdapter.getView");
            }

            // Unread messages show the unread notice string in place of their title, so the title
            // is only visible once a message is no longer new.
            if(item.isNovo()) {
                viewHolder.text.setText(Html.fromHtml(context.getString(R.string.message_unreacd)));
            }
            else {
                viewHolder.text.setText(item.title);
            }

            // Position 0 hides the bar, 1 shows it, 2 hides it, and so on; visibility is set in
            // both branches because views are reused across positions.
            if(position % 2 == 0) {
                viewHolder.rectangle.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.rectangle.setVisibility(View.VISIBLE);
            }

            // The same unread flag drives the background; the transparent branch clears a
            // highlight a recycled row may still carry.
            if(item.isNovo()) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.item_novo));
            }
            else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return convertView;
    }

}
