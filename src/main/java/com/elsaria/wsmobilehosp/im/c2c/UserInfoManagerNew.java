/*
 * Holds the logged-in user's cards, doctors, IM contacts, own profile and group maps in one
 * instance that lives for the whole process. The cards and doctors come from requests to
 * ThisApp.serverUrl, and only an answer with code 1 replaces them; the profile and groups come
 * from the IM SDK. Getters return the live collections, so readers see later refreshes in place.
 * The card list is the exception: setmCardList swaps in a new list object. Loads are asynchronous,
 * so readers get whatever the last completed answer left.
 */
package com.elsaria.wsmobilehosp.im.c2c;

import android.text.TextUtils;

import com.jiongbull.jlog.JLog;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMValueCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.model.GroupInfo;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseCardListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseMyDoctorListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.model.MyDoctorModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The logged-in user's data shared by many screens: the outpatient cards, the doctors the user consults (who are
 * the user's IM contacts, under "ys_" + DoctId), the own IM profile and the IM groups.
 */
public class UserInfoManagerNew {
    private static UserInfoManagerNew instance;

    /**
     * Replaced on each successful fetch, not refilled, so a list obtained earlier from
     * getmCardList keeps its old contents.
     */
    private List<Card> mCardList = new ArrayList<Card>();
    /** "ys_" + DoctId → MyDoctorModel. */
    private Map<String, Object> mYtyDoctorList = new HashMap<String, Object>();
    /**
     * Keyed by the same "ys_" + DoctId as mYtyDoctorList. UpdateContactList may add entries whose
     * name and photo are null.
     */
    private Map<String, UserInfo> mContactsList = new HashMap<String, UserInfo>();
    private UserInfo mSelfProfile;
    private Map<String, GroupInfo> mGroupID2Info = new HashMap<String, GroupInfo>();
    /**
     * A group id sits in at most one of these three maps, chosen by its type. Any id in them is
     * also in mGroupID2Info, since both are written only together in UpdateGroupID2Name and
     * cleared together.
     */
    private Map<String, String> mPrivateGroupID2Name = new HashMap<String, String>();
    private Map<String, String> mPublicGroupID2Name = new HashMap<String, String>();
    private Map<String, String> mChatRoomID2Name = new HashMap<String, String>();
    private long mUnReadSystem;

    /**
     * Created on first use under the class lock; afterwards every caller shares the same data.
     */
    public static synchronized UserInfoManagerNew getInstance() {
        if (instance == null) {
            instance = new UserInfoManagerNew();
        }
        return instance;
    }

    /**
     * Empties the IM-side data (doctors, contacts, profile, groups). The card list is kept: LoginActivity fetches it
     * alongside the IM login, and whichever answers first must not lose it.
     */
    public void ClearData() {
        mYtyDoctorList.clear();
        mContactsList.clear();
        mSelfProfile = null;
        mGroupID2Info.clear();
        mPrivateGroupID2Name.clear();
        mPublicGroupID2Name.clear();
        mChatRoomID2Name.clear();
        mUnReadSystem = 0;
    }

    public List<Card> getmCardList() {
        return mCardList;
    }

    public void setmCardList(List<Card> cardList) {
        mCardList = cardList;
    }

    /**
     * 从服务器获取用户的就诊卡列表
     */
    public void getCardList() {
        // Only UserId is sent. On code 1 the card list is replaced; any other code, or a parse or
        // network failure, is logged and the old list kept.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        RequestBase request = ThisApp.buildRequest("GetUserCardList", params);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    ResponseCardListApi responseResult = ThisApp.gson.fromJson(response, ResponseCardListApi.class);
                    if (responseResult.getCode() == 1) {
                        setmCardList(responseResult.getData());
                    } else {
                        JLog.e("GetUserCardList: " + responseResult.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e("GetUserCardList: " + e.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                JLog.e("GetUserCardList: " + e.toString());
            }
        });
    }

    public Map<String, Object> getYtyDoctorList() {
        return mYtyDoctorList;
    }

    /**
     * 从服务器获取用户的医生列表
     */
    public void getDoctorListFromYTY() {
        // Same request as getContactsListFromServer: one doctor-list answer fills both the doctor
        // map and the contacts.
        loadUserDoctors();
    }

    public Map<String, UserInfo> getContactsList() {
        return mContactsList;
    }

    /**
     * The contacts are the user's doctors, with their names and photos.
     */
    public void getContactsListFromServer() {
        loadUserDoctors();
    }

    /**
     * Adds a new contact at once; its name and photo come with the next doctor list.
     */
    public void UpdateContactList(String identifier) {
        // An existing contact is left alone, so the empty placeholder never overwrites a known
        // name and photo.
        if (!mContactsList.containsKey(identifier)) {
            mContactsList.put(identifier, new UserInfo(null, null));
        }
    }

    /**
     * Asks for the first page with room for 500 doctors, so at most 500 doctors and contacts are
     * loaded.
     */
    private void loadUserDoctors() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("PageIndex", 1);
        params.put("PageSize", 500);
        RequestBase request = ThisApp.buildRequest("GetUserDoctList", params);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    ResponseMyDoctorListApi responseResult = ThisApp.gson.fromJson(response, ResponseMyDoctorListApi.class);
                    if (responseResult.getCode() == 1) {
                        // Both maps are cleared only after a successful answer, so a failed or
                        // rejected request keeps the previous doctors and contacts. Placeholders
                        // from UpdateContactList disappear here unless their doctor is in the new
                        // list.
                        mYtyDoctorList.clear();
                        mContactsList.clear();
                        for (MyDoctorModel doctor : responseResult.getData().getList()) {
                            // Example: DoctId 42 gives the key "ys_42" in both maps, and the
                            // contact takes the doctor's name and head image.
                            mYtyDoctorList.put("ys_" + doctor.getDoctId(), doctor);
                            mContactsList.put("ys_" + doctor.getDoctId(), new UserInfo(doctor.getDoctName(), doctor.getDoctHeadImg()));
                        }
                    } else {
                        JLog.e("GetUserDoctList: " + responseResult.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e("GetUserDoctList: " + e.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                JLog.e("GetUserDoctList: " + e.toString());
            }
        });
    }

    /**
     * 读取自己的资料
     */
    public void getSelfProfile() {
        // Takes the nickname and face URL that TIMFriendshipManager reports at this moment. A
        // later profile change shows only after another call.
        mSelfProfile = new UserInfo(TIMFriendshipManager.getInstance().getNickName(), TIMFriendshipManager.getInstance().getFaceUrl());
    }

    /**
     * The nickname of a contact (or of the user), else the identifier itself.
     */
    public String getDisplayName(String identifier) {
        // Contacts are checked first, then the own profile when the id is the logged-in IM user. A
        // placeholder contact with a null nick, or an unknown id such as "ys_7", falls back to the
        // identifier itself.
        UserInfo info = mContactsList.get(identifier);
        if (info == null && identifier.equals(TIMManager.getInstance().getLoginUser())) {
            info = mSelfProfile;
        }
        return info != null && !TextUtils.isEmpty(info.getNick()) ? info.getNick() : identifier;
    }

    /**
     * The IM service keeps no blacklist for this app's users and no screen shows one: there is nothing to fetch.
     */
    public void getBlackListFromServer() {
    }

    public void getGroupListFromServer() {
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                JLog.e("get group list failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> groups) {
                // All four maps are cleared before refilling, so groups missing from the answer
                // disappear. A failed call leaves them as they were.
                mGroupID2Info.clear();
                mPrivateGroupID2Name.clear();
                mPublicGroupID2Name.clear();
                mChatRoomID2Name.clear();
                for (TIMGroupBaseInfo info : groups) {
                    UpdateGroupID2Name(info.getGroupId(), info.getGroupName(), info.getGroupType(), true);
                }
            }
        });
    }

    /**
     * Adds (add true) or removes a group in the group maps; groupType is "Private", "Public" or "ChatRoom".
     */
    public void UpdateGroupID2Name(String groupId, String groupName, String groupType, boolean add) {
        // Removing from every map first makes a repeat call harmless and lets a group move between
        // types. A group stored as Public and updated as Private ends up only in the private map.
        mGroupID2Info.remove(groupId);
        mPrivateGroupID2Name.remove(groupId);
        mPublicGroupID2Name.remove(groupId);
        mChatRoomID2Name.remove(groupId);
        if (!add) {
            return;
        }
        // A type other than the three names still gets a GroupInfo entry, but no name-map entry.
        mGroupID2Info.put(groupId, new GroupInfo(groupName));
        if ("Private".equals(groupType)) {
            mPrivateGroupID2Name.put(groupId, groupName);
        } else if ("Public".equals(groupType)) {
            mPublicGroupID2Name.put(groupId, groupName);
        } else if ("ChatRoom".equals(groupType)) {
            mChatRoomID2Name.put(groupId, groupName);
        }
    }

    /**
     * The live maps are returned; changes made through them skip the type rule in
     * UpdateGroupID2Name.
     */
    public Map<String, GroupInfo> getGroupID2Info() {
        return mGroupID2Info;
    }

    public Map<String, String> getPrivateGroupID2Name() {
        return mPrivateGroupID2Name;
    }

    public Map<String, String> getPublicGroupID2Name() {
        return mPublicGroupID2Name;
    }

    public Map<String, String> getChatRoomID2Name() {
        return mChatRoomID2Name;
    }

    /**
     * Unread messages of the system conversations.
     */
    public void setUnReadSystem(long unReadSystem) {
        mUnReadSystem = unReadSystem;
    }
}
