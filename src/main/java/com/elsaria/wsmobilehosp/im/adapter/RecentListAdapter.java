package com.elsaria.wsmobilehosp.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.model.RecentEntity;
import com.elsaria.wsmobilehosp.im.model.TipsCenterModel;
import com.elsaria.wsmobilehosp.im.model.TipsNewsList;
import com.elsaria.wsmobilehosp.im.model.TipsNewsModel;
import com.elsaria.wsmobilehosp.im.utils.DateHelper;
import com.elsaria.wsmobilehosp.view.ui.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 最近消息列表的adapter
 */
public class RecentListAdapter extends BaseAdapter {
    private static final String TAG = RecentListAdapter.class.getSimpleName();

    private Context context;
    /**
     * This is the caller's list itself, not a copy. The caller's changes show after refresh().
     */
    private List<RecentEntity> listRecentMsg;
    private LayoutInflater inflater;

    public RecentListAdapter(Context context, List<RecentEntity> talkMsgs) {
        this.listRecentMsg = talkMsgs;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listRecentMsg.size();
    }

    @Override
    public Object getItem(int position) {
        return listRecentMsg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_recent_item, null);
            viewHolder = new ViewHolder();
            viewHolder.userName = (TextView) view.findViewById(R.id.recent_name);
            viewHolder.sendTime = (TextView) view.findViewById(R.id.recent_time);
            viewHolder.message = (TextView) view.findViewById(R.id.recent_msg);
            viewHolder.unread_num = (TextView) view.findViewById(R.id.recent_unread_num);
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The first two characters of the peer id pick the row style. A peer id shorter than two
        // characters throws from substring.
        final RecentEntity rEntity = listRecentMsg.get(position);

        //---------------按会话对方账号前缀区分---------------------
        String strPrex = rEntity.getMessage().getConversation().getPeer().substring(0, 2);

        JLog.e("----对方头像---", rEntity.getHeader());
        if ("yh".equals(strPrex)) {
            // A nickname that is null or blank falls back to the account name.
            viewHolder.userName.setText(rEntity.getNick() != null && !rEntity.getNick().trim().equals("") ? rEntity.getNick() : rEntity.getName());
            viewHolder.sendTime.setText(DateHelper.GetStringFormat(rEntity.getMessage().timestamp()));
            viewHolder.message.setText(getMsgContent(rEntity.getMessage()));
            // Remote avatars fall back to default_image both while loading and on error. Tagging
            // by context lets loads be grouped per screen.
            Picasso.with(context)
                    .load(rEntity.getHeader())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .tag(context)
                    .into(viewHolder.avatar);
        } else if ("ys".equals(strPrex)) {
            // For "ys" peers a missing nickname shows as "匿名", never the account name.
            viewHolder.userName.setText(rEntity.getNick() != null && !rEntity.getNick().trim().equals("") ? rEntity.getNick() : "匿名");
            viewHolder.sendTime.setText(DateHelper.GetStringFormat(rEntity.getMessage().timestamp()));
            viewHolder.message.setText(getMsgContent(rEntity.getMessage()));
            Picasso.with(context)
                    .load(rEntity.getHeader())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .tag(context)
                    .into(viewHolder.avatar);
        } else if ("kf".equals(strPrex)) {
            viewHolder.userName.setText(rEntity.getNick() != null && !rEntity.getNick().trim().equals("") ? rEntity.getNick() : rEntity.getName());
            viewHolder.sendTime.setText(DateHelper.GetStringFormat(rEntity.getMessage().timestamp()));
            viewHolder.message.setText(getMsgContent(rEntity.getMessage()));
            Picasso.with(context)
                    .load(rEntity.getHeader())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .tag(context)
                    .into(viewHolder.avatar);
        }  else if ("xt".equals(strPrex)) {//消息中心
            // Fixed-icon rows set a local resource instead of loading the header through Picasso.
            viewHolder.avatar.setImageResource(R.mipmap.message_center);
            viewHolder.userName.setText("消息中心");
            viewHolder.sendTime.setText(DateHelper.GetStringFormat(rEntity.getMessage().timestamp()));
            viewHolder.message.setText(getMsgContent(rEntity.getMessage()));
        } else if ("ts".equals(strPrex)) { //提醒中心，不填充内容
        } else if ("tx".equals(strPrex)) {//用药提醒
            viewHolder.avatar.setImageResource(R.mipmap.drug_use_tips);
            viewHolder.userName.setText("用药提醒");
            viewHolder.sendTime.setText(DateHelper.GetStringFormat(rEntity.getMessage().timestamp()));
            viewHolder.message.setText(getMsgContent(rEntity.getMessage()));
        } else if ("zj".equals(strPrex)) {//超级管理员公告
            // "zj" rows share the title and icon of the "xt" message-center row.
            viewHolder.avatar.setImageResource(R.mipmap.message_center);
            viewHolder.userName.setText("消息中心");
            viewHolder.sendTime.setText(DateHelper.GetStringFormat(rEntity.getMessage().timestamp()));
            viewHolder.message.setText(getMsgContent(rEntity.getMessage()));
        } else if ("zs".equals(strPrex)) {//超级管理员消息
            viewHolder.avatar.setImageResource(R.mipmap.message_center);
            viewHolder.userName.setText("来自超级管理员的消息");
            viewHolder.sendTime.setText(DateHelper.GetStringFormat(rEntity.getMessage().timestamp()));
            viewHolder.message.setText(getMsgContent(rEntity.getMessage()));
        } else {
            viewHolder.userName.setText(rEntity.getNick() != null && !rEntity.getNick().trim().equals("") ? rEntity.getNick() : rEntity.getName());
            viewHolder.sendTime.setText(DateHelper.GetStringFormat(rEntity.getMessage().timestamp()));
            viewHolder.message.setText(getMsgContent(rEntity.getMessage()));
            Picasso.with(context)
                    .load(rEntity.getHeader())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .tag(context)
                    .into(viewHolder.avatar);
        }

        //---------------------------------------

        if (rEntity.getCount() > 0) {
            viewHolder.unread_num.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, for example 150 shows "99+" and 7 shows "7".
            if (rEntity.getCount() > 99) {
                viewHolder.unread_num.setText("99+");
            } else {
                viewHolder.unread_num.setText("" + rEntity.getCount());
            }
            viewHolder.unread_num.setTextColor(Color.BLACK);
        } else {
            // INVISIBLE keeps the badge's space, so rows with and without a count line up.
            viewHolder.unread_num.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Builds the one-line summary from element 0 only. It returns an empty string when that
     * element is null or its type is unlisted.
     */
    private String getMsgContent(TIMMessage msg) {//获取消息的摘要内容
        String msgContent = "";
        TIMElem elem = msg.getElement(0);
        if (elem == null) return msgContent;
        if (elem.getType() == TIMElemType.Text) {
            TIMTextElem text = (TIMTextElem) elem;
            Log.d(TAG, "msg: " + text.getText());
            msgContent = text.getText();
        } else if (elem.getType() == TIMElemType.Image) {
            msgContent = "[图片]";
        } else if (elem.getType() == TIMElemType.File) {
            msgContent = "[文件]";
        } else if (elem.getType() == TIMElemType.Sound) {
            msgContent = "[语音]";
        } else if (elem.getType() == TIMElemType.GroupTips) {
            msgContent = "[群事件通知]";
        } else if (elem.getType() == TIMElemType.Video) {
            msgContent = "[视频]";
        } else if (elem.getType() == TIMElemType.Custom) {
            TIMCustomElem customElem = (TIMCustomElem) elem;

            //处理消息中心信息
            if (msg.getSender().substring(0, 2).equals("xt")) {
                // Any exception in this block is swallowed and the summary stays empty. An empty
                // news list or unreadable data therefore shows no text.
                try {
                    TipsNewsList tipsNewsList = new TipsNewsList();

                    tipsNewsList.setTime(msg.timestamp());
                    // Only the exact sender "xt_ytyadmin" carries a UTF-8 JSON TipsCenterModel.
                    // Every other "xt" sender carries data for TipsNewsList.
                    if ("xt_ytyadmin".equals(msg.getSender())) {
                        String dataJson = null;
                        try {
                            dataJson = new String(customElem.getData(),"UTF-8");
                            Gson gson = new Gson();
                            TipsCenterModel model = gson.fromJson(dataJson, TipsCenterModel.class);
                            msgContent =  model.getMTitle();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        tipsNewsList.setList(customElem.getData());
                        // The summary is the title of the first news item only.
                        msgContent = tipsNewsList.getList().get(0).getTitle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.getSender().substring(0, 2).equals("zj")) {
                // 超级管理员公告
                String dataJson = null;
                // Only the encoding exception is caught here. Parse failures propagate out of
                // getView, unlike in the "xt" branch.
                try {
                    dataJson = new String(customElem.getData(),"UTF-8");
                    Gson gson = new Gson();
                    TipsCenterModel model = gson.fromJson(dataJson, TipsCenterModel.class);
                    msgContent =  model.getMTitle();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // Custom elements from any other sender get a fixed placeholder.
                msgContent = "[自定义消息]";
            }

        }
        return msgContent;
    }

    private static class ViewHolder {
        private TextView userName;
        private TextView sendTime;
        private TextView message;
        private TextView unread_num;
        private CircleImageView avatar;
    }
}
