/*
 * Lists cases (Processo) by their formatted case number, each with a status icon and a highlight
 * for new cases. The list can be narrowed by a case-insensitive substring match on that formatted
 * number. The constructor keeps a private snapshot that NameFilter searches off the UI thread.
 * Publishing a result replaces the filtered field and refills the adapter's backing list, so
 * getView's reads from filtered stay within the adapter's count. The icon comes from
 * UtilAndroid.getStatusStuff, with a drawable used when it yields no resource.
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
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.Processo;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifTextView;

public class ProcessoAdapter extends ArrayAdapter<Processo> implements Filterable {
    private static final String TAG = "ProcessoAdapter";

    private final Activity context;
    /**
     * Rows drawn by getView; it starts as the list passed to the superclass and becomes each list
     * the filter publishes.
     */
    public ArrayList<Processo> filtered;
    /**
     * Shallow clone taken at construction; every filter pass searches it regardless of what the
     * adapter currently shows.
     */
    private final ArrayList<Processo> list;
    public ProcessoAdapter(Activity context, ArrayList<Processo> listProcessoList) {
        super(context, R.layout.list_item_processo, listProcessoList);
        this.context = context;
        this.filtered = listProcessoList;
        this.list = (ArrayList<Processo>) listProcessoList.clone();
        this.getFilter();
    }

    /**
     * Indexes the unfiltered snapshot, so position is relative to all cases rather than to the
     * visible rows.
     */
    public Processo getByPosition(int position) {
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
            // The constraint must be non-null because toString is called first. Matching compares
            // lowercased formatted numbers, so a partial number typed by the user finds every case
            // containing it.
            final String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            if (filterString != null && filterString.toString().length() > 0) {
                ArrayList<Processo> filterList = new ArrayList<>();
                final ArrayList<Processo> arrItem = new ArrayList<>();
                synchronized (this) {
                    arrItem.addAll(list);
                }
                for (int i = 0; i < arrItem.size(); i++) {
                    Processo item = arrItem.get(i);
                    if (item.getNumeroProcesso().getNumeroFormatted().toLowerCase().contains(filterString)) {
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
            // Runs on the UI thread; the adapter's list is cleared and refilled from the result so
            // that getCount equals filtered's size.
            filtered = (ArrayList<Processo>) results.values;
            notifyDataSetChanged();

            clear();
            for (int i = 0, l = filtered.size(); i < l; i++) {
                add(filtered.get(i));
            }
            notifyDataSetInvalidated();

        }

    }

    @Override
    public Processo getItem(int position) {
        return super.getItem(position);
    }

    public static class ViewHolder {
        protected TextView title;
        protected GifTextView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflator = context.getLayoutInflater();
            convertView = inflator.inflate(R.layout.list_item_processo, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            // The icon view comes from the pl.droidsonroids.gif library, so the background set
            // below can be an animated drawable.
            viewHolder.icon = (GifTextView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        }

        //fill data
        viewHolder = (ViewHolder) convertView.getTag();
        final Processo item = filtered.get(position);
        if (item != null) {

            viewHolder.title.setText(Html.fromHtml(item.getNumeroProcesso().getNumeroFormatted()));

            /* Icon */
            int icon = UtilAndroid.getStatusStuff(context, item).icon;
            // A resource id of 0 never names a resource, so that case falls back to the animation
            // drawable.
            if(icon != 0) {
                viewHolder.icon.setBackgroundResource(icon);
            }
            else {
                viewHolder.icon.setBackgroundResource(R.drawable.animation);
            }

            // Non-new cases get a transparent background explicitly so a recycled row loses any
            // earlier highlight.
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
