/*
 * Shows one doctor's user comments as a paged list. initData reads DOCTID, starts paging at page 1
 * with 10 rows per page, builds the adapter that renders each comment, and requests the first
 * page. initViews attaches the adapter and asks for the next page when the list reaches its end
 * while it holds fewer rows than the server's total. A successful response replaces the rows for
 * page 1 and appends them otherwise. Every failure path steps pageIndex back, so a retry asks for
 * the same page again.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctCommentListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.DoctCommentModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 约号模块-医生详情-医生评价-Fragment
 * Views:
 * {@link R.layout#fragment_appoint_doct_evaluate}
 */
public class AppointDoctEvaluateFragment extends Fragment {
    /**
     * Bound by the generated ViewBinder in onCreateView.
     */
    @Bind(R.id.textEvaluate)
    TextView textEvaluate;
    @Bind(R.id.listViewEvaluate)
    LoadMoreListView listViewEvaluate;

    private AppCompatActivity activity;

    private String doctId; //医生ID

    /**
     * pageIndex starts at 1, goes up in onLoadMore and is stepped back on failure. pageSize stays
     * at 10.
     */
    private int pageIndex, pageSize;
    /**
     * Total comment count reported by the server. It stays 0 until the first successful response,
     * so load-more does nothing before that.
     */
    private int totalRecords;

    /**
     * Created in initData before initViews attaches it to the list; both onCreateView steps depend
     * on this order.
     */
    private CommonAdapter<DoctCommentModel> adapter;

    public AppointDoctEvaluateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoint_doct_evaluate, container, false);

        activity = (AppCompatActivity) getActivity();

        ButterKnife.bind(this, view);

        initData();
        initViews();

        return view;
    }

    private void initData() {
        // A missing key gives a null doctor id, which is then sent in the request.
        doctId = getArguments().getString("DOCTID");

        //分页相关信息初始化
        pageIndex = 1;
        pageSize = 10;

        //ListView Adapter初始化
        adapter = new CommonAdapter<DoctCommentModel>(activity, R.layout.layout_item_doct_evaluate) {
            @Override
            protected void convert(ViewHolder viewHolder, DoctCommentModel item) {
                convertComment(viewHolder, item);
            }

            protected void convertComment(ViewHolder holder, DoctCommentModel item) {
                //显示用户头像
                ImageView imgUserHead = (ImageView) holder.getView(R.id.imgUserHead);
                // Loads the user's avatar from the URL that ViewHolder.buildImageUrl builds, and
                // falls back to the default image. The request is tagged with the adapter's
                // context.
                Picasso.with(context)
                        .load(ViewHolder.buildImageUrl(item.getUserHeadImg()))
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image)
                        .tag(context)
                        .into(imgUserHead);

                // The last setText on textUserName decides the shown name: 匿名 when getIsHide
                // equals "Y" in any case, else the user name.
                holder.setText(R.id.textUserName, item.getUserName())
                        .setText(R.id.textCommentContent, item.getCommentContent())
                        .setText(R.id.textUserName, "Y".equalsIgnoreCase(item.getIsHide()) ? "匿名" : item.getUserName());

                //按评价等级显示图标
                switch (item.getCommentLevel()) {
                    // Levels 1 and 2 show the worst icon, 3 and 4 the medium icon, and 5 the best
                    // icon. Any other value sets no icon here.
                    case "1":
                    case "2":
                        holder.setImageResource(R.id.imgCommentLevel, R.mipmap.ic_doct_evaluate_level_worst);
                        break;
                    case "3":
                    case "4":
                        holder.setImageResource(R.id.imgCommentLevel, R.mipmap.ic_doct_evaluate_level_medium);
                        break;
                    case "5":
                        holder.setImageResource(R.id.imgCommentLevel, R.mipmap.ic_doct_evaluate_level_best);
                        break;
                }
            }
        };

        //加载评论项目内容
        loadComments();
    }

    private void initViews() {
        listViewEvaluate.setDrawingCacheEnabled(true);
        listViewEvaluate.setAdapter(adapter);
        listViewEvaluate.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalRecords 25 and 20 rows after two pages, pageIndex becomes 3
                // and page 3 is requested. Once all 25 rows are loaded, nothing more is requested.
                if (adapter.getCount() < totalRecords) {
                    pageIndex++;
                    loadComments();
                }
            }
        });
    }

    //获取医生评论列表
    private void loadComments() {
        // PageIndex is 1-based and PageSize is the row count per page, both sent as numbers.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DoctId", doctId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        RequestBase requestBase = ThisApp.buildRequest("GetDoctCommentList", params);

        // Dismissed on both the error path and the response path.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                // Tells the list that the load failed so it leaves its loading state.
                listViewEvaluate.loadMoreFailed();

                // Steps back one page: if page 3 failed, pageIndex returns to 2, so the next
                // onLoadMore asks for 3 again. A failed page 1 stays at 1.
                pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;

                JLog.e(AppointDoctEvaluateFragment.this.getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                try {
                    ResponseDoctCommentListApi responseApi = new Gson().fromJson(response, ResponseDoctCommentListApi.class);
                    if (responseApi.getCode() == 1) {
                        // The total count comes from the response, not from the number of rows
                        // received.
                        totalRecords = responseApi.getData().getRecord(); //总记录数
                        List<DoctCommentModel> comments = responseApi.getData().getList();
                        // On page 1, the rows and the list's load state are cleared before the new
                        // rows are added, so a reload does not duplicate entries.
                        if (pageIndex == 1) { //第一页
                            adapter.clear();
                            listViewEvaluate.resetLoadState();
                        }
                        adapter.addAll(comments);
                        // Gives the list the server total alongside the header count, which shows
                        // the total, not the loaded rows.
                        listViewEvaluate.setTotalCount(totalRecords);
                        textEvaluate.setText("用户评价(" + totalRecords + ")");
                    } else {
                        JLog.e(AppointDoctEvaluateFragment.this.getString(R.string.service_exception_return) + responseApi.getMsg());
                        CommonUtils.showToast(activity, responseApi.getMsg());
                        listViewEvaluate.loadMoreFailed();
                        // The server rejected the page, so it is rolled back the same way as on a
                        // network error.
                        pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                    }
                } catch (Exception e) {
                    JLog.e(AppointDoctEvaluateFragment.this.getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                    listViewEvaluate.loadMoreFailed();
                    // A parse or display failure also rolls back the page, so the next load-more
                    // retries it.
                    pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                }
            }
        });
    }
}
