/*
 * Holds a formatted time and a list of TipsNewsModel items decoded from raw bytes that hold a
 * UTF-8 JSON array, one item per element; toString renders it as JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.im.model;

import com.google.gson.Gson;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.utils.DateHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TipsNewsList {
    private String time;
    private List<TipsNewsModel> list;

    public String getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = DateHelper.GetStringFormat(time);
    }

    public List<TipsNewsModel> getList() {
        return list;
    }

    /**
     * Replaces list with a new list: an empty array gives an empty list, and on an encoding or
     * JSON error the stack trace is printed and the list keeps the items parsed before it.
     */
    public void setList(byte[] bytes) {
        List<TipsNewsModel> tipsNewsModelList = new ArrayList<TipsNewsModel>();
        try {
            String responseStr = new String(bytes, "UTF-8");
            JSONArray reposArray = new JSONArray(responseStr);
            for (int i = 0; i < reposArray.length(); i++) {
                // Appending "" turns each array element into its JSON text, which Gson then maps
                // to TipsNewsModel by field name.
                tipsNewsModelList.add(new Gson().fromJson(reposArray.get(i) + "", TipsNewsModel.class));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.list = tipsNewsModelList;
    }

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
}
