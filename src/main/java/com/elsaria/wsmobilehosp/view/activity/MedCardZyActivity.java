/*
 * Shows the logged-in user's inpatient card list, lets the user delete a card or choose one as
 * default, and reloads the list when an update broadcast arrives. onCreate registers the receiver
 * and builds the adapter, wires the toolbar and add button, then loadCardList posts a request and
 * refills the adapter from the reply. The defaultFlags list runs parallel to the adapter rows by
 * position and holds the radio state each row shows. It is seeded lazily as rows render, changed
 * at once on a default click, and cleared on reload or a failed update so it is rebuilt from each
 * card's IsDefault value. Each of the three server calls shows a progress dialog that every
 * callback path dismisses first, and treats code 1 as success.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospZyPatNoListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HospZyPatNo;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：卡管理界面
 */
public class MedCardZyActivity extends BaseActivity
{
    /**
     * Holds this activity so the anonymous listeners and callbacks can pass it as a Context
     * directly.
     */
    private AppCompatActivity activity;

    @Bind(R.id.toolbarMedCardManager) Toolbar          toolbarMedCardManager;
    @Bind(R.id.btnAddCard) Button btnAddCard;
    @Bind(R.id.listViewMedCard)
    ListView listViewMedCard;
    @Bind(R.id.layoutMedCard) LinearLayout   layoutMedCard;

    private CommonAdapter<HospZyPatNo> cardAdapter;
    /**
     * One entry per adapter position: null means not yet seeded from the card, while true or false
     * is the radio state shown. It must shrink and grow with the adapter, so reload clears both
     * and delete removes the same index from both.
     */
    private List<Boolean>              defaultFlags = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_card_zy);

        activity = this;

        ButterKnife.bind(this);

        // initAdapter must run before initViews, because initViews hands cardAdapter to the list;
        // it also registers the receiver before the first load starts.
        initAdapter();
        initViews();
        loadCardList();
    }

    private void initAdapter()
    {
        // Registered here and unregistered in onDestroy; any broadcast with this action triggers
        // loadCardList again.
        IntentFilter filter = new IntentFilter("broadcast.medcardzy.data.update");
        this.registerReceiver(dataUpdateReceiver, filter);

        cardAdapter = new CommonAdapter<HospZyPatNo>(activity, R.layout.layout_item_card)
        {
            @Override protected void convert(ViewHolder holder, HospZyPatNo card)
        {
            fillItem(holder, card);
        }

            protected void fillItem(ViewHolder holder, HospZyPatNo card)
            {
                // The row's position indexes defaultFlags and is captured by both click listeners
                // created below.
                int position = holder.getPosition();

                TextView textSocCard = (TextView) holder.getView(R.id.textSocCard);
                textSocCard.setVisibility(View.GONE);

                // Pads the list with nulls so that get(position) cannot throw when a row renders
                // past the current size. For example, size 0 and position 2 adds three nulls.
                while(defaultFlags.size() <= position)
                    defaultFlags.add(null);
                // Only the first render of a position seeds the flag from the card's IsDefault.
                // Later renders keep the stored flag, so a choice made by a click survives redraws
                // until the list is cleared.
                if(defaultFlags.get(position) == null)
                    defaultFlags.set(position, "Y".equals(card.getIsDefault()));

                RadioButton btnSetDefault = (RadioButton) holder.getView(R.id.btnSetDefault);
                btnSetDefault.setChecked(defaultFlags.get(position));
                btnSetDefault.setText(defaultFlags.get(position) ? "默认" : "设为默认");

                // A new listener is attached on each bind, so it always carries this card's
                // hospital id, card number and current position.
                btnSetDefault.setOnClickListener(new SetDefaultClickListener(card.getHospId(), card.getZyPatNo(), position));

                // Fills the card's text fields and attaches a delete listener that captures this
                // card's user card id and row position.
                holder.setText(R.id.textCardNO, card.getZyPatNo())
                        .setText(R.id.textPatName, card.getPatName())
                        .setText(R.id.textPatPhone, card.getPatPhone())
                        .setText(R.id.textHospName, card.getHospName())
                        .setChecked(R.id.btnSetDefault, "Y".equals(card.getIsDefault()))
                        .setText(R.id.btnSetDefault, "Y".equals(card.getIsDefault()) ? "默认" : "设为默认")
                        .setOnClickListener(R.id.btnDelete, new DeleteCardClickListener(card.getUserCardId(), position));
            }
        };
    }

    private void initViews()
    {
        toolbarMedCardManager.setNavigationIcon(R.drawable.btn_back);
        toolbarMedCardManager.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // The back arrow simply closes this screen.
                finish();
            }
        });

        btnAddCard.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Adding a card happens on another screen; this list refreshes only through
                // dataUpdateReceiver, not when the user comes back.
                Intent intentCard = new Intent(activity, AddZYCardActivity.class);
                startActivity(intentCard);
            }
        });

        listViewMedCard.setDrawingCacheEnabled(true);
        listViewMedCard.setAdapter(cardAdapter);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration made in initAdapter during onCreate, so each instance
        // registers and unregisters exactly once.
        this.unregisterReceiver(dataUpdateReceiver);
    }

    //region 广播接收器
    BroadcastReceiver dataUpdateReceiver = new BroadcastReceiver()
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            // Repeats the filter's action check, so any other intent delivered here is ignored.
            if("broadcast.medcardzy.data.update".equals(intent.getAction()))
                loadCardList();
        }
    };
    //endregion

    private void loadCardList()
    {
        Map<String, Object> args = new HashMap<>();
        // ThisApp.userInfo must already be set, or getUserId fails before any request is sent.
        args.put("UserId", ThisApp.userInfo.getUserId());

        RequestBase request = ThisApp.buildRequest("GetHospZyPatNoList", args);

        // The dialog is shown before the post, and onError and handleResponse each dismiss it
        // before doing anything else.
        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils.post().url(ThisApp.serverUrl)
                   .addParams("requestData", request.toString())
                   .build()
                   .execute(new DecryptingStringCallback()
                   {
                       @Override public void onResponse(String response)
                       {
                           handleResponse(response);
                       }

                       @Override public void onError(Call call, Exception e)
                       {
                           ProgressDialogHelper.dismiss();
                           JLog.e(getString(R.string.service_access_exception) + e.toString());
                           CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                       }

                       public void handleResponse(String response)
                       {
                           ProgressDialogHelper.dismiss();
                           JLog.e(response);
                           try
                           {
                               ResponseHospZyPatNoListApi responseApi =
                                       new Gson().fromJson(response, ResponseHospZyPatNoListApi.class);
                               // Code 1 is success; any other code logs the server message and
                               // shows it to the user.
                               if(responseApi.getCode() == 1)
                               {
                                   // Flags and rows are cleared together so that indexes stay
                                   // aligned and every flag is reseeded from the fresh IsDefault
                                   // values as the rows render.
                                   defaultFlags.clear();
                                   cardAdapter.clear();
                                   cardAdapter.addAll(responseApi.getData());

                                   // A null or empty card list shows the layoutMedCard placeholder
                                   // in place of the list.
                                   if(responseApi.getData() != null && responseApi.getData().size() > 0)
                                   {
                                       layoutMedCard.setVisibility(View.GONE);
                                       listViewMedCard.setVisibility(View.VISIBLE);
                                   }
                                   else
                                   {
                                       layoutMedCard.setVisibility(View.VISIBLE);
                                       listViewMedCard.setVisibility(View.GONE);
                                   }
                               }
                               else
                               {
                                   JLog.e(getString(R.string.service_exception_return) + responseApi.getMsg());
                                   CommonUtils.showToast(activity, responseApi.getMsg());
                               }
                           }
                           catch (Exception e)
                           {
                               JLog.e(getString(R.string.service_access_exception) + e.toString());
                               CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                           }
                       }
                   });
    }

    /**
     * Asks for confirmation before deleting. The card id and position are fixed when the row is
     * bound, and the position is the index later removed from both defaultFlags and the adapter.
     */
    public class DeleteCardClickListener implements View.OnClickListener
    {
        private String userCardId;
        private int    position;

        public DeleteCardClickListener(String userCardId, int position)
        {
            this.userCardId = userCardId;
            this.position = position;
        }

        @Override public void onClick(View v)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("确认删除吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    // The dialog is dismissed before the request starts; the progress dialog shown
                    // by deleteCard then takes its place.
                    deleteCard(userCardId, position);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Sends the chosen card's hospital id and card number as HospId and MzCard, with OpType "1",
     * under the current user id. By the time this runs, defaultFlags has already been switched by
     * SetDefaultClickListener.
     */
    private void setDefaultCard(String hospId, String cardNO, int position)
    {
        Map<String, Object> args = new HashMap<>();
        args.put("HospId",  hospId);
        args.put("UserId", ThisApp.userInfo.getUserId());
        args.put("MzCard", cardNO);
        args.put("OpType", "1");

        RequestBase request = ThisApp.buildRequest("UpdateUserCardIsDefault", args);

        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils.post().url(ThisApp.serverUrl)
                   .addParams("requestData", request.toString())
                   .build()
                   .execute(new DecryptingStringCallback()
                   {
                       @Override public void onResponse(String response)
                       {
                           handleResponse(response);
                       }

                       @Override public void onError(Call call, Exception e)
                       {
                           ProgressDialogHelper.dismiss();
                           JLog.e(getString(R.string.service_access_exception) + e.toString());
                           CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                           // Clearing the flags undoes the change made at click time: the redraw
                           // reseeds every row from its card's unchanged IsDefault value, so the
                           // old default shows again.
                           defaultFlags.clear();
                           cardAdapter.notifyDataSetChanged();
                       }

                       public void handleResponse(String response)
                       {
                           ProgressDialogHelper.dismiss();
                           JLog.e(response);
                           try
                           {
                               ResponseStringApi responseApi =
                                       new Gson().fromJson(response, ResponseStringApi.class);
                               if(responseApi.getCode() == 1)
                               {
                                   // On success the card models are brought in line with the
                                   // flags. Every card is set to "N" and the chosen one to "Y";
                                   // with three cards and position 1 chosen, the result is N, Y,
                                   // N.
                                   for(int i = 0; i < cardAdapter.getCount(); i++)
                                       cardAdapter.getItem(i).setIsDefault("N");
                                   cardAdapter.getItem(position).setIsDefault("Y");
                                   cardAdapter.notifyDataSetChanged();
                               }
                               else
                               {
                                   JLog.e(getString(R.string.service_exception_return) + responseApi.getMsg());
                                   CommonUtils.showToast(activity, responseApi.getMsg());
                                   // A rejected update is rolled back the same way as a network
                                   // error, by clearing the flags and redrawing from the cards.
                                   defaultFlags.clear();
                                   cardAdapter.notifyDataSetChanged();
                               }
                           }
                           catch (Exception e)
                           {
                               JLog.e(getString(R.string.service_access_exception) + e.toString());
                               CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                               // A reply that cannot be parsed is also rolled back, so the radio
                               // buttons never stay on an unconfirmed choice.
                               defaultFlags.clear();
                               cardAdapter.notifyDataSetChanged();
                           }
                       }
                   });
    }

    /**
     * Deletes by user card id only. On success, the same position is removed from both
     * defaultFlags and the adapter, so later rows move up together in both.
     */
    private void deleteCard(String userCardId, int position)
    {
        Map<String, Object> args = new HashMap<>();
        args.put("UserCardId", userCardId);

        RequestBase request = ThisApp.buildRequest("DeleteHospZyPatNo", args);

        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils.post().url(ThisApp.serverUrl)
                   .addParams("requestData", request.toString())
                   .build()
                   .execute(new DecryptingStringCallback()
                   {
                       @Override public void onResponse(String response)
                       {
                           handleResponse(response);
                       }

                       @Override public void onError(Call call, Exception e)
                       {
                           ProgressDialogHelper.dismiss();
                           JLog.e(getString(R.string.service_access_exception) + e.toString());
                           // On a network error nothing is removed, and the row stays as it was.
                           CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                       }

                       public void handleResponse(String response)
                       {
                           ProgressDialogHelper.dismiss();
                           JLog.e(response);
                           try
                           {
                               ResponseStringApi responseApi =
                                       new Gson().fromJson(response, ResponseStringApi.class);
                               if(responseApi.getCode() == 1)
                               {
                                   CommonUtils.showToast(activity, "删除成功");
                                   // Both removals use the same index so the flags stay matched to
                                   // their rows. For example, removing index 1 of 3 moves the old
                                   // index 2 to index 1 in both lists.
                                   defaultFlags.remove(position);
                                   cardAdapter.remove(position);
                               }
                               else
                               {
                                   JLog.e(getString(R.string.service_exception_return) + responseApi.getMsg());
                                   CommonUtils.showToast(activity, responseApi.getMsg());
                               }
                           }
                           catch (Exception e)
                           {
                               JLog.e(getString(R.string.service_access_exception) + e.toString());
                               CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                           }
                       }
                   });
    }

    /**
     * Handles a tap on a row's default radio button by switching the shown flags at once and then
     * asking the server to record the choice.
     */
    public class SetDefaultClickListener implements View.OnClickListener
    {
        private String hospId;
        private String cardNO;
        private int    position;

        public SetDefaultClickListener(String hospId, String cardNO, int position)
        {
            this.hospId = hospId;
            this.cardNO = cardNO;
            this.position = position;
        }

        @Override public void onClick(View v)
        {
            // Does nothing if the row is already the default. The flag is never null here, because
            // fillItem seeds it before attaching this listener.
            if(!defaultFlags.get(position))
            {
                // Sets every flag to false and then the tapped one to true, before the request
                // returns. setDefaultCard confirms the change or rolls it back by clearing the
                // flags.
                for(int i = 0; i < defaultFlags.size(); i++)
                    defaultFlags.set(i, false);

                defaultFlags.set(position, true);
                setDefaultCard(hospId, cardNO, position);
            }
        }
    }
}
