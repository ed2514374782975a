/*
 * Shows a paged report list for the patient ids in the fragment arguments and opens
 * ReportDetailLisActivity for a tapped row. onCreateView binds the list, then initData reads the
 * arguments, builds the adapter and requests page 1, and initView attaches the adapter, the
 * load-more listener and the click handler. Each request sends the user id, the four ids and the
 * paging values. The callback replaces the rows on page 1, appends later pages, and rolls
 * pageIndex back whenever a page fails. The listener, the callback and the click handler share
 * pageIndex, recordCount and the adapter.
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
import com.elsaria.wsmobilehosp.logic.api.ResponseHistoryLisApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HistoryLis;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.activity.ReportDetailLisActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HistoryLisFragment extends Fragment {

    private AppCompatActivity activity;
    /**
     * Holds the loaded rows; the click handler reads the tapped row from it by position.
     */
    private CommonAdapter<HistoryLis> adapter;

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
        View view = inflater.inflate(R.layout.fragment_history_lis, container, false);

        activity = (AppCompatActivity) getActivity();

        ButterKnife.bind(this, view);

        // initData must run first because initView installs the adapter that it builds.
        initData();
        initView();

        return view;
    }

    public void initData() {
        recordCount = 0;
        pageIndex = 1;
        // Reset on each view creation: page 1, 15 rows per page.
        pageSize = 15;

        // Without arguments the ids stay null on a first creation and are sent that way.
        if (getArguments() != null) {
            hospId = getArguments().getString("HOSPID");
            mzZyPatId = getArguments().getString("MZZYPATID");
            mzFlag = getArguments().getString("MZFLAG");
            mzZyTimes = getArguments().getString("MZZYTIMES");
        }

        // The adapter is raw-typed, so each item is cast back to HistoryLis before binding.
        adapter = new CommonAdapter(activity, R.layout.layout_item_report) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item) {
                bindItem(viewHolder, (HistoryLis) item);
            }

            protected void bindItem(final ViewHolder viewHolder, final HistoryLis model) {
                // The icon is green when isOk equals "Y" in any case and red for any other value,
                // including null.
                viewHolder
                        .setImageResource(R.id.imgItem, "Y".equalsIgnoreCase(model.getIsOk()) ?
                                R.mipmap.ic_report_green : R.mipmap.ic_report_red)
                        .setText(R.id.textItemName, model.getRptItemBig())
                        .setText(R.id.textItemTime, model.getRptDate() != null
                                ? model.getRptDate().split(" ")[0] : "");
            }
        };

        loadData();
    }

    public void initView() {
        listViewReport.setDrawingCacheEnabled(true);
        listViewReport.setAdapter(adapter);

        listViewReport.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads more only while fewer rows are held than the total. With recordCount 40
                // and 15 per page, pages 2 and 3 are fetched, and the check fails at 40 rows.
                if (adapter.getCount() < recordCount) {
                    pageIndex++;
                    loadData();
                }
            }
        });

        listViewReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // HospId, LisType, RptNo and RptItem come from the tapped row, while MzZyPatId and
                // MzFlag come from this fragment's arguments. IsFromMed is always true from here.
                Intent intent = new Intent(activity, ReportDetailLisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsFromMed", true);
                bundle.putString("LisType", adapter.getItem(position).getLisType());
                bundle.putString("HospId", adapter.getItem(position).getHospId());
                bundle.putString("MzZyPatId", mzZyPatId);
                bundle.putString("MzFlag", mzFlag);
                bundle.putString("RptNo", adapter.getItem(position).getRptNo());
                bundle.putString("RptItem", adapter.getItem(position).getRptItemBig());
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

        // The values go under the method name GetClinRecordLisList and are posted as the single
        // requestData field.
        final RequestBase requestBase = ThisApp.buildRequest("GetClinRecordLisList", valuesMap);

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
                        // Rolls pageIndex back but never below 1, so a failure on page 3 leaves it
                        // at 2 and the next load-more asks for page 3 again.
                        pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                        JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, activity.getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        try {
                            ResponseHistoryLisApi responseApi = new Gson().fromJson(response, ResponseHistoryLisApi.class);
                            if (responseApi.getCode() == 1) {
                                // A success code with no data object still counts as a failed
                                // page: the index rolls back and the list shows its failure state
                                // without a toast.
                                if (null != responseApi.getData()) {
                                    // recordCount is refreshed from every successful page.
                                    recordCount = responseApi.getData().getRecord();
                                    List<HistoryLis> models = responseApi.getData().getList();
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
