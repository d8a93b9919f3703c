/*
 * Fragment for the first tab, listing C programs read from the "C" node of the Firebase Realtime
 * Database. onCreateView inflates the layout and calls getData, which attaches a value listener;
 * each delivery rebuilds three parallel lists, turns them into entries and sets a fresh
 * ArrayAdapter on the list view. The search box is wired to that adapter's filter on every
 * delivery, and the loading indicator is hidden once data or an error arrives. onDestroyView
 * detaches the listener registered by the matching onCreateView.
 */
package allcodes.ammy.com.allcodes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class C extends Fragment implements SearchView.OnQueryTextListener{

    private ListView listView;
    private SearchView searchView;
    private AVLoadingIndicatorView pd;
    private DatabaseReference mDatabase;
    private ValueEventListener listener;

    /**
     * Parallel lists filled in child order; index i in each of the three belongs to the same
     * program.
     */
    private ArrayList<String> programs;
    private ArrayList<String> codes;
    private ArrayList<String> outputs;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_c, container,false);
        listView = view.findViewById(R.id.c_listview);

        mDatabase = FirebaseDatabase.getInstance().getReference();
        getData(view);
        return view;
    }

    private void getData(final View view){
        pd = view.findViewById(R.id.c_pd);

        programs = new ArrayList<>();
        searchView = view.findViewById(R.id.searchView_C);

        codes = new ArrayList<>();
        outputs = new ArrayList<>();

        // This listener stays registered until the view is destroyed. It runs once with the current
        // data and again on each change under "C", building a new adapter each time.
        listener = mDatabase.child("C").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A change delivers the whole node again, so the lists start afresh.
                programs.clear();
                codes.clear();
                outputs.clear();
                // The search box is made visible only when the node has at least one child.
                if(dataSnapshot.getChildrenCount() != 0) {
                    searchView.setVisibility(View.VISIBLE);
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        // Each child's key is the program name, and its Code and Output children
                        // hold the text; both are trimmed of surrounding whitespace here.
                        programs.add(ds.getKey());
                        codes.add(ds.child("Code").getValue().toString().trim());
                        outputs.add(ds.child("Output").getValue().toString().trim());
                    }
                }
                ArrayList<ArrayAdapterDetails> details = new ArrayList<ArrayAdapterDetails>();
                for(int i=0;i<codes.size();i++){
                    details.add(new ArrayAdapterDetails(programs.get(i),codes.get(i),outputs.get(i)));
                }
                // A new adapter replaces the old one on every update, so a filter applied to the
                // previous adapter does not carry over and the full list is shown again.
                final ArrayAdapter adapter = new ArrayAdapter(getActivity().getApplicationContext(),details);
                listView.setAdapter(adapter);

                searchView.setActivated(true);
                searchView.setQueryHint("Search name here...");
                // Together these calls leave the search box expanded, not collapsed to an icon,
                // and without focus.
                searchView.onActionViewExpanded();
                searchView.setIconified(false);
                searchView.setIconifiedByDefault(false);
                searchView.clearFocus();
                searchView.onWindowFocusChanged(true);

                // This listener captures the adapter built just above; the next delivery installs
                // a new listener bound to the new adapter.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String s) {
                        // Filtering runs asynchronously; the rows change when the adapter's
                        // publishResults swaps in the matches.
                        adapter.getFilter().filter(s);
                        adapter.notifyDataSetChanged();
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }
                });

                pd.setVisibility(View.GONE);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                pd.setVisibility(View.GONE);
                // The database error text is shown to the user as a long toast.
                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The view's listener goes with it; onCreateView registers a new one.
        mDatabase.child("C").removeEventListener(listener);
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Uses the ListView's built-in text filter: an empty query clears it and any other text sets
     * it.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (TextUtils.isEmpty(s)) {
            listView.clearTextFilter();
        } else {
            listView.setFilterText(s);
        }
        return true;
    }

}
