/*
 * Shows a paged list of check items for the patient ids in the fragment arguments and opens
 * ReportDetailPacsActivity for a tapped row. onCreateView binds the list, initData reads the
 * arguments and sends the page 1 request, and initView then creates the adapter and attaches it
 * with the load-more listener and the click handler. Each request posts the user id, the four ids
 * and the paging values. The callback replaces rows on page 1, appends later pages, and rolls
 * pageIndex back on failure. The listener, the callback and the click handler share pageIndex,
 * recordCount and the adapter.
 */
package com.elsaria.wsmobilehosp.view.fragment.medtracedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHistoryPacsApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HistoryPacs;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.activity.ReportDetailPacsActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HistoryPacsFragment extends Fragment {

    private AppCompatActivity activity;
    /**
     * Assigned in initView, not initData; the response handler and the click handler both read it.
     */
    private CommonAdapter<HistoryPacs> adapter;

    private String hospId;
    private String mzZyPatId;
    private String mzFlag;
    private String mzZyTimes;

    /**
     * pageIndex is the 1-based page last requested; recordCount is the server total, 0 until a
     * page succeeds.
     */
    private int pageIndex;
    private int pageSize;
    private int recordCount;

    @Bind(R.id.listViewReport)
    LoadMoreListView listViewReport;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_pacs, container, false);

        activity = (AppCompatActivity) getActivity();

        ButterKnife.bind(this, view);

        // initData starts the request before initView creates the adapter, so the reply must be
        // handled only after initView has run, because handleResponse dereferences adapter.
        initData();
        initView();

        return view;
    }

    public void initData() {
        recordCount = 0;
        pageIndex = 1;
        // Reset on each view creation: page 1, 14 rows per page.
        pageSize = 14;

        // Without arguments the ids stay null on a first creation and are sent that way.
        if (getArguments() != null) {
            hospId = getArguments().getString("HOSPID");
            mzZyPatId = getArguments().getString("MZZYPATID");
            mzFlag = getArguments().getString("MZFLAG");
            mzZyTimes = getArguments().getString("MZZYTIMES");
        }

        loadData();
    }

    public void initView() {
        // The adapter is raw-typed, so each item is cast back to HistoryPacs before binding.
        adapter = new CommonAdapter(activity, R.layout.layout_item_report) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item) {
                bindItem(viewHolder, (HistoryPacs) item);
            }

            protected void bindItem(final ViewHolder viewHolder, final HistoryPacs model) {
                // This list shows no status icon, and the report time is shown exactly as
                // received.
                viewHolder.getView(R.id.imgItem).setVisibility(View.GONE);
                viewHolder.setText(R.id.textItemName, model.getCheckItem())
                        .setText(R.id.textItemTime, model.getRptDateTime());
            }
        };

        listViewReport.setDrawingCacheEnabled(true);
        listViewReport.setAdapter(adapter);

        listViewReport.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The condition holds while the row count is at most the total. With recordCount
                // 28 and 14 per page, 14 rows lead to a request for page 2, and 28 rows still
                // satisfy it, so pageIndex moves to 3.
                if (adapter.getCount() <= recordCount) {
                    pageIndex++;
                    loadData();
                }
            }
        });

        listViewReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // HospId, RptNo and CheckItem come from the tapped row, and IsFromMed is always
                // true from here.
                Intent intent = new Intent(activity, ReportDetailPacsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsFromMed", true);
                bundle.putString("HospId", adapter.getItem(position).getHospId());
                bundle.putString("RptNo", adapter.getItem(position).getRptNo());
                bundle.putString("CheckItem", adapter.getItem(position).getCheckItem());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
    }

    public void loadData() {
        Map<String, Object> valuesMap = new HashMap<String, Object>();
        // ThisApp.userInfo must be non-null before any page loads, because its user id is read on
        // every request.
        valuesMap.put("UserId", ThisApp.userInfo.getUserId());
        valuesMap.put("HospId", hospId);
        valuesMap.put("MzZyPatId", mzZyPatId);
        valuesMap.put("MzFlag", mzFlag);
        valuesMap.put("MzZyTimes", mzZyTimes);
        valuesMap.put("PageIndex", pageIndex);
        valuesMap.put("PageSize", pageSize);

        // The values go under the method name GetClinRecordPacsList and are posted as the single
        // requestData field.
        final RequestBase requestBase = ThisApp.buildRequest("GetClinRecordPacsList", valuesMap);

        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Rolls pageIndex back but never below 1: a failure on page 3 leaves 2, so
                        // the next load-more asks for page 3 again.
                        pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                        JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, activity.getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        try {
                            ResponseHistoryPacsApi responseApi = new Gson().fromJson(response, ResponseHistoryPacsApi.class);
                            if (responseApi.getCode() == 1) {
                                // A success code with no data object counts as a failed page, with
                                // a rollback and the list's failure state but no toast.
                                if (null != responseApi.getData()) {
                                    recordCount = responseApi.getData().getRecord();
                                    List<HistoryPacs> models = responseApi.getData().getList();
                                    // Page 1 clears old rows and resets the list's load-more
                                    // state; later pages append.
                                    if (pageIndex == 1) {
                                        adapter.clear();
                                        listViewReport.reset();
                                    }
                                    adapter.addAll(models);
                                    // Passes the total so the list can tell whether more rows
                                    // remain.
                                    listViewReport.onLoadComplete(recordCount);
                                } else {
                                    pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                                    listViewReport.loadFailed();
                                }
                            } else {
                                // Any code other than 1 rolls the page back and shows the server's
                                // message.
                                pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                                listViewReport.loadFailed();
                                JLog.e(activity.getString(R.string.service_exception_return) + responseApi.getMsg());
                                CommonUtils.showToast(activity, responseApi.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors and any exception thrown during handling take the same
                            // rollback and show a generic access message.
                            pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                            listViewReport.loadFailed();
                            JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, activity.getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
