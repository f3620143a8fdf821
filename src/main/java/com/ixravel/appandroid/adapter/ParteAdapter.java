/*
 * Lists the parties (Parte) of a case, each row showing its type, its name and, when present, its
 * lawyers one per line. The list can be narrowed by a case-insensitive substring match on the
 * name. The constructor keeps a private snapshot of the parties that NameFilter searches off the
 * UI thread. Publishing a result replaces the filtered field and refills the adapter's own list,
 * so getView and getCount agree. Unlike the other list rows here, there are no date, side bar or
 * highlight.
 */
package com.ixravel.appandroid.adapter;

import android.app.Activity;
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
import com.ixravel.model.Parte;

import java.util.ArrayList;

public class ParteAdapter extends ArrayAdapter<Parte> implements Filterable {
    private static final String TAG = "ParteAdapter";

    private final Activity context;
    /**
     * Rows read by getView: first the same list passed to the superclass, then whatever the filter
     * last published.
     */
    public ArrayList<Parte> filtered;
    /**
     * Shallow clone taken at construction and searched by every filter pass; the adapter's own
     * list is cleared and refilled on publish, but this copy is not.
     */
    private final ArrayList<Parte> list;


    public ParteAdapter(Activity context, ArrayList<Parte> listParteList) {
        super(context, R.layout.list_item_parte, listParteList);
        this.context = context;
        this.filtered = listParteList;
        this.list = (ArrayList<Parte>) listParteList.clone();
        this.getFilter();
    }

    /**
     * Looks up the full snapshot, so position counts over all parties, not the filtered rows on
     * screen.
     */
    public Parte getByPosition(int position) {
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
            // The constraint must be non-null because toString runs before the check; both query
            // and name are lowercased so matching ignores case.
            final String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            if (filterString != null && filterString.toString().length() > 0) {
                ArrayList<Parte> filterList = new ArrayList<>();
                final ArrayList<Parte> arrItem = new ArrayList<>();
                // The snapshot is copied while holding the lock on this filter object, and only
                // the copy is scanned.
                synchronized (this) {
                    arrItem.addAll(list);
                }
                for (int i = 0; i < arrItem.size(); i++) {
                    Parte item = arrItem.get(i);
                    if (item.getNome().toLowerCase().contains(filterString)) {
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
            // Runs on the UI thread. The adapter's list is cleared and rebuilt from the result;
            // for 4 parties with 1 matching name, one row remains.
            filtered = (ArrayList<Parte>) results.values;
            notifyDataSetChanged();

            clear();
            for (int i = 0, l = filtered.size(); i < l; i++) {
                add(filtered.get(i));
            }
            notifyDataSetInvalidated();

        }

    }

    @Override
    public Parte getItem(int position) {
        return super.getItem(position);
    }

    public static class ViewHolder {
        protected TextView title;
        protected TextView parte;
        protected TextView advogadoTitle;
        protected TextView advogado;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Holders are created and attached only on inflation; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            LayoutInflater inflator = context.getLayoutInflater();
            convertView = inflator.inflate(R.layout.list_item_parte, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.parte = (TextView) convertView.findViewById(R.id.parte);
            viewHolder.advogado = (TextView) convertView.findViewById(R.id.advogado);
            viewHolder.advogadoTitle = (TextView) convertView.findViewById(R.id.advogadoTitle);
            convertView.setTag(viewHolder);
        }

        //fill data
        viewHolder = (ViewHolder) convertView.getTag();
        final Parte item = filtered.get(position);
        if (item != null) {

            // Type and name are each inserted into an HTML string resource and parsed, so the
            // resource's markup styles them.
            viewHolder.title.setText(Html.fromHtml(context.getString(R.string.html_tipo_parte,item.getTipoParte())));

            viewHolder.parte.setText(Html.fromHtml(context.getString(R.string.html_parte,item.getNome())));

            /* Advogado */
            String advogado = "";
            // Each lawyer is appended with a trailing newline: ["A", "B"] yields "A\nB\n", one
            // lawyer per line.
            for(String st : item.getListAdvogado()) {
                advogado += st + "\n";
            }

            // When the joined text counts as empty, both the lawyer list and its heading are
            // hidden. Each branch sets visibility because a recycled row may have had the opposite
            // state.
            if(UtilAndroid.empty(advogado)) {
                viewHolder.advogado.setVisibility(View.GONE);
                viewHolder.advogadoTitle.setVisibility(View.GONE);
            }
            else {
                viewHolder.advogado.setVisibility(View.VISIBLE);
                viewHolder.advogadoTitle.setVisibility(View.VISIBLE);
                viewHolder.advogado.setText(advogado);
            }
        }
        return convertView;
    }

}
