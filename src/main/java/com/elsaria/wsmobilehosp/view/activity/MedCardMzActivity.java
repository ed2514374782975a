/*
 * Manages the signed-in user's outpatient medical cards. loadCardList posts GetUserCardList, fills
 * the list adapter, switches between the list and the empty layout, and stores the cards in
 * UserInfoManagerNew. defaultFlags runs parallel to the adapter rows and drives each row's radio
 * button. A set-default click changes the flags first and then posts UpdateUserCardIsDefault,
 * restoring the flags from each card's isDefault if the call fails. A delete asks for
 * confirmation, posts DeleteUserCard, and then removes the same position from the shared card
 * list, the flags and the adapter; a broadcast with the update action reloads everything.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseCardListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.PreferenceHelper;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 门诊就诊卡管理
 */

public class MedCardMzActivity extends BaseActivity {

  /**
   * Holds this activity so anonymous listeners and callbacks can pass it as a Context; it is set
   * in onCreate before the adapter is built.
   */
  private AppCompatActivity activity;
  private CommonAdapter<Card> cardAdapter;
  /**
   * One flag per adapter row, at the same index as the row; true means that row's radio button
   * shows as default. It is cleared on each successful reload and shrunk in step on delete.
   */
  private List<Boolean> defaultFlags = new ArrayList<>();
  @Bind(R.id.listViewMedCard) ListView listViewMedCard;
  @Bind(R.id.toolbarMedCardManager) Toolbar toolbarMedCardManager;
  @Bind(R.id.btnAddCard) Button btnAddCard;
  @Bind(R.id.layoutMedCard) LinearLayout layoutMedCard;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_med_card_mz);
    activity = this;
    // Views must be bound before initCardAdapter and initViews, since initViews configures the
    // bound toolbar, button and list.
    ButterKnife.bind(this);
    initCardAdapter();
    initViews();
    // The list is requested only after the adapter is attached, so the response always has an
    // adapter to fill.
    loadCardList();
  }

  private void initCardAdapter() {
    // The receiver is registered here and unregistered in onDestroy; any broadcast with this
    // action triggers loadCardList.
    IntentFilter ift = new IntentFilter("broadcast.medcardmz.data.update");
    this.registerReceiver(updateReceiver, ift);
    cardAdapter = new CommonAdapter<Card>(activity, R.layout.layout_item_card) {
      @Override protected void convert(ViewHolder vh, Card item) {
        bindCard(vh, item);
      }

      protected void bindCard(ViewHolder holder, final Card card) {
        // This position indexes both defaultFlags and the adapter, and it is captured by both
        // click listeners, so their later clicks act on this row.
        final int position = holder.getPosition();
        // Flags are appended from each card's isDefault up to the bound row's index, so a row that is
        // re-bound while scrolling keeps its flag rather than re-reading isDefault. Example: with
        // 3 cards, binding rows 0, 1, 2 grows the list to size 3; re-binding row 0 later finds
        // size 3 and an existing flag, so nothing is added.
        while (defaultFlags.size() <= position) {
          defaultFlags.add("Y".equals(getItem(defaultFlags.size()).getIsDefault()));
        }
        RadioButton btnSetDefault = (RadioButton) holder.getView(R.id.btnSetDefault);
        // The checked state and label come from defaultFlags rather than the card, so a change
        // made by DefaultClickListener shows on re-bind before the server confirms it.
        btnSetDefault.setChecked(defaultFlags.get(position));
        btnSetDefault.setText(defaultFlags.get(position) ? "默认" : "设为默认");
        btnSetDefault.setOnClickListener(new DefaultClickListener(card.getHospId(), card.getMzCard(), position));
        // Every text field falls back to an empty string when the card or the value is blank; the
        // phone number is also passed through StringUtils.maskMiddle with 3 and 4 before display.
        holder.setText(R.id.textCardNO, card == null || StringUtils.isBlank(card.getMzCard()) ? "" : card.getMzCard())
            .setText(R.id.textSocCard, card == null || StringUtils.isBlank(card.getSocCard()) ? "" : card.getSocCard())
            .setText(R.id.textPatName, card == null || StringUtils.isBlank(card.getPatName()) ? "" : card.getPatName())
            .setText(R.id.textPatPhone,
                card == null || StringUtils.isBlank(card.getPatPhone()) ? "" : StringUtils.maskMiddle(card.getPatPhone(), 3, 4))
            .setText(R.id.textHospName, card == null || StringUtils.isBlank(card.getHospName()) ? "" : card.getHospName())
            .setOnClickListener(R.id.btnDelete, new DeleteClickListener(card.getUserCardId(), position));
      }
    };
  }

  private void initViews() {
    toolbarMedCardManager.setNavigationIcon(R.drawable.btn_back);
    toolbarMedCardManager.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MedCardMzActivity.this.finish();
      }
    });
    btnAddCard.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(activity, AddMZCardActivity.class);
        startActivity(intent);
      }
    });
    listViewMedCard.setDrawingCacheEnabled(true);
    listViewMedCard.setAdapter(cardAdapter);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in initCardAdapter, so the receiver does not outlive
    // the activity.
    this.unregisterReceiver(updateReceiver);
  }

  public void loadCardList() {
    Map<String, Object> params = new HashMap<>();
    params.put("UserId", ThisApp.userInfo.getUserId());
    // buildRequest combines the method name and params, and its string form is sent as the single
    // requestData form field. Replies reach onResponse through DecryptingStringCallback.
    RequestBase requestBase = ThisApp.buildRequest("GetUserCardList", params);
    OkHttpUtils.post()
        .url(ThisApp.serverUrl)
        .addParams("requestData", requestBase.toString())
        .build()
        .execute(new DecryptingStringCallback() {

          @Override
          public void onResponse(String response) {
            parseCardListResponse(response);
          }

          @Override
          public void onError(Call call, Exception e) {
            JLog.e(getString(R.string.service_access_exception) + e.toString());
            // A network failure only logs and toasts; the list keeps whatever it showed before.
            CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
          }

          public void parseCardListResponse(String response) {
            JLog.e(response);
            try {
              Gson gson = new Gson();
              ResponseCardListApi responseCardListApi = gson.fromJson(response, ResponseCardListApi.class);
              // Only code 1 counts as success. Any other code shows the server's msg and leaves
              // the current list and flags untouched.
              if (responseCardListApi.getCode() == 1) {
                // Flags are cleared together with the adapter so bindCard rebuilds them from the
                // new cards' isDefault values; stale flags would no longer line up with the new
                // rows.
                defaultFlags.clear();
                cardAdapter.clear();
                cardAdapter.addAll(responseCardListApi.getData());
                // A null or empty data list hides the list and shows layoutMedCard instead.
                if (responseCardListApi.getData() != null && responseCardListApi.getData().size() != 0) {
                  listViewMedCard.setVisibility(View.VISIBLE);
                  layoutMedCard.setVisibility(View.GONE);
                } else {
                  listViewMedCard.setVisibility(View.GONE);
                  layoutMedCard.setVisibility(View.VISIBLE);
                }
                // The same card list is shared through UserInfoManagerNew, and deleteCard later
                // removes entries from it by adapter position, so both must keep the same order.
                UserInfoManagerNew.getInstance().setmCardList(responseCardListApi.getData());
              } else {
                JLog.e(getString(R.string.service_exception_return) + responseCardListApi.getMsg());
                CommonUtils.showToast(activity, responseCardListApi.getMsg());
              }
            } catch (Exception e) {
              JLog.e(getString(R.string.service_access_exception) + e.toString());
              CommonUtils.showToast(activity, getString(R.string.service_access_exception));
            }
          }
        });
  }

  /**
   * Rebuilds the flags from each card's isDefault, undoing the change DefaultClickListener made
   * before its request. The loop stops at the shorter of the two lists; for example, with 3 flags
   * and 2 cards only indexes 0 and 1 are reset, and then the rows are redrawn.
   */
  private void resetDefaultFlags() {
    for (int i = 0; i < defaultFlags.size() && i < cardAdapter.getCount(); i++) {
      defaultFlags.set(i, "Y".equals(cardAdapter.getItem(i).getIsDefault()));
    }
    cardAdapter.notifyDataSetChanged();
  }

  /**
   * By the time this runs, the caller has already moved the default flag to position. For that
   * reason every failure path below calls resetDefaultFlags to put the flags back.
   */
  private void setDefaultCard(String hospId, String mzCard, final int position) {
    Map<String, Object> params = new HashMap<>();
    params.put("HospId", hospId);
    params.put("UserId", ThisApp.userInfo.getUserId());
    params.put("MzCard", mzCard);
    params.put("OpType", "0");
    RequestBase requestBase = ThisApp.buildRequest("UpdateUserCardIsDefault", params);
    // The progress dialog is dismissed on every path: in onError and at the top of
    // parseDefaultResponse.
    ProgressDialogHelper.show(activity, R.string.progress_loading);
    OkHttpUtils.post()
        .url(ThisApp.serverUrl)
        .addParams("requestData", requestBase.toString())
        .build()
        .execute(new DecryptingStringCallback() {

          @Override
          public void onResponse(String response) {
            parseDefaultResponse(response);
          }

          @Override
          public void onError(Call call, Exception e) {
            ProgressDialogHelper.dismiss();
            resetDefaultFlags();
            JLog.e(getString(R.string.service_access_exception) + e.toString());
            CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
          }

          public void parseDefaultResponse(String response) {
            ProgressDialogHelper.dismiss();
            JLog.e(response);
            try {
              Gson gson = new Gson();
              ResponseStringApi responseStringApi = gson.fromJson(response, ResponseStringApi.class);
              if (responseStringApi.getCode() == 1) {
                // On success the cards themselves are brought in line with the flags: every card
                // gets N, then the chosen position gets Y. For example, with the default on row 2
                // and a click on row 0, the cards become Y, N, N, so a later resetDefaultFlags
                // agrees with what is shown.
                for (int i = 0; i < cardAdapter.getCount(); i++) {
                  cardAdapter.getItem(i).setIsDefault("N");
                }
                cardAdapter.getItem(position).setIsDefault("Y");
                cardAdapter.notifyDataSetChanged();
              } else {
                JLog.e(getString(R.string.service_exception_return) + responseStringApi.getMsg());
                CommonUtils.showToast(activity, responseStringApi.getMsg());
                resetDefaultFlags();
              }
            } catch (Exception e) {
              JLog.e(getString(R.string.service_access_exception) + e.toString());
              CommonUtils.showToast(activity, getString(R.string.service_access_exception));
              resetDefaultFlags();
            }
          }
        });
  }

  /**
   * position is the row index captured when the delete button was bound, and it is used to drop
   * that row from the shared card list, the flags and the adapter.
   */
  public void deleteCard(final String userCardId, final int position) {
    Map<String, Object> params = new HashMap<>();
    params.put("UserCardId", userCardId);
    RequestBase requestBase = ThisApp.buildRequest("DeleteUserCard", params);
    ProgressDialogHelper.show(activity, R.string.progress_loading);
    OkHttpUtils.post()
        .url(ThisApp.serverUrl)
        .addParams("requestData", requestBase.toString())
        .build()
        .execute(new DecryptingStringCallback() {

          @Override
          public void onResponse(String response) {
            parseDeleteResponse(response);
          }

          @Override
          public void onError(Call call, Exception e) {
            ProgressDialogHelper.dismiss();
            JLog.e(getString(R.string.service_access_exception) + e.toString());
            CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
          }

          public void parseDeleteResponse(String response) {
            ProgressDialogHelper.dismiss();
            JLog.e(response);
            try {
              Gson gson = new Gson();
              ResponseStringApi responseStringApi = gson.fromJson(response, ResponseStringApi.class);
              if (responseStringApi.getCode() == 1) {
              CommonUtils.showToast(activity, "删除成功");
              // The card id is compared case-insensitively with the current card. On a match, the
              // current card is cleared both in memory and in saved preferences.
              if (userCardId.equalsIgnoreCase(ThisApp.userInfo.getCurrentCard())) {
                ThisApp.userInfo.setCurrentCard("");
                PreferenceHelper.getInstance().putString("CurrentCard", "");
              }
              // A copy of the shared list is edited and stored back, rather than changing the
              // returned list in place.
              List<Card> cardList = new ArrayList<Card>();
              cardList.addAll(UserInfoManagerNew.getInstance().getmCardList());
              cardList.remove(position);
              UserInfoManagerNew.getInstance().setmCardList(cardList);
              // The flags and the adapter drop the same index so they stay aligned; for example,
              // deleting row 1 of 3 makes the old rows 0 and 2 the new rows 0 and 1.
              defaultFlags.remove(position);
              cardAdapter.remove(position);
              } else {
                JLog.e(getString(R.string.service_exception_return) + responseStringApi.getMsg());
                CommonUtils.showToast(activity, responseStringApi.getMsg());
              }
            } catch (Exception e) {
              JLog.e(getString(R.string.service_access_exception) + e.toString());
              CommonUtils.showToast(activity, getString(R.string.service_access_exception));
            }
          }
        });
  }

  // 接收广播，若当前activity接收到广播，重新加载一次就诊卡列表
  BroadcastReceiver updateReceiver = new BroadcastReceiver() {

    @Override public void onReceive(Context context, Intent intent) {
      // The action is checked again even though the filter registered in initCardAdapter already
      // limits delivery to it.
      if ("broadcast.medcardmz.data.update".equals(intent.getAction())) {
        loadCardList();
      }
    }
  };

  /**
   * Captures one row's hospital id, card number and position when that row is bound, for use when
   * its radio button is clicked.
   */
  public class DefaultClickListener implements View.OnClickListener {

    private String hospId;
    private String mzCard;
    private int position;

    public DefaultClickListener(String hospId, String mzCard, int position) {
      this.hospId = hospId;
      this.mzCard = mzCard;
      this.position = position;
    }

    @Override public void onClick(View v) {
      // Clicking a row that is already default does nothing. Otherwise only this position's flag
      // is set true before the request, so re-bound rows show the new choice; for example, flags
      // [true, false, false] and a click on row 2 become [false, false, true].
      if (!defaultFlags.get(position)) {
        for (int i = 0; i < defaultFlags.size(); i++) {
          defaultFlags.set(i, false);
        }
        defaultFlags.set(position, true);
        setDefaultCard(hospId, mzCard, position);
      }
    }
  }

  public class DeleteClickListener implements View.OnClickListener {

    private String userCardId;
    private int position;

    public DeleteClickListener(String userCardId, int position) {
      this.userCardId = userCardId;
      this.position = position;
    }

    /**
     * The card is deleted only after the user confirms in this dialog; the negative button just
     * closes it without a request.
     */
    @Override public void onClick(View v) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("确认删除吗？");
      builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          deleteCard(userCardId, position);
        }
      });
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      AlertDialog dialog = builder.create();
      dialog.show();
    }
  }
}
