/*
 * Runs the launch screen and decides where to go from it. On first use it shows a three-page
 * swipeable guide whose last page reveals a button that clears the first-use flag and opens
 * MainActivity. Otherwise it plays an animated image and, if preferences say the user had not
 * logged out, logs in to the app server with the saved phone and password, then to the IM service
 * with the returned user's id and signature. The server login fills ThisApp's static userInfo and
 * lastAddress, which the IM login then reads, so the two must run in that order. Its exits open
 * MainActivity and finish this activity.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.im.utils.Foreground;
import com.elsaria.wsmobilehosp.im.utils.SDKHelper;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseUserInfoApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.PreferenceHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.service.MyService;
import com.elsaria.wsmobilehosp.view.ui.viewpagerindicator.CirclePageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends FragmentActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    @Bind(R.id.guideImage)
    ImageView guideImage;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.btnHome)
    Button btnHome;
    @Bind(R.id.gif)
    GifImageView gif;
    private SDKHelper sdkHelper = new SDKHelper();
    /**
     * Drawable ids for the guide pages in page order; the length sets the page count and the index
     * of the last page, the one that reveals btnHome.
     */
    private int[] welcomeImages = new int[]{R.mipmap.welcome_01, R.mipmap.welcome_02, R.mipmap.welcome_03};
    private GuidePagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must follow setContentView so the id lookups find views in the inflated layout;
        // the five bound fields are null until this call.
        ButterKnife.bind(this);

        // 腾讯云登出
        TIMManager.getInstance().logout();

        // The helpers and the background service start on every launch, whichever branch follows.
        sdkHelper.init(getApplicationContext());
        Foreground.init(getApplication());
        startService(new Intent(this, MyService.class));

        // The flag defaults to true, so a fresh install shows the guide; it turns false only when
        // btnHome is tapped, after which later launches take the auto-login branch.
        if (PreferenceHelper.getInstance().getBoolean("first-time-use",
                true)) {
            setupGuidePages();
        } else {
            showGifAndAutoLogin();
        }

    }

    private void showGifAndAutoLogin() {
        try {
            gif.setVisibility(View.VISIBLE);
            // GifDrawable can throw IOException while decoding; the catch only prints it, so a
            // failed decode leaves the view empty while the login choice below still runs.
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.mipmap.welcome_03);
            gif.setImageDrawable(gifFromResource);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String phone = PreferenceHelper.getInstance().getString("Phone", "");
        String passwd = PreferenceHelper.getInstance().getString("Password", "");
        // IsLoginOut defaults to true, so with no saved session the server login is skipped; it is
        // written false only after an accepted login and true after a rejected one.
        Boolean loginout = PreferenceHelper.getInstance().getBoolean("IsLoginOut", true);
        if (!loginout) {
            loginToServer(phone, passwd);
        } else {
            goToMainDelayed();
        }
    }

    /**
     * Shows the pager and its indicator and wires btnHome; the button is made visible only when
     * the last page is selected and is hidden on any other page.
     */
    private void setupGuidePages() {
        // Loaded once and reused, so the button fades in again each time the last page is reached.
        final Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before leaving is what makes later launches skip the guide.
                PreferenceHelper.getInstance().putBoolean("first-time-use", false);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                // finish takes the welcome screen off the back stack, so Back from MainActivity
                // does not return here.
                finish();
            }
        });

        pager.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
        adapter = new GuidePagerAdapter();
        pager.setAdapter(adapter);
        // Page changes are observed through the indicator once it is attached to the pager.
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last page is position 2; for example, swiping from
                // position 2 back to 1 hides the button again.
                if (position == welcomeImages.length - 1) {
                    btnHome.setVisibility(View.VISIBLE);
                    btnHome.startAnimation(fadeInAnim);
                } else {
                    btnHome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so callers must run on a
     * thread that has one; the posted task opens MainActivity after 1500 ms and finishes this
     * activity.
     */
    private void goToMainDelayed() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

    /**
     * Builds each guide page on demand as a fresh view added to the container and returned as the
     * page key, which isViewFromObject compares by identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return welcomeImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            JLog.i("" + welcomeImages[position]);
            // The page is chosen by comparing the drawable id, not the index: the third image
            // becomes an animated drawable, and a decode failure is logged and leaves that page
            // blank.
            if (welcomeImages[position] == R.mipmap.welcome_03) {
                GifImageView gifimageView = new GifImageView(WelcomeActivity.this);
                imageView = gifimageView;
                try {
                    gifimageView.setImageDrawable(new GifDrawable(getResources(), R.mipmap.welcome_03));
                } catch (IOException e) {
                    JLog.e("gif图片异常：" + e.toString());
                }
                container.addView(imageView);
            } else {
                imageView = new ImageView(WelcomeActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(welcomeImages[position]);
                container.addView(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it undoes exactly
            // what that method added.
            container.removeView((View) object);
        }
    }

    /**
     * Logs in to the IM service as ThisApp.lastAddress with the signature in ThisApp.userInfo, so
     * both must already be set by an accepted server login.
     */
    private void loginImServer() {
        final String identifier = ThisApp.lastAddress;
        final String userSig = ThisApp.userInfo.getUserSign();
        JLog.d(TAG, "login:" + identifier);
        TIMUser user = new TIMUser();
        user.setIdentifier(identifier);
        // The same app id is set here as a string and passed below as the numeric first argument
        // to login.
        user.setAccountType(String.valueOf(10601));
        user.setAppIdAt3rd(String.valueOf(1400024879));
        TIMManager.getInstance().login(1400024879, user, userSig,//参数：应用标识，用户帐号，用户签名，回调
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        JLog.e(TAG, "login failed. code: " + code + " errmsg: " + desc);
                        // On failure the user is told and still sent to MainActivity; imLoggedIn
                        // is not touched on this path.
                        CommonUtils.showToast(WelcomeActivity.this,"网络故障，请检查网络后重新登录");
                        goToMainDelayed();

                    }

                    @Override
                    public void onSuccess() {
                        JLog.d(TAG, "登录腾讯云成功:" + TIMManager.getInstance().getLoginUser());
                        // The SDK's current login user is checked against the requested
                        // identifier; on a mismatch the whole IM login is requested again with the
                        // same identifier and signature.
                        if (TIMManager.getInstance().getLoginUser().equals(identifier)) {
                            MainActivity.imLoggedIn = true;
                            // Cached user data is cleared before the profile, contacts, doctor
                            // list and card list are requested again for the new session.
                            UserInfoManagerNew.getInstance().ClearData();
                            UserInfoManagerNew.getInstance().getSelfProfile();
                            UserInfoManagerNew.getInstance().getContactsListFromServer();
                            UserInfoManagerNew.getInstance().getDoctorListFromYTY();
                            UserInfoManagerNew.getInstance().getCardList();

                            // Receivers listen for this action string; the broadcast is sent from
                            // a separate thread, and navigation is scheduled without waiting for
                            // it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //这里定义一个动作，字符串
                                    Intent intent = new Intent("broadcast.message.loginToIMServer");
                                    //发送广播
                                    sendBroadcast(intent);
                                }
                            }).start();
                            goToMainDelayed();
                        } else {
                            loginImServer();
                        }
                    }
                });
    }

    /**
     * Wraps the phone and password under the UserLogin tag with ThisApp.buildRequest and posts the
     * result as the requestData form field to ThisApp.serverUrl; the reply string is handled by
     * handleLoginResponse.
     */
    public void loginToServer(final String phone, final String password) {
        String tag = "UserLogin";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Phone", phone);
        params.put("Password", password);
        RequestBase requestBase = ThisApp.buildRequest(tag, params);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(WelcomeActivity.this, getString(R.string.service_exception_timeout));
                        // A network error or timeout still leads to MainActivity after the delay,
                        // with the stored preferences left unchanged.
                        goToMainDelayed();
                    }

                    @Override
                    public void onResponse(String response) {
                        handleLoginResponse(response);
                    }

                    public void handleLoginResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            ResponseUserInfoApi responseLogin = gson.fromJson(response, ResponseUserInfoApi.class);
                            // Code 1 means accepted; any other code clears the saved phone,
                            // password and current card and sets IsLoginOut, so the next launch
                            // skips auto-login.
                            if (responseLogin.getCode() == 1) {
                                ThisApp.userInfo = responseLogin.getData();
                                String birthday = ThisApp.userInfo.getUserBirthDay();
                                // Keeps only the first ten characters, e.g. a 19-character value
                                // keeps characters 0 to 9, while a blank value or one shorter than
                                // 10 becomes an empty string.
                                ThisApp.userInfo.setUserBirthDay(StringUtils.isBlank(birthday) || birthday.length() < 10 ? "" : birthday.substring(0, 10));
                                ThisApp.userInfo.setPhone(phone);
                                ThisApp.userInfo.setPassword(password);
                                ThisApp.userInfo.setIsLoginOut(false);
                                // The IM identifier is the server user id with a yh_ prefix, e.g.
                                // user id 42 gives yh_42; loginImServer reads it from this static
                                // field.
                                ThisApp.lastAddress = "yh_" + ThisApp.userInfo.getUserId();
                                // The saved current card is kept across accepted logins and
                                // cleared only on a rejected one.
                                String cardId = PreferenceHelper.getInstance().getString("CurrentCard", "");
                                ThisApp.userInfo.setCurrentCard(cardId);

                                // The IM login is requested before the credentials below are
                                // saved; its callback, not this method, schedules navigation on
                                // the accepted path.
                                loginImServer();

                                PreferenceHelper.getInstance().putString("Phone", phone);
                                PreferenceHelper.getInstance().putString("Password", password);
                                PreferenceHelper.getInstance().putBoolean("IsLoginOut", false);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseLogin.getMsg());
                                PreferenceHelper.getInstance().putString("Phone", "");
                                PreferenceHelper.getInstance().putString("Password", "");
                                PreferenceHelper.getInstance().putBoolean("IsLoginOut", true);
                                PreferenceHelper.getInstance().putString("CurrentCard", "");
                                goToMainDelayed();
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or reading fields, including a null
                            // response object or null data, shows the exception text and still
                            // proceeds to MainActivity.
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(WelcomeActivity.this, getString(R.string.service_access_exception) + e.toString());
                            goToMainDelayed();
                        }
                    }
                });
    }

}
