/*
 * Shows one list of andamentos for a process using an adapter owned by the host ActivityProcesso,
 * picked by the grau argument: the second-degree adapter or the first-degree one. Tapping an item
 * shows its date and description, marks it as not new and refreshes the list. Because the adapter
 * belongs to the activity, the change shows wherever that adapter is used.
 */
package com.ixravel.appandroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixravel.appandroid.adapter.AndamentoAdapter;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.Andamento;

import java.text.ParseException;

public class FragmentAndamentos extends Fragment {
	
	@SuppressWarnings("unused")
	private static final String TAG = "FragmentAndamentos";
	
	private static final String KEY_GRAU = "KEYGRAU";
	
	public AndamentoAdapter andamentoAdapter;
	
    private ListView listView;
    
    private ActivityProcesso activity;
    
	/**
	 * Passing grau in the arguments Bundle means it survives when the system recreates the
	 * fragment, which constructor parameters would not.
	 */
	public static FragmentAndamentos newInstance(int grau) {
		
		FragmentAndamentos f = new FragmentAndamentos();
		
        // Supply grau input as an argument.
        Bundle args = new Bundle();
        args.putInt(KEY_GRAU, grau);
        f.setArguments(args);
        
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The host must be an ActivityProcesso, or this cast throws ClassCastException.
		activity = (ActivityProcesso) getActivity();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		int grau = getArguments().getInt(KEY_GRAU);    	
    	// Any value other than 2 uses the first-degree adapter, including 0 when the argument is
    	// missing.
    	if (grau == 2)
    	{
    		andamentoAdapter = activity.andamentoSegundoGrauAdapter;
    	}
    	else
    	{
    		andamentoAdapter = activity.andamentoPrimeiroGrauAdapter;
    	}

        View view = inflater.inflate(R.layout.fragment_list_vertical, container, false);
        
        listView = (ListView) view.findViewById(R.id.listView);

        // register the listView for a context menu
        registerForContextMenu(listView);           

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
          	@Override
          	public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
        	{
          		Andamento andamento = (Andamento) listView.getItemAtPosition(position);

          		try 
          		{
					// If getDateAsDate throws ParseException, the catch below handles it: no
					// message is shown and the item stays new.
					String strDate = UtilAndroid.getDateFormatNoTimeNoTZ().format(andamento.getDateAsDate());
					
          			UtilAndroid.msgInfoUsuario(activity, getString(R.string.ctx_msg_info_andamento, strDate, andamento.getDescricao()));
          			
          			// Changes the shared item object in place; notifyDataSetChanged then redraws
          			// the list.
          			andamento.setNovo(false); //marca como lido
          			
          			andamentoAdapter.notifyDataSetChanged();
				} 
          		catch (ParseException er) 
				{
          			UtilAndroid.handleError(er, "date ParseException FragmentAndamentos listView.onItemClick");
				}
        	}                
        });            
        
        listView.setAdapter(andamentoAdapter);

        return view;
    }
}
