/*
 * Fills a spinner with strings, using the given layout both for the selected item and for each
 * drop-down row. The layout must contain a TextView with id tvName, which receives the string at
 * the row's position.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.welsavio.edwiselystudent.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<String> items;
    private final int mResource;

    /**
     * The raw List is kept as the items list, so its elements are read as strings when a row is
     * displayed.
     */
    public SpinnerAdapter(Context context, int resource, List objects) {
        super(context, resource, 0, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;


    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Inflates a new view on every call without reusing convertView, so each closed or drop-down
     * row is built afresh from items.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);
        TextView offTextView = (TextView) view.findViewById(R.id.tvName);

        String profession = items.get(position);
        offTextView.setText(profession);
        return view;
    }

}
