/*
 * Lets the user type a place name, lists AMap input tips for it and returns the picked tip to
 * AmbNavActivity. Each non-blank text change sends an asynchronous tip query limited to a fixed
 * city. onGetInputtips then swaps in the new list and a new adapter, and clearing the text empties
 * the list that is showing. Tapping a row returns result code 201 with the tip under ARG_TIP and
 * closes the screen.
 */
package com.elsaria.wsmobilehosp.amb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.TipAdapter;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;

import java.util.List;

public class AmbNavSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, Inputtips.InputtipsListener {
    @Bind(R.id.toolbarAmbNavSearch)
    Toolbar toolbarAmbNavSearch;
    @Bind(R.id.searchView)
    SearchView searchView;
    @Bind(R.id.listViewTip)
    ListView listViewTip;

    private Context context;
    private List<Tip> tips;
    private TipAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amb_nav_search);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
        context = this;
        setupSearchView();
    }

    private void setupSearchView() {
        searchView.setOnQueryTextListener(this);
        // Expanding the view at once opens the field ready for typing instead of showing only the
        // search icon.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
    }

    private void initViews() {
        toolbarAmbNavSearch.setNavigationIcon(R.drawable.btn_back);
        toolbarAmbNavSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listViewTip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Until the first tips arrive, tips is null and taps do nothing; the row index
                // maps straight into the list the adapter was built from.
                if (tips != null) {
                    Tip item = tips.get(i);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("ARG_TIP", item);
                    // AmbNavActivity checks only for this result code before reading ARG_TIP.
                    setResult(201, resultIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView itself; tips come only from text
        // changes.
        return false;
    }

    // 输入变化时请求输入提示
    @Override
    public boolean onQueryTextChange(String s) {
        if (!StringUtils.isBlank(s)) {
            // Each change starts a new request limited to the fixed city, and whichever reply
            // arrives last replaces the list.
            InputtipsQuery inputtipsQuery = new InputtipsQuery(s, "福州");
            Inputtips inputTips = new Inputtips(context, inputtipsQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            // Before any tips have arrived there is nothing to clear, so a blank query does
            // nothing.
            if (adapter != null && tips != null) {
                tips.clear();
                adapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // 1000 counts as success, and each success builds a new adapter over the returned list;
        // any other code shows an input error toast.
        if (i == 1000) {
            tips = list;
            adapter = new TipAdapter(context, tips);
            listViewTip.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast(context, "输入错误");
        }
    }
}
