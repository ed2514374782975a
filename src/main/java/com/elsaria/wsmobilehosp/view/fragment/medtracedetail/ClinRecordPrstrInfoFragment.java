/*
 * Shows a paged list of drug rows (name, specification, dose, frequency, day count) for the
 * patient ids passed in the fragment arguments. onCreateView binds the views, then initData reads
 * the arguments, builds the adapter and sends the first page request, and initView attaches the
 * adapter and a load-more listener. Each request posts the ids plus pageIndex and pageSize to the
 * server. The callback parses the reply, replaces the list on page 1 or appends otherwise, and
 * steps pageIndex back when a page fails. The listener and the callback share pageIndex,
 * recordCount and the adapter.
 */
package com.elsaria.wsmobilehosp.view.fragment.medtracedetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseClinRecordPrstrListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.ClinRecordPrstrInfoModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClinRecordPrstrInfoFragment extends Fragment {

    /**
     * Holds every row loaded so far; its count is compared with recordCount to decide whether
     * another page exists.
     */
    private CommonAdapter<ClinRecordPrstrInfoModel> adapter;
    private AppCompatActivity activity;

    private String hospId;
    private String mzZyPatId;
    private String mzFlag;
    private String mzZyTimes;

    /**
     * pageIndex is 1-based and names the page most recently requested; recordCount is the server's
     * total, 0 until a page succeeds.
     */
    private int pageIndex;
    private int pageSize;
    private int recordCount;

    @Bind(R.id.textDay)
    TextView textDay;
    @Bind(R.id.listViewClinRecordPrstrInfo)
    LoadMoreListView listViewClinRecordPrstrInfo;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clin_record_prstr_info, container, false);

        // Taken first because the adapter, the toasts and the log messages all use it as their
        // context.
        activity = (AppCompatActivity) getActivity();

        // Must run before initView, which uses the bound label and list.
        ButterKnife.bind(this, view);

        // initData comes first because initView hands the list the adapter that initData builds.
        initData();
        initView();

        return view;
    }

    public void initData() {
        // Reset on every view creation, so a recreated view starts again from page 1 with 10 rows
        // per page.
        recordCount = 0;
        pageIndex = 1;
        pageSize = 10;

        // Without arguments the four ids keep their previous values, null on a first creation, and
        // are still sent in the request.
        if (getArguments() != null) {
            hospId = getArguments().getString("HOSPID");
            mzZyPatId = getArguments().getString("MZZYPATID");
            mzFlag = getArguments().getString("MZFLAG");
            mzZyTimes = getArguments().getString("MZZYTIMES");
        }

        // The adapter is raw-typed, so convert receives Object and bindItem casts each item back
        // to the model.
        adapter = new CommonAdapter(activity, R.layout.layout_item_clinrecord_prstr_info) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item) {
                bindItem(viewHolder, (ClinRecordPrstrInfoModel) item);
            }

            protected void bindItem(ViewHolder viewHolder, ClinRecordPrstrInfoModel model) {
                // The row's day cell follows the same rule as the header label: it is shown only
                // when mzFlag is exactly "0" and hidden for null or any other value.
                viewHolder.getView(R.id.textDay).setVisibility("0".equals(mzFlag) ? View.VISIBLE : View.GONE);
                viewHolder
                        .setText(R.id.textDrugName, model.getDrugName())
                        .setText(R.id.textDrugSpecifications, model.getOrdItmSpeci())
                        .setText(R.id.textDrugDose, model.getUseUnitCount())
                        .setText(R.id.textTimes, model.getExecFreqName())
                        .setText(R.id.textDay, model.getDayNum());
            }
        };

        loadData();
    }

    public void initView() {
        textDay.setVisibility("0".equals(mzFlag) ? View.VISIBLE : View.GONE);

        listViewClinRecordPrstrInfo.setDrawingCacheEnabled(true);
        listViewClinRecordPrstrInfo.setAdapter(adapter);

        listViewClinRecordPrstrInfo.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only while fewer rows are held than the server total.
                // With recordCount 23 and pageSize 10, pages 2 and 3 are fetched, and the check
                // fails once 23 rows are shown.
                if (adapter.getCount() < recordCount) {
                    pageIndex++;
                    loadData();
                }
            }
        });
    }

    public void loadData() {
        // Every request carries the same four ids plus the current page, so pageIndex must already
        // point at the page wanted.
        Map<String, Object> valuesMap = new HashMap<String, Object>();
        valuesMap.put("HospId", hospId);
        valuesMap.put("MzZyPatId", mzZyPatId);
        valuesMap.put("MzFlag", mzFlag);
        valuesMap.put("MzZyTimes", mzZyTimes);
        valuesMap.put("PageIndex", pageIndex);
        valuesMap.put("PageSize", pageSize);
        // Wraps the values under the method name GetClinRecordPrstrInfo, and its string form is
        // sent as the single requestData form field.
        final RequestBase requestBase = ThisApp.buildRequest("GetClinRecordPrstrInfo", valuesMap);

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
                        // Rolls the page back so that the next load-more retries it, never going
                        // below 1. A failure on page 3 leaves pageIndex at 2, and the listener's
                        // increment then asks for page 3 again.
                        pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                        JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, activity.getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        try {
                            ResponseClinRecordPrstrListApi responseApi = new Gson().fromJson(response, ResponseClinRecordPrstrListApi.class);
                            if (responseApi.getCode() == 1) {
                                // Refreshed from every successful page, so the load-more check
                                // always uses the latest server total.
                                recordCount = responseApi.getData().getRecord();
                                List<ClinRecordPrstrInfoModel> models = responseApi.getData().getList();
                                // Page 1 replaces the list contents and resets the list's
                                // load-more state; later pages append.
                                if (pageIndex == 1) {
                                    adapter.clear();
                                    listViewClinRecordPrstrInfo.reset();
                                }
                                adapter.addAll(models);
                                // Passes the total so the list can tell whether more rows remain.
                                listViewClinRecordPrstrInfo.onLoadComplete(recordCount);
                            } else {
                                // Any code other than 1 counts as a failed page: the index rolls
                                // back and the server's message is shown.
                                pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                                listViewClinRecordPrstrInfo.loadFailed();
                                JLog.e(activity.getString(R.string.service_exception_return) + responseApi.getMsg());
                                CommonUtils.showToast(activity, responseApi.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors and any exception thrown while handling the reply, such
                            // as a reply with no data object, land here with the same rollback.
                            pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                            listViewClinRecordPrstrInfo.loadFailed();
                            JLog.e(activity.getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, activity.getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
