/*
 * Shows one Processo, looked up by the number in the "proc" extra, across tabs of Andamento and
 * Parte lists. LoadProcTask fetches the Processo on a worker thread and copies its lists; when
 * both Andamento lists are empty it also requests the single full Processo from the server and
 * appends whatever arrives. On the UI thread the results refill the lists shared with the three
 * adapters, then a ViewPager is built with one tab per non-empty Andamento list and a Parte tab
 * that is always present, each with an icon tinted by the office theme. After a successful load,
 * status-based messages follow: archive notices, view-count milestones or a weekly reminder stored
 * in CacheProcesso, or a notice for a push of a new Andamento. The reload button and menu item
 * start a new task, and onStop cancels the latest one.
 */
package com.ixravel.appandroid;

import com.google.gson.Gson;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;
import androidx.core.app.NavUtils;

import com.ixravel.appandroid.adapter.AndamentoAdapter;
import com.ixravel.appandroid.adapter.ParteAdapter;
import com.ixravel.appandroid.data.CacheProcesso;
import com.ixravel.appandroid.data.DataManagerOffice;
import com.ixravel.appandroid.data.DataManagerProcesso;
import com.ixravel.appandroid.util.ActivityBase;
import com.ixravel.appandroid.util.ResponseChecker;
import com.ixravel.appandroid.util.UtilAndroid;
import com.ixravel.model.Andamento;
import com.ixravel.model.Parte;
import com.ixravel.model.Processo;
import com.ixravel.model.StatusProcesso;
import com.ixravel.model.app.OfficeInfo;
import com.ixravel.model.app.PrefProc;
import com.ixravel.util.JsonTypes;
import com.ixravel.util.NotificationType;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

    public class ActivityProcesso extends ActivityBase {

        private static final String TAG = "ActivityProcesso";


        /**
         * Written by the task on its worker thread: null while it runs and after a failed lookup,
         * and read by the debug menu item and by onPostExecute.
         */
        protected Processo proc = null;
        private TabLayout tabLayout;
        private ProgressDialog dialog = null;
        private String procNumber = "";

        protected ArrayList<Andamento> listAndamentoPrimeiroGrau;
        protected ArrayList<Andamento> listAndamentoSegundoGrau;
        protected ArrayList<Parte> listParte;
        protected AndamentoAdapter andamentoPrimeiroGrauAdapter;
        protected AndamentoAdapter andamentoSegundoGrauAdapter;
        protected ParteAdapter parteAdapter;
        private ViewPager viewPager;
        /**
         * From the "type" extra; when non-empty, onPostExecute resets the view count instead of
         * incrementing it.
         */
        private String pushType = "";

        /**
         * Only the most recent task is kept here, and it is the one onStop cancels.
         */
        private LoadProcTask loadProcTask = null;


        /**
         * A fresh task is built each time because an AsyncTask can run only once;
         * THREAD_POOL_EXECUTOR runs it alongside other AsyncTasks instead of queuing it behind
         * them on the serial default executor.
         */
        public void loadProcTaskRun() {
            loadProcTask = new LoadProcTask(this, procNumber);
            loadProcTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_processo);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                procNumber = extras.getString("proc", "");
                pushType = extras.getString("type", "");
            }
            setTitle(procNumber);
            UtilAndroid.prepareActionBar(this, getSupportActionBar(), procNumber,true,false);

            // The adapters keep these same list objects. The task refills them in place with clear
            // and addAll on the UI thread, so the lists must not be reassigned.
            listAndamentoPrimeiroGrau = new ArrayList<>();
            listAndamentoSegundoGrau = new ArrayList<>();
            listParte = new ArrayList<>();
            andamentoPrimeiroGrauAdapter = new AndamentoAdapter(this, listAndamentoPrimeiroGrau);
            andamentoSegundoGrauAdapter = new AndamentoAdapter(this, listAndamentoSegundoGrau);
            parteAdapter = new ParteAdapter(this, listParte);

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);

            tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            int fonteColor = ContextCompat.getColor(this, R.color.fontecolor);
            OfficeInfo officeInfo = DataManagerOffice.getOI();
            // colorTema2 is the highlight for the selected tab's text here and for the selected
            // tab's icon in onPostExecute.
            int highlightColor = UtilAndroid.parseColor(officeInfo.colorTema2);
            tabLayout.setTabTextColors(fonteColor, highlightColor);

            Button buttonReload = (Button) findViewById(R.id.buttonReload);
            buttonReload.setOnClickListener(view -> loadProcTaskRun());
            loadProcTaskRun();
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // The ids passed here, 1 for refresh and 2 for the debug status, are the ones
            // onOptionsItemSelected switches on.
            menu.add(1, 1, 1, R.string.refreshButton);
            if (UtilAndroid.isDebug()) {
                menu.add(2, 2, 2, R.string.menu_debug_cod_status);
            }
            return super.onCreateOptionsMenu(menu);

        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int idItem = item.getItemId();
            switch (idItem) {
                case 1:
                    loadProcTaskRun();
                    return true;
                case 2:
                    // No case while a load runs or after a failed one.
                    if (proc == null) return true;
                    // Shows the Processo's cod together with its status value and enum name.
                    StatusProcesso statusProcesso = StatusProcesso.fromId(proc.getCodStatusProcesso());
                    UtilAndroid.msgInfoUsuario(this,"Cod: "+proc.getCod()+"<br>Status: " + statusProcesso.getValue() + "-" + statusProcesso.name());
                    return true;
                //back do appbar
                case android.R.id.home:
                    NavUtils.navigateUpFromSameTask(this);
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        private static final String SENT_MESSAGE_SEMANAL = "sentMessageSemanal";

        /**
         * Shows at most one random weekly message per calendar week, only for a Processo that has
         * an entry in the PrefProc list and whose update date falls in an earlier week of the
         * current year. Example: updated in week 10, opened in week 12 with lastWeekView in week
         * 11, the message shows and lastWeekView becomes now; opening again in week 12 returns
         * early. An update from the previous year fails the YEAR test, so nothing shows. Any
         * exception is only logged.
         */
        private void checkAnsiedadeSemanal() {
            try {
                ArrayList<PrefProc> pref = CacheProcesso.readPrefProcList(this);
                int pos = -1;
                // Looks for the first PrefProc whose cod matches the Processo; if none matches,
                // pos stays -1 and nothing happens.
                for (int i = 0; i < pref.size(); i++) {
                    PrefProc curPref = pref.get(i);
                    if (curPref.cod == proc.getCod()) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    Calendar atualizacaoProc = UtilAndroid.getCurrentCalendar();
                    atualizacaoProc.setTime(proc.getAtualizacaoAsDate());
                    Calendar now = UtilAndroid.getCurrentCalendar();
                    if (atualizacaoProc.get(Calendar.YEAR) == now.get(Calendar.YEAR) && atualizacaoProc.get(Calendar.WEEK_OF_YEAR) < now.get(Calendar.WEEK_OF_YEAR)) {
                        // A lastWeekView of zero or less skips the same-week test, so the message
                        // shows.
                        if (pref.get(pos).lastWeekView > 0) {
                            Calendar lastWeekView = UtilAndroid.getCurrentCalendar();
                            lastWeekView.setTimeInMillis(pref.get(pos).lastWeekView);
                            if (lastWeekView.get(Calendar.YEAR) == now.get(Calendar.YEAR) && lastWeekView.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {
                                return;
                            }
                        }

                        // The new time is saved before the message appears, so a second opening in
                        // the same week stops at the early return.
                        pref.get(pos).lastWeekView = now.getTimeInMillis();
                        CacheProcesso.savePrefProcList(this, pref);
                        // nextInt(10)+1 gives 1 to 10, so it picks one of ansiedade_semanal_1 to
                        // ansiedade_semanal_10; if getIdentifier finds no such string it returns
                        // 0, getString then throws, and the catch below takes it.
                        int id  = new Random().nextInt(10)+1;
                        String nomeResource = "ansiedade_semanal_"+id;
                        String curMessage = getString(getResources().getIdentifier(nomeResource, "string", getPackageName()));
                        UtilAndroid.msgNeutralUsuario(this, curMessage);
                    }


                }
            } catch (Exception e) {
                Log.w(TAG, "ERROR (WARNING) NON-CRITICAL ActivityProcesso.checkAnsiedadeSemanal");
                e.printStackTrace();
            }
        }

        /**
         * doInBackground gathers the case's lists, and onPostExecute puts them in the activity's
         * lists and builds the tabs from them.
         */
        public class LoadProcTask extends AsyncTask<String, Void, ResponseChecker> {

            /**
             * The activity used for findViewById and for the user message dialogs.
             */
            private Activity context = null;
            private String procNumber = "";
            // Filled by doInBackground; onPostExecute hands them to the adapters' lists on the UI
            // thread.
            private ArrayList<Andamento> primeiroGrau = null;
            private ArrayList<Andamento> segundoGrau = null;
            private ArrayList<Parte> partes = null;

            public LoadProcTask(Activity activity, String procNumber) {
                this.context = activity;
                this.procNumber = procNumber;
                // Assigns the outer activity's dialog field, so it always refers to the dialog of
                // the newest task, which is the one onStop dismisses.
                dialog = UtilAndroid.newProgressDialog(context);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            public ResponseChecker doInBackground(String... params) {
                // The default failure result; it is returned when procNumber is empty, no Processo
                // is found, or an exception is caught, and onPostExecute then shows the error
                // layout.
                ResponseChecker retorno = new ResponseChecker("NA", false);
                try {
                    // Cleared first so the debug menu item does nothing until a Processo has been
                    // found.
                    proc = null;
                    if (!UtilAndroid.empty(procNumber)) {
                        proc = DataManagerProcesso.getProcByNumber(procNumber);
                    }

                    if (proc != null) {
                        // Copies are taken so that the server data appended below does not change
                        // the Processo's own lists.
                        primeiroGrau = new ArrayList<>(proc.getListAndamentoPrimeiroGrau());
                        segundoGrau = new ArrayList<>(proc.getListAndamentoSegundoGrau());
                        partes = new ArrayList<>(proc.getListParte());
                        // When both Andamento lists are empty, the result of this request decides
                        // success; if it fails, the copied lists, possibly holding only Parte
                        // entries, are still shown in the adapters.
                        if ((proc.getListAndamentoPrimeiroGrau().size() == 0) && (proc.getListAndamentoSegundoGrau().size() == 0)) {
                            ResponseChecker retornoUnico = DataManagerProcesso.loadProcessoUnico(context, proc.getCod());
                            if (retornoUnico.success) {
                                Type collectionType = JsonTypes.processoListType;
                                Gson gson = new Gson();
                                // Parses the server's JSON body into a Processo.
                                Processo processoUnicoRecebido = gson.fromJson(retornoUnico.webResponse, JsonTypes.processoType);
                                if (processoUnicoRecebido == null) {
                                    UtilAndroid.informUnexpectedStateToDev(null, "ERROR: loadProcessoUnico processoUnicoRecebido null");
                                    Log.e(TAG, "ERROR: loadProcessoUnico processoUnicoRecebido null");
                                } else {
                                    if (processoUnicoRecebido.getListAndamentoPrimeiroGrau().size() > 0) {
                                        primeiroGrau.addAll(processoUnicoRecebido.getListAndamentoPrimeiroGrau());
                                    }
                                    if (processoUnicoRecebido.getListAndamentoSegundoGrau().size() > 0) {
                                        segundoGrau.addAll(processoUnicoRecebido.getListAndamentoSegundoGrau());
                                    }
                                    if (processoUnicoRecebido.getListParte().size() > 0) {
                                        partes.addAll(processoUnicoRecebido.getListParte());
                                    }
                                    UtilAndroid.logDebug(TAG, "ActivityProcesso-processoUnicoRecebido: " + processoUnicoRecebido.toString());
                                }
                            } else {
                                UtilAndroid.logDebug(TAG, "ActivityProcesso-loadProcessoUnico processoUnicoRecebido NOT success: " + retornoUnico.infoText);
                            }
                            return retornoUnico;
                        } else {
                            // The Processo already has Andamento entries, so no request is made
                            // and the copies are used as they are.
                            retorno.success = true;
                        }

                    } else {
                        Log.w(TAG, "WARNING: proc null");
                    }

                } catch (Exception e) {
                    // retorno stays a failure; if the exception came before the copies were made,
                    // the lists stay null and the adapters keep their previous contents.
                    UtilAndroid.handleError(e, "ActivityProcesso-LoadProcTask.doInBackground");
                }

                return retorno;
            }

            @Override
            public void onPostExecute(final ResponseChecker result) {
                LinearLayout layoutError = (LinearLayout) context.findViewById(R.id.layoutError);
                // The progress dialog closes before either the success or the error path runs.
                UtilAndroid.dismissDialog(context, dialog);
                // Refilled in place, so that a reload does not duplicate entries.
                if (partes != null) {
                    listAndamentoPrimeiroGrau.clear();
                    listAndamentoSegundoGrau.clear();
                    listParte.clear();
                    listAndamentoPrimeiroGrau.addAll(primeiroGrau);
                    listAndamentoSegundoGrau.addAll(segundoGrau);
                    listParte.addAll(partes);
                    andamentoPrimeiroGrauAdapter.notifyDataSetChanged();
                    andamentoSegundoGrauAdapter.notifyDataSetChanged();
                    parteAdapter.notifyDataSetChanged();
                }
                // Tabs and the status-based messages are shown only for a successful result.
                if (result.success) {
                    layoutError.setVisibility(View.GONE);

                    // Each successful load builds a new adapter, which replaces the old one on the
                    // pager.
                    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    // Icons are added in the same order as the fragments, so entry i belongs to
                    // tab i. Example: only the second Andamento list is non-empty, so the tabs are
                    // [segundo grau, parte] and the icons are [ic_andamento, ic_groups].
                    List<Integer> listIcons = new ArrayList<>();
                    if (listAndamentoPrimeiroGrau.size() > 0) {
                        adapter.addFragment(FragmentAndamentos.newInstance(1), getString(R.string.titulo_primeiro_grau));
                        listIcons.add(R.drawable.ic_andamento);
                    }
                    if (listAndamentoSegundoGrau.size() > 0) {
                        adapter.addFragment(FragmentAndamentos.newInstance(2), getString(R.string.titulo_segundo_grau));
                        listIcons.add(R.drawable.ic_andamento);
                    }
                    // The Parte tab is always added last, even when listParte is empty.
                    listIcons.add(R.drawable.ic_groups);
                    adapter.addFragment(FragmentPartes.newInstance(), getString(R.string.titulo_parte));

                    viewPager.setAdapter(adapter);
                    OfficeInfo officeInfo = DataManagerOffice.getOI();
                    final int highlightColor = UtilAndroid.parseColor(officeInfo.colorTema2);

                    // Set the icon of each tab and tint the selected one
                    tabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.setupWithViewPager(viewPager);

                            for (int i = 0; i < tabLayout.getTabCount(); i++) {

                                final TabLayout.Tab tabAurea = tabLayout.getTabAt(i);
                                int icon = listIcons.get(i);
                                tabAurea.setIcon(icon);

                                if (tabAurea.isSelected()) {
                                    tabAurea.getIcon().setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
                                }
                            }
                        }
                    });

                    // Extends ViewPagerOnTabSelectedListener so that super.onTabSelected still
                    // moves the pager to the tapped tab, while the icon of the selected tab is
                    // tinted with the highlight and the icon of the deselected tab goes back to
                    // the font color.
                    TabLayout.ViewPagerOnTabSelectedListener listenerTabView = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            super.onTabSelected(tab);
                            Drawable tabIcon = tab.getIcon();
                            if (tabIcon != null) {
                                tabIcon.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
                            }

                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            Drawable tabIcon = tab.getIcon();
                            if (tabIcon != null) {
                                tabIcon.setColorFilter(ContextCompat.getColor(ActivityProcesso.this, R.color.fontecolor), PorterDuff.Mode.SRC_IN);
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    };

                    // Added to the TabLayout's listeners, skipping any listener it already holds.
                    tabLayout.addOnTabSelectedListener(listenerTabView);
                    tabLayout.setupWithViewPager(viewPager);


                    StatusProcesso statusProcesso = StatusProcesso.fromId(proc.getCodStatusProcesso());
                    switch (statusProcesso) {
                        case ARQUIVADO_APP:
                            UtilAndroid.msgInfoUsuario(context,getString(R.string.msg_warning_archived_by_user));
                            break;
                        case ARQUIVADO_ESCRITORIO:
                            UtilAndroid.msgInfoUsuario(context,getString(R.string.msg_warning_archived_by_office));
                            break;
                        // PENDENTE_APROVACAO falls through to the ATIVO handling.
                        case PENDENTE_APROVACAO:
                            //nao colocar break aqui
                        case ATIVO:
                            // With no pushType, the count from CacheProcesso picks the message:
                            // 15, 10 or 5 show a milestone message, 2 runs the weekly check, and
                            // any other count shows nothing.
                            if (UtilAndroid.empty(pushType)) {
                                int viewsProcesso = CacheProcesso.getAndIncrementViewsProcesso(context, proc.getCod());
                                if (viewsProcesso == 15) {
                                    UtilAndroid.msgNeutralUsuario(context, getString(R.string.msg_processo_visto_15_vezes));
                                } else if (viewsProcesso == 10) {
                                    UtilAndroid.msgNeutralUsuario(context, getString(R.string.msg_processo_visto_10_vezes));
                                } else if (viewsProcesso == 5) {
                                    UtilAndroid.msgNeutralUsuario(context, getString(R.string.msg_processo_visto_5_vezes));
                                } else if (viewsProcesso == 2) {
                                    checkAnsiedadeSemanal();
                                }
                            } else {
                                // With a pushType the view count is reset, and only a
                                // NOVO_ANDAMENTO push shows a message.
                                CacheProcesso.resetViewsProcesso(context, proc.getCod());
                                if (pushType.equals(NotificationType.NOVO_ANDAMENTO.toString())) {
                                    UtilAndroid.msgInfoUsuario(context, getString(R.string.msg_novo_andamento));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    layoutError.setVisibility(View.VISIBLE);
                    // A null webResponse shows the generic list error; "NO_INTERNET" shows only
                    // the error layout; any other response shows a warning built from the result.
                    if (result.webResponse == null) {
                        UtilAndroid.msgErrorUsuario(context, getString(R.string.msg_error_lista_processo));
                    } else {
                        if (!result.webResponse.equals("NO_INTERNET")) {
                            String messageWarning = result.getUserMessage(context);
                            UtilAndroid.msgWarningUsuario(context, messageWarning, result);
                        }
                    }
                }


            }
        }


        @Override
        public void onStop() {
            try {
                // cancel(true) also interrupts the worker thread, and a cancelled task does not
                // get onPostExecute, so the dialog is dismissed here instead.
                if (loadProcTask != null) {
                    loadProcTask.cancel(true);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }


            } catch (Exception e) {
                UtilAndroid.handleError(e, "ActivityProcesso-onStop");
            }
            super.onStop();
        }


        /**
         * Holds fragments and their titles in two parallel lists filled by addFragment, so a
         * position indexes both; getPageTitle supplies the tab text when the TabLayout is set up
         * with the pager.
         */
        public class ViewPagerAdapter extends FragmentPagerAdapter {

            private final List<Fragment> mFragmentList = new ArrayList<>();
            private final List<String> mFragmentTitleList = new ArrayList<>();

            public ViewPagerAdapter(FragmentManager manager) {
                super(manager);
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            /**
             * In onPostExecute every call comes before viewPager.setAdapter, so the pager reads
             * the final count; adding later without notifyDataSetChanged would leave that count
             * stale.
             */
            public void addFragment(Fragment fragment, String title) {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return mFragmentTitleList.get(position);
            }

        }


}
