package com.elsaria.wsmobilehosp.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.elsaria.wsmobilehosp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情. An emoji is written in the text as its code "[eNN]" (NN from 01) and shown as its image.
 */
public class EmojiUtil {
    /** The key at the end of each emoji page that deletes back from the cursor. */
    private static final String EMOJI_DELETE_NAME = "EMOJI_DELETE_NAME";
    private static final Pattern EMOJI_CODE = Pattern.compile("\\[e(\\d\\d)\\]");
    private static final int[] EMOJI_RES = {
            R.drawable.im_emoji_01, R.drawable.im_emoji_02, R.drawable.im_emoji_03, R.drawable.im_emoji_04,
            R.drawable.im_emoji_05, R.drawable.im_emoji_06, R.drawable.im_emoji_07, R.drawable.im_emoji_08,
            R.drawable.im_emoji_09, R.drawable.im_emoji_10, R.drawable.im_emoji_11, R.drawable.im_emoji_12,
            R.drawable.im_emoji_13, R.drawable.im_emoji_14, R.drawable.im_emoji_15, R.drawable.im_emoji_16,
            R.drawable.im_emoji_17, R.drawable.im_emoji_18, R.drawable.im_emoji_19, R.drawable.im_emoji_20
    };
    private static EmojiUtil instance;

    /** The codes on each page of the emoji pager; one page holds all 20 and the delete key (three rows of seven). */
    public List<List<String>> mEmojiPageList = new ArrayList<List<String>>();

    public static synchronized EmojiUtil getInstace() {
        if (instance == null) {
            instance = new EmojiUtil();
        }
        return instance;
    }

    public void initData() {
        List<String> page = new ArrayList<String>();
        for (int i = 1; i <= EMOJI_RES.length; i++) {
            page.add(String.format("[e%02d]", i));
        }
        page.add(EMOJI_DELETE_NAME);
        mEmojiPageList = new ArrayList<List<String>>();
        mEmojiPageList.add(page);
    }

    /**
     * The image of an emoji code or of the delete key, 0 for anything else.
     */
    public int getEmojiRes(String name) {
        if (EMOJI_DELETE_NAME.equals(name)) {
            return R.drawable.im_emoji_delete;
        }
        Matcher matcher = EMOJI_CODE.matcher(name);
        if (!matcher.matches()) {
            return 0;
        }
        int index = Integer.parseInt(matcher.group(1)) - 1;
        return index >= 0 && index < EMOJI_RES.length ? EMOJI_RES[index] : 0;
    }

    /**
     * The text with each emoji code in it shown as the emoji's image.
     */
    public SpannableString addEmoji(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        int size = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_size);
        Matcher matcher = EMOJI_CODE.matcher(text);
        while (matcher.find()) {
            int res = getEmojiRes(matcher.group());
            if (res != 0) {
                Drawable drawable = context.getResources().getDrawable(res);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
