/*
 * Backs a ListView of program entries, each row showing a numbered program name whose code and
 * output open or close when the name is tapped. The adapter holds two list references: details is
 * what the list shows, while detailsSearch keeps the full list passed to the constructor. The
 * filter always searches detailsSearch and its result replaces details, after which
 * notifyDataSetChanged redraws the rows, so an empty query brings every entry back.
 */
package allcodes.ammy.com.allcodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

public class ArrayAdapter extends BaseAdapter implements Filterable{
    /**
     * Entries currently shown; getCount, getItem and getView all read this list, and
     * publishResults swaps it for each filter result.
     */
    private ArrayList<ArrayAdapterDetails> details;
    /**
     * Full list from the constructor, never reassigned, so each query is matched against all
     * entries rather than against the previous result.
     */
    private ArrayList<ArrayAdapterDetails> detailsSearch;
    private Context context;
    /**
     * Built on the first getFilter call and returned by every later one.
     */
    ValueFilter valueFilter;

    public ArrayAdapter(Context context,ArrayList<ArrayAdapterDetails> details){
        this.context     = context;
        this.details     = details;
        this.detailsSearch = details;
    }

    @Override
    public int getCount(){
        return details.size();
    }
    @Override
    public Object getItem(int position){
        return details.get(position);
    }
    @Override
    public long getItemId(int position){
        return 0;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent){
        // A recycled row view is reused, its code and output closed again below. Inflation happens
        // only when the list has none to offer.
        if(view == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_view_container,null);
        }

        final TextView code = view.findViewById(R.id.code);
        final TextView program = view.findViewById(R.id.program);
        final TextView output = view.findViewById(R.id.output);

        String codes_display = details.get(position).getCodes() ;
        String output_display = details.get(position).getOutputs();

        // Stored text marks line breaks as $n and tabs as $t; for example "a$nb" is shown as a and
        // b on two lines.
        codes_display = codes_display.replace("$n","\n");
        codes_display = codes_display.replace("$t","\t");

        output_display = output_display.replace("$n","\n");
        output_display = output_display.replace("$t","\t");

        // Numbering follows the position in the shown list, so after filtering the first match is
        // labelled 1 whatever its place in the full list.
        program.setText((position+1)+". "+details.get(position).getPrograms());
        code.setText("Code:\n"+codes_display);
        output.setText("Output:\n"+output_display);
        code.setVisibility(View.GONE);
        output.setVisibility(View.GONE);

        // Each bind sets a fresh listener, replacing the one left from the row's earlier position;
        // the toggle is keyed on the code view alone and moves code and output together.
        program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(code.getVisibility() == View.GONE){
                    code.setVisibility(View.VISIBLE);
                    output.setVisibility(View.VISIBLE);
                }else if(code.getVisibility() == View.VISIBLE){
                    output.setVisibility(View.GONE);
                    code.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    @Override
    public Filter getFilter() {
        if(valueFilter == null) {
            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread once performFiltering is done; details now points at the
            // returned list.
            details =(ArrayList<ArrayAdapterDetails>) results.values;
            notifyDataSetChanged();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query yields the full list; otherwise the test is a case-insensitive
            // substring match on the program name, so "fact" matches "Factorial".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<ArrayAdapterDetails> filterList = new ArrayList<ArrayAdapterDetails>();
                for (int i = 0; i < detailsSearch.size(); i++) {
                    if ( (detailsSearch.get(i).getPrograms().toUpperCase() ).contains(constraint.toString().toUpperCase()) ) {

                        filterList.add(detailsSearch.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = detailsSearch.size();
                results.values = detailsSearch;
            }
            return results;

        }

    }
}
