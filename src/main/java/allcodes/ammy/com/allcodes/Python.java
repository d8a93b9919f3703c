/*
 * Fragment for the fourth tab, listing Python programs from the "Python" node of the Firebase
 * Realtime Database. onCreateView inflates the layout and calls getData, which attaches a value
 * listener; each delivery rebuilds three parallel lists, turns them into entries and sets a new
 * ArrayAdapter on the list view. The search box is wired to that adapter's filter on every
 * delivery, and the loading indicator is hidden once data or an error comes back. onDestroyView
 * detaches the listener.
 */
package allcodes.ammy.com.allcodes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class Python extends Fragment {


    private ListView listView;
    private SearchView searchView;
    private AVLoadingIndicatorView pd;
    private DatabaseReference mDatabase;
    private ValueEventListener listener;

    /**
     * Parallel lists filled in child order, so one index picks the name, code and output of the
     * same program.
     */
    private ArrayList<String> programs;
    private ArrayList<String> codes;
    private ArrayList<String> outputs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_python, container,false);
        listView = view.findViewById(R.id.python_listview);

        mDatabase = FirebaseDatabase.getInstance().getReference();
        getData(view);

        return view;
    }

    private void getData(final View view) {
        pd = view.findViewById(R.id.python_pd);
        searchView = view.findViewById(R.id.searchView_Python);

        programs = new ArrayList<>();
        codes = new ArrayList<>();
        outputs = new ArrayList<>();

        // This stays registered until the view is destroyed. It runs with the current data and on
        // every change beneath "Python", building a new adapter each time.
        listener = mDatabase.child("Python").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A change delivers the whole node again, so the lists start afresh.
                programs.clear();
                codes.clear();
                outputs.clear();
                if(dataSnapshot.getChildrenCount() != 0) {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        // The child key is the program name; Code and Output are taken as they
                        // are, with no trimming.
                        programs.add(ds.getKey());
                        codes.add(ds.child("Code").getValue().toString());
                        outputs.add(ds.child("Output").getValue().toString());
                    }
                }
                ArrayList<ArrayAdapterDetails> details = new ArrayList<ArrayAdapterDetails>();
                for(int i=0;i<codes.size();i++){
                    details.add(new ArrayAdapterDetails(programs.get(i),codes.get(i),outputs.get(i)));
                }
                // Every update creates a new adapter over the full list, so a filter applied to
                // the old adapter is lost.
                final ArrayAdapter adapter = new ArrayAdapter(getActivity().getApplicationContext(),details);
                listView.setAdapter(adapter);

                searchView.setActivated(true);
                searchView.setQueryHint("Search name here...");
                // These calls show the search box expanded instead of as an icon, then clear its
                // focus.
                searchView.onActionViewExpanded();
                searchView.setIconified(false);
                searchView.setIconifiedByDefault(false);
                searchView.clearFocus();
                searchView.onWindowFocusChanged(true);

                // Captures the adapter built just above; the next delivery installs a listener for
                // the newer adapter.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String s) {
                        // Filtering runs asynchronously, and the list changes when publishResults
                        // delivers the matches.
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
                // The database error message is shown in a long toast.
                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The view's listener goes with it; onCreateView registers a new one.
        mDatabase.child("Python").removeEventListener(listener);
        super.onDestroyView();
    }
}
