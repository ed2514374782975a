/*
 * Shows the personal-center tab: a header with the logged-in user's name, phone and avatar, a
 * three-column grid of nine menu entries, and three header views for profile, settings and
 * messages. onCreateView binds the views, registers a broadcast receiver, and may prompt for
 * missing profile data. It then builds the menu and fills the views, and onResume repeats those
 * two steps so the header follows login changes. Menu rows come from two parallel arrays, and each
 * row's icon resource id doubles as its click key. Every navigation goes through
 * ThisApp.startActivityWithLogin with the host activity.
 */
package com.elsaria.wsmobilehosp.view.fragment.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.activity.RecentMessageActivity;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.util.DeviceInfo;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.model.PersonalMenuModel;
import com.elsaria.wsmobilehosp.view.activity.AboutAndHelpActivity;
import com.elsaria.wsmobilehosp.view.activity.MedCardMzActivity;
import com.elsaria.wsmobilehosp.view.activity.MedCardZyActivity;
import com.elsaria.wsmobilehosp.view.activity.MyDoctorActivity;
import com.elsaria.wsmobilehosp.view.activity.MzDialyCostActivity;
import com.elsaria.wsmobilehosp.view.activity.QueueJZActivity;
import com.elsaria.wsmobilehosp.view.activity.RechargeActivity;
import com.elsaria.wsmobilehosp.view.activity.RegisteredRecordActivity;
import com.elsaria.wsmobilehosp.view.activity.UserInfoActivity;
import com.elsaria.wsmobilehosp.view.activity.ZyRecordActivity;
import com.elsaria.wsmobilehosp.view.ui.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends Fragment {
    /**
     * Host activity set in onCreateView; it holds the receiver registration and is the context for
     * Picasso, toasts and launches.
     */
    private AppCompatActivity activity;

    @Bind(R.id.btn1)
    Button btn1;
    @Bind(R.id.btn2)
    Button btn2;
    @Bind(R.id.btn3)
    Button btn3;
    @Bind(R.id.btn4)
    Button btn4;
    @Bind(R.id.btn5)
    Button btn5;
    @Bind(R.id.btn6)
    Button btn6;

    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.RelativeToDetails)
    RelativeLayout RelativeToDetails;

    @Bind(R.id.img_face)
    CircleImageView imgFace;
    @Bind(R.id.textUserName)
    TextView textUserName;
    @Bind(R.id.textAccount)
    TextView textAccount;
    @Bind(R.id.imgMessage)
    ImageView imgMessage;

    /**
     * Replaced with a new list on each initMenu call; the adapter and the item-click handler both
     * read it by position.
     */
    List<PersonalMenuModel> menuItems;

    /**
     * Parallel to menuTitles: entry i of each array forms menu row i, and initMenu iterates
     * iconIds.length, so menuTitles needs at least as many entries. onItemClick switches on these
     * drawable ids, so each one must be distinct and have a case there.
     */
    private Integer iconIds[] = new Integer[]{
            R.drawable.ic_personal_clinic_card, R.drawable.ic_personal_hosp_no,
            R.drawable.ic_personal_expe_list, R.drawable.ic_personal_hosp_list,
            R.drawable.ic_personal_line_query, R.drawable.ic_personal_to_up,
            R.drawable.ic_personal_regi_record, R.drawable.ic_personal_my_doctor,
            R.drawable.ic_personal_my_recipe};

    private String menuTitles[] = new String[]{
            "就诊卡管理", "住院号管理",
            "门诊费用清单", "住院费用清单",
            "就诊排队查询", "我要充值",
            "挂号记录", "我的医生",
            "关于我们"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);

        activity = (AppCompatActivity) getActivity();
        ButterKnife.bind(this, view);

        // Registered on the host activity each time the view is created; onDestroyView unregisters
        // the same receiver object, which keeps one registration per view lifetime.
        IntentFilter filter = new IntentFilter("broadcast.medcardmz.data.update");
        activity.registerReceiver(updateReceiver, filter);

        // The toast appears only for a logged-in user whose name, sex, birthday or address is
        // blank, and it shows again every time the view is recreated.
        if (ThisApp.userInfo != null && !ThisApp.userInfo.isLoginOut()
                && (StringUtils.isBlank(ThisApp.userInfo.getUserName()) || StringUtils.isBlank(ThisApp.userInfo.getUserSex())
                || StringUtils.isBlank(ThisApp.userInfo.getUserBirthDay()) || StringUtils.isBlank(ThisApp.userInfo.getUserAddress()))) {
            CommonUtils.showToast(activity, "请完善个人信息");
        }

        // initMenu must run first because setupViews hands menuItems to the adapter.
        initMenu();
        setupViews();

        return view;
    }

    private void initMenu() {
        menuItems = new ArrayList<>();
        for (int i = 0; i < iconIds.length; i++) {
            PersonalMenuModel menuModel = new PersonalMenuModel();
            menuModel.setLayoutId(iconIds[i]);
            menuModel.setTextName(menuTitles[i]);
            menuItems.add(menuModel);
        }
    }

    /**
     * Fills the header from ThisApp.userInfo and installs a fresh adapter and click listener;
     * called from both onCreateView and onResume.
     */
    private void setupViews() {
        if (ThisApp.userInfo != null && !ThisApp.userInfo.isLoginOut()) {
            textUserName.setText(ThisApp.userInfo.getUserName());
            textAccount.setVisibility(View.VISIBLE);
            textAccount.setText("账号：" + ThisApp.userInfo.getPhone());
            // A blank URL is replaced by null, which Picasso treats as no request and shows the
            // placeholder; a failed load falls back to the same logged-out image. The avatar is
            // resized to 80 dp square, converted to pixels, and tagging with the activity groups
            // these requests under it.
            Picasso.with(activity)
                    .load(StringUtils.isBlank(ThisApp.userInfo.getUserUrl()) ? null : ThisApp.userInfo.getUserUrl())
                    .placeholder(R.mipmap.ic_login_out)
                    .error(R.mipmap.ic_login_out)
                    .resize(DeviceInfo.dpToPixels(activity, 80.0F), DeviceInfo.dpToPixels(activity, 80.0F))
                    .tag(activity)
                    .into(imgFace);
        } else {
            textUserName.setText("点击登录");
            textAccount.setVisibility(View.GONE);
            // Cancels any avatar load still in flight from the logged-in branch, so it cannot
            // later overwrite the logged-out image set next.
            Picasso.with(activity).cancelRequest(imgFace);
            imgFace.setImageResource(R.mipmap.ic_login_out);
        }

        gridView.setNumColumns(3);
        gridView.setAdapter(new MenuAdapter(activity, menuItems));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the row's icon id rather than its position, so reordering both
                // arrays together does not change which screen a title opens.
                switch (menuItems.get(position).getLayoutId()) {
                    case R.drawable.ic_personal_clinic_card:
                        ThisApp.startActivityWithLogin(MedCardMzActivity.class, activity);
                        break;
                    case R.drawable.ic_personal_hosp_no:
                        ThisApp.startActivityWithLogin(MedCardZyActivity.class, activity);
                        break;
                    case R.drawable.ic_personal_expe_list:
                        ThisApp.startActivityWithLogin(MzDialyCostActivity.class, activity);
                        break;
                    case R.drawable.ic_personal_hosp_list:
                        // Global flag that MyHealthFragment sets to true before launching
                        // ZyRecordActivity; setting it here keeps the two launches distinct.
                        ThisApp.isReportQuery = false;
                        ThisApp.startActivityWithLogin(ZyRecordActivity.class, activity);
                        break;
                    case R.drawable.ic_personal_line_query:
                        ThisApp.startActivityWithLogin(QueueJZActivity.class, activity);
                        break;
                    case R.drawable.ic_personal_to_up:
                        // Clears shared state before opening the recharge screen so no value left
                        // by another caller carries into it.
                        ThisApp.extraInfo = "";
                        ThisApp.startActivityWithLogin(RechargeActivity.class, activity);
                        break;
                    case R.drawable.ic_personal_regi_record:
                        ThisApp.startActivityWithLogin(RegisteredRecordActivity.class, activity);
                        break;
                    case R.drawable.ic_personal_my_doctor:
                        ThisApp.startActivityWithLogin(MyDoctorActivity.class, activity);
                        break;
                    case R.drawable.ic_personal_my_recipe:
                        ThisApp.startActivityWithLogin(AboutAndHelpActivity.class, activity);
                        break;
                }
            }
        });
    }

    /**
     * Unregisters the receiver registered in onCreateView; skipping this would leave it attached
     * to the activity after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        activity.unregisterReceiver(updateReceiver);
    }

    /**
     * ButterKnife binds this to three ids through debounced listeners; textSetting only shows a
     * toast.
     */
    @OnClick({R.id.textSetting, R.id.RelativeToDetails, R.id.imgMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.RelativeToDetails:
                ThisApp.startActivityWithLogin(UserInfoActivity.class, activity);
                break;
            case R.id.textSetting:
                CommonUtils.showToast(activity, "功能暂未实现");
                break;
            case R.id.imgMessage:
                ThisApp.startActivityWithLogin(RecentMessageActivity.class, activity);
                break;
        }
    }

    /**
     * Rebuilds the menu and refreshes the header on every resume, so a login or profile change
     * made in another screen appears on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        initMenu();
        setupViews();
    }

    /**
     * Static, so it holds no reference to the fragment; it renders the list it is given as icon
     * and label cells.
     */
    public static class MenuAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater;
        private List<PersonalMenuModel> items;

        MenuAdapter(Context context, List<PersonalMenuModel> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the model; onItemClick reads the model from
            // menuItems directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            PersonalMenuModel model = items.get(position);

            // Inflates a cell only when the grid has no recycled view to offer, and caches its two
            // child views in a ViewHolder tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.personal_item_menu, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
                holder.label = (TextView) convertView.findViewById(R.id.textMenuName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The fade-in runs on every getView call, including recycled cells, so scrolling or
            // refreshing replays it.
            convertView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fadein));
            holder.icon.setImageResource(model.getLayoutId());
            holder.label.setText(model.getTextName());

            return convertView;
        }

        private static class ViewHolder {
            ImageView icon;
            TextView label;
        }
    }

    /**
     * Created with the fragment and registered for the card-update action in onCreateView; on that
     * action it asks UserInfoManagerNew to reload the card list.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast.medcardmz.data.update".equals(intent.getAction())) {
                UserInfoManagerNew.getInstance().getCardList();
            }
        }
    };
}
