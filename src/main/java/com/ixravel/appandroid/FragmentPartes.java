/*
 * Shows the parties of a process in a vertical list, using the parteAdapter owned by the host
 * ActivityProcesso. The item click listener has an empty body, so taps do nothing.
 */
package com.ixravel.appandroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class FragmentPartes extends Fragment {
	
	@SuppressWarnings("unused")
	private static final String TAG = "FragmentPartes";
	
    private ListView listView;
    
    private ActivityProcesso activity;
    
	/**
	 * Takes no arguments; everything the fragment shows comes from the host activity.
	 */
	public static FragmentPartes newInstance() {
		
		FragmentPartes f = new FragmentPartes();
        
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// The host must be an ActivityProcesso. It is stored here and read in onCreateView.
		activity = (ActivityProcesso) getActivity();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_vertical_partes, container, false);
 
        listView = (ListView) view.findViewById(R.id.listView);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
          @Override
          public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
          {
          }                
        });            
        
        // The fragment does not create its own adapter. Changes the activity makes to
        // parteAdapter's data show here once the adapter is notified.
        listView.setAdapter(activity.parteAdapter);

        return view;
    }
}
