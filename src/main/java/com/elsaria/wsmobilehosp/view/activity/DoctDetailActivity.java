/*
 * Shows one doctor's profile and a paged list of patient comments, and starts a consultation with
 * that doctor. onCreate binds the views, then initData reads the ids from the launching intent and
 * sends two independent requests. The detail response fills the header and, only on success, calls
 * bindListeners, so the back button, the comment list's adapter and the visit button are wired
 * only after doctInfo is set. Comment paging shares pageIndex, pageSize and recordCount between
 * the request callbacks and the load-more listener. The visit button records the ask on the
 * server, then either offers payment or opens chat, first adding the doctor as a contact when
 * needed.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.activity.ChatActivity;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseAskCountApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctCommentListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseDoctDetailApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.AskOrderModel;
import com.elsaria.wsmobilehosp.logic.model.DoctCommentModel;
import com.elsaria.wsmobilehosp.logic.model.DoctInfo;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.dialog.PayDetailFragment;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 医生详情
 */
public class DoctDetailActivity extends BaseActivity {
	@Bind(R.id.toolbarDoctInfo)
	Toolbar toolbarDoctInfo;
	@Bind(R.id.imgDoctHead)
	ImageView imgDoctHead;
	@Bind(R.id.textDoctName)
	TextView textDoctName;
	@Bind(R.id.textDeptAndTitle)
	TextView textDeptAndTitle;
	@Bind(R.id.textYearAndCost)
	TextView textYearAndCost;
	@Bind(R.id.textHospName)
	TextView textHospName;
	@Bind(R.id.expandable_text)
	TextView expandableText;
	@Bind(R.id.expand_collapse)
	ImageButton expandCollapse;
	@Bind(R.id.expandableTextDoctDetail)
	ExpandableTextView expandableTextDoctDetail;
	@Bind(R.id.scrollViewDoctInfo)
	ScrollView scrollViewDoctInfo;
	@Bind(R.id.listViewComment)
	LoadMoreListView listViewComment;
	@Bind(R.id.LinearLayoutComment)
	LinearLayout LinearLayoutComment;
	@Bind(R.id.btnStartVisits)
	Button btnStartVisits;

	/**
	 * Created in initData before either request is sent, but attached to listViewComment only in
	 * bindListeners.
	 */
	private CommonAdapter<DoctCommentModel> commentAdapter;//评论Adapter
	/**
	 * Set in onCreate to this activity so the anonymous callbacks can use it as their context.
	 */
	private AppCompatActivity activity;
	private DoctInfo doctInfo;//医生信息

	private String doctId;//医生编号
	private String hospId;//医院编号
	/**
	 * From the intent extra. A value of 0 picks the doct_det_ly button label; any other value
	 * picks doct_det_wz.
	 */
	private int isOnline;//是否在线
	private int itemPos;//条目位置 传给聊天界面
	/**
	 * Starts as the intent extra. The detail response replaces it, and openChat passes it as the
	 * chat nickname.
	 */
	private String doctName;//医生名称
	/**
	 * 1-based page number. onLoadMore increments it before a request, and the failure paths step
	 * it back so a retry asks for the same page.
	 */
	private int pageIndex;//页码
	private int pageSize;//页面大小
	/**
	 * Total comment count reported by the server. Load-more asks for another page only while the
	 * adapter holds fewer rows than this.
	 */
	private int recordCount;//评论总数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doct_detail);
		activity = this;
		// Views must be bound before initData, because the request callbacks write into them.
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		// Without extras, the ids stay null and isOnline and itemPos stay 0, and both requests are
		// still sent with those values.
		if (getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			doctId = extras.getString("DOCTID");
			hospId = extras.getString("HOSPID");
			isOnline = extras.getInt("ISONLINE");
			itemPos = extras.getInt("ITEMPOS");
			doctName = extras.getString("DOCTNAME");
		}
		//评论
		recordCount = 0;
		pageIndex = 1;
		pageSize = 10;
		// Each row uses layout_item_doct_evaluate; convert hands the row's holder and model to
		// bindComment.
		commentAdapter = new CommonAdapter<DoctCommentModel>(activity, R.layout.layout_item_doct_evaluate) {
			@Override
			protected void convert(ViewHolder viewHolder, DoctCommentModel item) {
				bindComment(viewHolder, item);
			}

			protected void bindComment(ViewHolder holder, DoctCommentModel data) {
				ImageView imgUserHead = (ImageView) holder.getView(R.id.imgUserHead);
				// The avatar load is tagged with the adapter's context, so the activity's
				// pauseTag, resumeTag and cancelTag calls cover it only when that context is the
				// activity.
				Picasso.with(context).load(ViewHolder.buildImageUrl(data.getUserHeadImg()))
						.placeholder(R.mipmap.default_image)
						.error(R.mipmap.default_image)
						.tag(context)
						.into(imgUserHead);
				holder.setText(R.id.textUserName, data.getUserName())
						.setText(R.id.textCommentContent, data.getCommentContent());
				// Level strings "1", "2" and "3" pick the best, medium and worst icons. Any other
				// string leaves the image view as it was.
				switch (data.getCommentLevel()) {
					case "1":
						holder.setImageResource(R.id.imgCommentLevel, R.mipmap.ic_doct_evaluate_level_best);
						break;
					case "2":
						holder.setImageResource(R.id.imgCommentLevel, R.mipmap.ic_doct_evaluate_level_medium);
						break;
					case "3":
						holder.setImageResource(R.id.imgCommentLevel, R.mipmap.ic_doct_evaluate_level_worst);
						break;
				}
			}
		};
		// Both requests run at the same time and their callbacks do not depend on each other, so
		// comments may arrive before the doctor detail.
		loadDoctDetail();
		loadComments();
	}

	/**
	 * Called only from a successful detail response, which guarantees doctInfo is non-null when
	 * the visit button later calls startVisit.
	 */
	private void bindListeners() {
		//返回
		toolbarDoctInfo.setNavigationIcon(R.drawable.btn_back);
		toolbarDoctInfo.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listViewComment.setDrawingCacheEnabled(true);
		listViewComment.setAdapter(commentAdapter);
		listViewComment.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Example: with recordCount 25 and 20 rows loaded after two pages, pageIndex
				// becomes 3 and the last 5 rows are requested. Once all 25 are loaded, the
				// listener does nothing.
				if (commentAdapter.getCount() < recordCount) {
					pageIndex++;
					loadComments();
				}
			}
		});

		btnStartVisits.setText(isOnline == 0 ? getString(R.string.doct_det_ly) : getString(R.string.doct_det_wz));
		btnStartVisits.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startVisit();
			}
		});
	}

	private void loadDoctDetail() {
		Map<String, Object> data = new HashMap<>();
		data.put("HospId", hospId);
		data.put("DoctId", doctId);
		final RequestBase request = ThisApp.buildRequest("GetAskDoctDetail", data);

		// The progress dialog is dismissed in both onError and handleResponse, so every outcome
		// closes it.
		ProgressDialogHelper.show(activity, R.string.progress_loading);
		OkHttpUtils.post().url(ThisApp.serverUrl)
				.addParams("requestData", request.toString())
				.build()
				.execute(new DecryptingStringCallback() {
					@Override
					public void onResponse(String response) {
						handleResponse(response);
					}

					@Override
					public void onError(Call call, Exception e) {
						ProgressDialogHelper.dismiss();
						JLog.e(getString(R.string.service_access_exception) + e.toString());
						CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
					}

					public void handleResponse(String resp) {
						ProgressDialogHelper.dismiss();
						JLog.e(resp);
						try {
							ResponseDoctDetailApi respApi = new Gson().fromJson(resp, ResponseDoctDetailApi.class);
							// Code 1 means success. Any other code shows the server's message, and
							// the activity stays without listeners.
							if (respApi.getCode() == 1) {
								doctInfo = respApi.getData();
								if (doctInfo != null) {
									//填充医生信息
									Picasso.with(activity).load(ViewHolder.buildImageUrl(doctInfo.getDoctHeadImg()))
											.placeholder(R.mipmap.default_image).error(R.mipmap.default_image).tag(activity)
											.into(imgDoctHead);
									doctName = doctInfo.getDoctName();
									textDoctName.setText(doctName);
									// A blank department or title becomes a single space, so the "
									// | " separator is always shown.
									textDeptAndTitle.setText(new StringBuilder()
											.append(StringUtils.isBlank(doctInfo.getDeptName()) ? " " : doctInfo.getDeptName())
											.append(" | ")
											.append(StringUtils.isBlank(doctInfo.getDoctTitle()) ? " " : doctInfo.getDoctTitle()));
									// Example: clinical year "8" and cost "50" give "工龄:8年
									// 问诊费:￥50". Here an empty value, not a blank one, is what gets
									// replaced by a space.
									textYearAndCost.setText(new StringBuilder()
											.append("工龄:")
											.append(StringUtils.isEmpty(doctInfo.getClinicalYear()) ?
													" " : doctInfo.getClinicalYear()).append("年")
											.append(" 问诊费:￥")
											.append(StringUtils.isEmpty(doctInfo.getInterrogationCost()) ?
													" " : doctInfo.getInterrogationCost()));
									textHospName.setText(StringUtils.isBlank(doctInfo.getHospName()) ? "" : doctInfo.getHospName());
									expandableTextDoctDetail.setText(StringUtils.isBlank(doctInfo.getAskIntroduce())
											? "" : doctInfo.getAskIntroduce());

									//滚动到顶部
									scrollViewDoctInfo.scrollTo(0, 0);
									bindListeners();
								} else {
									//无医生信息
									JLog.e(getString(R.string.service_exception_return) + "无医生信息");
									CommonUtils.showToast(activity, "无医生信息");
								}
							} else {
								//返回错误信息
								JLog.e(getString(R.string.service_exception_return) + respApi.getMsg());
								CommonUtils.showToast(activity, respApi.getMsg());
							}
						} catch (Exception e) {
							JLog.e(getString(R.string.service_access_exception) + e.toString());
							CommonUtils.showToast(activity, getString(R.string.service_access_exception));
						}
					}
				});
	}

	/**
	 * Sends the current pageIndex, so callers must set it first: 1 for a fresh list, or one past
	 * the last page for load-more.
	 */
	private void loadComments() {
		Map<String, Object> map = new HashMap<>();
		map.put("DoctId", doctId);
		map.put("PageIndex", pageIndex);
		map.put("PageSize", pageSize);
		final RequestBase request = ThisApp.buildRequest("GetDoctCommentList", map);

		OkHttpUtils.post().url(ThisApp.serverUrl)
				.addParams("requestData", request.toString())
				.build()
				.execute(new DecryptingStringCallback() {
					@Override
					public void onResponse(String response) {
						handleResponse(response);
					}

					@Override
					public void onError(Call call, Exception e) {
						listViewComment.stopLoadMore();
						// Rolls back the increment from onLoadMore but never goes below page 1, so
						// a failed first load still leaves pageIndex at 1.
						pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
						JLog.e(getString(R.string.service_access_exception) + e.toString());
						CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
					}

					public void handleResponse(String resp) {
						JLog.e(resp);
						try {
							ResponseDoctCommentListApi respApi = new Gson().fromJson(resp, ResponseDoctCommentListApi.class);
							if (respApi.getCode() == 1) {
								// recordCount is refreshed on every page, so the load-more limit
								// follows the server's latest total.
								recordCount = respApi.getData().getRecord();
								List<DoctCommentModel> commentList = respApi.getData().getList();
								// The first page replaces the list and resets the load-more
								// footer; later pages are appended.
								if (pageIndex == 1) {
									commentAdapter.clear();
									listViewComment.resetLoadMore();
								}
								commentAdapter.addAll(commentList);
								// The list is given the total so it can decide whether more pages
								// remain.
								listViewComment.onLoadComplete(recordCount);
							} else {
								listViewComment.stopLoadMore();
								pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
								JLog.e(getString(R.string.service_exception_return) + respApi.getMsg());
								CommonUtils.showToast(activity, respApi.getMsg());
							}
						} catch (Exception e) {
							listViewComment.stopLoadMore();
							pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
							JLog.e(getString(R.string.service_exception_return) + resp);
							CommonUtils.showToast(activity, getString(R.string.service_access_exception));
						}
					}
				});
	}

	/**
	 * Reached only from the visit button, whose listener exists only after doctInfo was set, so
	 * doctInfo.getDoctId() is available here.
	 */
	private void startVisit() {
		Map<String, Object> data = new HashMap<>();
		data.put("UserId", ThisApp.userInfo.getUserId());
		data.put("AskDoctId", doctInfo.getDoctId());
		final RequestBase request = ThisApp.buildRequest("UpdateCrmUserAskCount", data);

		ProgressDialogHelper.show(activity, R.string.progress_loading);
		OkHttpUtils.post().url(ThisApp.serverUrl)
				.addParams("requestData", request.toString())
				.build()
				.execute(new DecryptingStringCallback() {
					@Override
					public void onResponse(String response) {
						handleResponse(response);
					}

					@Override
					public void onError(Call call, Exception e) {
						ProgressDialogHelper.dismiss();
						JLog.e(getString(R.string.service_access_exception) + e.toString());
						CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
					}

					public void handleResponse(String resp) {
						ProgressDialogHelper.dismiss();
						JLog.e(resp);
						try {
							ResponseAskCountApi respApi = new Gson().fromJson(resp, ResponseAskCountApi.class);
							if (respApi.getCode() == 1) {
								final AskOrderModel order = respApi.getData();

								if (order == null) {
									CommonUtils.showAlertDialog(activity, "提示", "没有返回数据！");
								} else {
									// A missing or zero pay sum means the visit is free, and chat
									// opens at once.
									if (order.getPaySum() == null || order.getPaySum().doubleValue() == 0.0) {
										//跳转至聊天界面
										openChat();
									} else {
										// Only the flag "1" asks the user to pay. Any other flag
										// with a nonzero sum opens chat directly.
										if ("1".equals(order.getIsNeddPay())) {
											//未支付 提示是否继续支付
											new android.support.v7.app.AlertDialog.Builder(activity).setTitle("提示")
													.setMessage("需要付费" + order.getPaySum() + "元，请问继续支付吗？")
													.setPositiveButton("继续支付",new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															// 问诊费用支付
															PayDetailFragment.newInstance("问诊费用", order.getOrderNo(), String.valueOf(order.getPaySum()), "")
																	.show(activity.getFragmentManager(), "PayOrderDetailDialog");
															dialog.dismiss();
														}
													})
													.setNegativeButton("取消支付", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialogInterface, int i) {
															dialogInterface.dismiss();
														}
													}).create().show();
										} else {
											//跳转至聊天界面
											openChat();
										}
									}
								}
							} else {
								JLog.e(getString(R.string.service_exception_return) + respApi.getMsg());
								CommonUtils.showToast(activity, getString(R.string.service_exception_return) + respApi.getMsg());
							}
						} catch (Exception e) {
							JLog.e(getString(R.string.service_access_exception) + e.toString());
							CommonUtils.showToast(activity, getString(R.string.service_access_exception));
						}
					}
				});
	}

	//跳转聊天界面
	private void openChat() {
		// Chat ids are the intent's doctId prefixed with "ys_". The contact map is keyed by that
		// string, so the same form must be used for the lookup and for the update after adding.
		final String chatUserName = "ys_" + doctId;
		if (UserInfoManagerNew.getInstance().getYtyDoctorList()
				.containsKey(chatUserName)) {
			//联系人中已有该医生 直接跳转到聊天
			final Intent chatIntent = new Intent(activity, ChatActivity.class);
			// CLEAR_TOP brings an existing ChatActivity to the front instead of stacking another
			// copy on top of it.
			chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			chatIntent.putExtra("userName", chatUserName);
			chatIntent.putExtra("itemPos", itemPos);
			chatIntent.putExtra("userNick", doctName);
			startActivity(chatIntent);
		} else {
			//联系人中无该医生 添加再跳转
			Map<String, Object> params = new HashMap<>();
			params.put("DoctId", doctId);
			params.put("UserId", ThisApp.userInfo.getUserId());

			// Adds a user–doctor relation on the server. Chat opens only if that call returns code
			// 1.
			final RequestBase request = ThisApp.buildRequest("AddUserDoctRelat", params);
			OkHttpUtils.post().url(ThisApp.serverUrl)
					.addParams("requestData", request.toString())
					.build()
					.execute(new DecryptingStringCallback() {
						@Override
						public void onResponse(String response) {
							handleResponse(response);
						}

						@Override
						public void onError(Call call, Exception e) {
							JLog.e(getString(R.string.service_access_exception) + e.toString());
							CommonUtils.showToast(activity, "该医生业务繁忙，请稍后再拨！");
						}

						public void handleResponse(String response) {
							try {
								ResponseBase baseResp = new Gson().fromJson(response, ResponseBase.class);
								if (baseResp.getCode() == 1) {
									//成功 跳转至聊天界面
									UserInfoManagerNew.getInstance().UpdateContactList(chatUserName);//更新联系人列表
									UserInfoManagerNew.getInstance().getDoctorListFromYTY();
									final Intent chatIntent = new Intent(activity, ChatActivity.class);
									chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									chatIntent.putExtra("userName", chatUserName);
									chatIntent.putExtra("itemPos", itemPos);
									chatIntent.putExtra("userNick", doctName);

									startActivity(chatIntent);
								} else {
									JLog.e(getString(R.string.service_exception_return) + baseResp.getMsg());
									CommonUtils.showToast(activity, "该医生业务繁忙，请稍后再拨！");
								}
							} catch (Exception e) {
								JLog.e(getString(R.string.service_access_exception) + e.toString());
								CommonUtils.showToast(activity, getString(R.string.service_access_exception));
							}
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//Resume tasks
		Picasso.with(activity).resumeTag(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		//Pause tasks
		Picasso.with(activity).pauseTag(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any pending tagged loads so they no longer target this activity's views after it
		// is destroyed.
		Picasso.with(activity).cancelTag(activity);
	}
}
