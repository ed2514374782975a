/*
 * Binds chat entities to rows of one layout and decodes message images at a bounded size. getView
 * sets the time header, side and bubble colour from the entity and resets the reused views. It
 * then switches on the element type: text goes through EmojiUtil, an image shows as a thumbnail
 * that opens the full file on tap, voice shows its duration and plays on tap, and other types show
 * a bracketed label. Playback shares the static mPlayer with ChatActivity, and
 * PhotoPreviewActivity reaches the decoder through GetRightOritationNew.
 */
package com.elsaria.wsmobilehosp.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiongbull.jlog.JLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.activity.DisplayOrgPicActivity;
import com.elsaria.wsmobilehosp.im.model.ChatEntity;
import com.elsaria.wsmobilehosp.im.utils.DateHelper;
import com.elsaria.wsmobilehosp.im.utils.EmojiUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 聊天消息列表的adapter. Own messages sit on the right, the peer's on the left; the time shows above the first row
 * and above a row sent more than five minutes after the one before. Tapping an image opens it full size,
 * tapping a voice message plays it.
 */
public class ChatMsgListAdapter extends BaseAdapter {
    private static final String TAG = ChatMsgListAdapter.class.getSimpleName();
    /**
     * Longest side allowed for a chat thumbnail. Halving stops at the first power of two that
     * fits, so the result can be much smaller: a 1000-pixel side goes 1000, 500, 250, 125 and ends
     * at 125.
     */
    private static final int THUMB_SIZE = 240;
    /**
     * Bound for full-size previews: a 4000-pixel side is sampled by 2, giving 2000.
     */
    private static final int ORG_SIZE = 2048;

    /**
     * Plays the voice messages; ChatActivity stops and releases it when the screen pauses.
     */
    public static MediaPlayer mPlayer;

    private Context context;
    private List<ChatEntity> listChatEntity;
    private LayoutInflater inflater;

    public ChatMsgListAdapter(Context context, List<ChatEntity> listChatEntity) {
        this.context = context;
        this.listChatEntity = listChatEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listChatEntity.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < listChatEntity.size() ? listChatEntity.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.im_item_chat_msg, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.textTime = (TextView) view.findViewById(R.id.im_chat_time);
            viewHolder.layoutRow = (LinearLayout) view.findViewById(R.id.im_chat_row);
            viewHolder.textContent = (TextView) view.findViewById(R.id.im_chat_text);
            viewHolder.imageContent = (ImageView) view.findViewById(R.id.im_chat_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ChatEntity entity = listChatEntity.get(position);
        // The header shows on the first row and wherever DateHelper.LongInterval judges this
        // message far enough from the previous one. The short-circuit means position - 1 is only
        // read when position is above 0.
        if (position == 0 || DateHelper.LongInterval(entity.getTime(), listChatEntity.get(position - 1).getTime())) {
            viewHolder.textTime.setVisibility(View.VISIBLE);
            viewHolder.textTime.setText(DateHelper.GetStringFormat(entity.getTime()));
        } else {
            viewHolder.textTime.setVisibility(View.GONE);
        }
        viewHolder.layoutRow.setGravity(entity.getIsSelf() ? Gravity.RIGHT : Gravity.LEFT);
        viewHolder.textContent.setBackgroundResource(entity.getIsSelf() ? R.color.im_chat_bubble_self : R.color.im_chat_bubble_other);
        // A recycled row may come from an image or voice message. The text view is therefore made
        // visible with no click listener, and the image hidden, before the switch sets what this
        // message needs.
        viewHolder.textContent.setVisibility(View.VISIBLE);
        viewHolder.textContent.setOnClickListener(null);
        viewHolder.imageContent.setVisibility(View.GONE);

        final TIMElem elem = entity.getElem();
        switch (elem.getType()) {
            case Text:
                viewHolder.textContent.setText(EmojiUtil.getInstace().addEmoji(context, ((TIMTextElem) elem).getText()));
                break;
            case Image:
                // The path is final so the click listener can capture it. A tap hands
                // DisplayOrgPicActivity both the path and the file's name.
                final String path = ((TIMImageElem) elem).getPath();
                viewHolder.textContent.setVisibility(View.GONE);
                viewHolder.imageContent.setVisibility(View.VISIBLE);
                // loadBitmap returns null when the file cannot be decoded, and the image view is
                // then left empty.
                viewHolder.imageContent.setImageBitmap(loadBitmap(path, THUMB_SIZE));
                viewHolder.imageContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DisplayOrgPicActivity.class);
                        intent.putExtra("filePath", path);
                        intent.putExtra("fileName", new File(path).getName());
                        context.startActivity(intent);
                    }
                });
                break;
            case Sound:
                viewHolder.textContent.setText("[语音] " + ((TIMSoundElem) elem).getDuration() + "\"");
                // A new listener is set on every bind, replacing the one from the row's previous
                // message.
                viewHolder.textContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound((TIMSoundElem) elem);
                    }
                });
                break;
            case File:
                viewHolder.textContent.setText("[文件] " + ((TIMFileElem) elem).getFileName());
                break;
            case Video:
                viewHolder.textContent.setText("[视频]");
                break;
            default:
                viewHolder.textContent.setText("[自定义消息]");
                break;
        }
        return view;
    }

    /**
     * A player still holding an earlier clip is released before the fetch. The voice is then
     * written by the IM SDK into one fixed cache file and played from there on success.
     */
    private void playSound(TIMSoundElem elem) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        final File file = new File(context.getCacheDir(), "im_sound_play");
        elem.getSoundToFile(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                JLog.e(TAG, "get sound failed:" + code + ":" + desc);
            }

            @Override
            public void onSuccess() {
                try {
                    // Checked again because another tap may have created a player between the
                    // request and this callback. Releasing it keeps two clips from playing at
                    // once.
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = new MediaPlayer();
                    mPlayer.setDataSource(file.getAbsolutePath());
                    // prepare blocks until the local file is ready. An IOException from
                    // setDataSource or prepare is only logged, and nothing plays.
                    mPlayer.prepare();
                    mPlayer.start();
                } catch (IOException e) {
                    JLog.e(TAG, "play sound failed:" + e.toString());
                }
            }
        });
    }

    /**
     * The image at filePath, upright as its EXIF orientation says (at most 2048 pixels a side).
     */
    public static Bitmap GetRightOritationNew(String filePath) {
        return loadBitmap(filePath, ORG_SIZE);
    }

    /**
     * Decodes the image scaled down by powers of two to at most maxSide pixels a side and turns it upright.
     */
    private static Bitmap loadBitmap(String filePath, int maxSide) {
        // The first decode only fills outWidth and outHeight; the second decodes the pixels with
        // the chosen sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: 3000x2000 with maxSide 240 tries 3000, 1500, 750 and 375 before 187 fits,
        // giving inSampleSize 16. If the bounds could not be read, outWidth is -1, the loop never
        // runs and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        // Only the three rotate values change degree. Any other orientation, or an IOException
        // while reading EXIF, returns the bitmap as decoded.
        int degree = 0;
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            JLog.e(TAG, "read exif failed:" + e.toString());
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix yields a new bitmap; for 90 or 270 degrees its width and height swap.
        // Filtering is on so the rotated pixels are smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static class ViewHolder {
        private TextView textTime;
        private LinearLayout layoutRow;
        private TextView textContent;
        private ImageView imageContent;
    }
}
