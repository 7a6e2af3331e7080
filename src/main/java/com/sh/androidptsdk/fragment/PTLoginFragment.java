/*
 * Presents a login dialog with account and password fields, a dropdown of saved accounts, and up
 * to six tiles for other ways to log in, chosen from the login types in the SDK's dynamic info. A
 * password login posts func=login. A guest tile posts func=create and then registers the account
 * the server returned. Facebook, Google and Line callbacks post their token and user id, with the
 * provider name as func. Every request goes to CommonUtils.getRequestUrl, and its callback decodes
 * an AccountInfo. On code 1 it saves the request parameters, closes all fragments, hides the
 * "loading_fragment" and, where an observer is set, reports the login to DGG_SDK. The view fields
 * are bound in onCreateView, and initView and every listener depend on that having run first.
 */
package com.sh.androidptsdk.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.sh.androidptsdk.adapter.PopupWindowAdapter;
import com.sh.androidptsdk.common.entity.AccountInfo;
import com.sh.androidptsdk.common.othersdk.facebook.FacebookLoginCallback;
import com.sh.androidptsdk.common.othersdk.facebook.FacebookSdk;
import com.sh.androidptsdk.common.othersdk.googlepay.GoogleLoginCallback;
import com.sh.androidptsdk.common.othersdk.googlepay.GoogleLoginHelper;
import com.sh.androidptsdk.common.othersdk.line.LineLoginCallback;
import com.sh.androidptsdk.common.othersdk.line.LineLoginHelper;
import com.sh.androidptsdk.common.util.HttpUtils;
import com.sh.androidptsdk.common.util.ScreenUtils;
import com.sh.androidptsdk.common.util.SharedPreferencesUtils;
import com.sh.androidptsdk.utils.CommonUtils;
import com.sh.androidptsdk.utils.DGGLogUtils;
import com.sh.androidptsdk.utils.DGG_SDK;
import com.sh.androidptsdk.utils.MResource;
import com.sh.androidptsdk.utils.MobileInfoUtil;
import com.sh.androidptsdk.utils.http.HttpResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PopupWindowAdapter.PopupCallBack so the saved-account adapter built in
 * showListPopupWindow can call selectAccount and delAccount back on this fragment.
 */
public class PTLoginFragment extends PTBaseDialogFragment implements PopupWindowAdapter.PopupCallBack {

    private EditText mPtAccountEdittext = null;

    private ImageButton mPtClearAccountInput = null;

    private EditText mPtPwdEdittext = null;

    private ImageButton mPtClearPwdInput = null;

    private Button mPtBtnRegAndLogin = null;

    private RelativeLayout mPtRelForgetPwd = null;

    private TextView mPtTxAccountReg = null;

    private TextView mPtTxForgetPwd = null;

    private ImageView mPtVerticalImgLogo = null;

    private ImageButton mPtBtnDropDown = null;

    private ListPopupWindow mListPopupWindow = null;

    private RelativeLayout mPtRootRelEditText = null;

    /**
     * Read once, when the fragment object is created. initView uses it to decide whether the
     * dropdown arrow and password checkbox are shown, showListPopupWindow passes it to the
     * adapter, and selectAccount indexes into it by the position the adapter reports.
     */
    private List<String> mAccountlist = CommonUtils.getInstance().getSaveAccountList();

    private PopupWindowAdapter adapter = null;

    private CallbackManager callbackManager;

    /**
     * Slot N of the tile row: the outer layout N is made visible for the Nth allowed login type,
     * and the inner layout N_1 receives that type's click listener.
     */
    private RelativeLayout mPtRelatLayout_item1,mPtRelatLayout_item2,mPtRelatLayout_item3,mPtRelatLayout_item4,mPtRelatLayout_item5,mPtRelatLayout_item6;

    private RelativeLayout mPtRelatLayout_item1_1,mPtRelatLayout_item2_1,mPtRelatLayout_item3_1,mPtRelatLayout_item4_1,mPtRelatLayout_item5_1,mPtRelatLayout_item6_1;

    /**
     * Icon and caption of tile slot N. setThreeloginImg sets the icon as a background, and sets
     * the caption only for some types.
     */
    private ImageView mPtthreelogin_item1,mPtthreelogin_item2,mPtthreelogin_item3,mPtthreelogin_item4,mPtthreelogin_item5,mPtthreelogin_item6;

    private TextView mPtthreelogin_item_textview1,mPtthreelogin_item_textview2,mPtthreelogin_item_textview3,mPtthreelogin_item_textview4,mPtthreelogin_item_textview5,mPtthreelogin_item_textview6;

    /**
     * Toggles password masking: checked masks the text, unchecked shows it.
     */
    private CheckBox mptPwdDisplayCheckBox = null;

    private LinearLayout mPtThreeLoginLin;

    private TextView mPtthreeline_Textview;

    private TextView mptAccount_Textview;

    /**
     * Filter list for getloginlist. A login type sent by the server becomes a tile only if it
     * equals one of these strings exactly.
     */
    private String[] loginarray = new String[]{
            "tourist",
            "line",
            "facebook",
            "google",
    };

    /**
     * Changing this changes both the size of mHits and the number of taps setDebugLog needs.
     */
    private int COUNTS  = 5;//点击次数

    private long DURATION = 2000;//规定有效时间

    /**
     * Uptime stamps of the last COUNTS taps on the account label, oldest first. The slots start at
     * zero, so fewer than COUNTS taps can only trigger setDebugLog while device uptime is below
     * DURATION.
     */
    private long[] mHits = new long[COUNTS];

    private long mDownTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requestWindowFeature has to happen before the dialog's content is installed, which is
        // after onCreateView returns, so it runs here rather than later. The transparent
        // background lets the inflated layout's own shape show through.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        // Stays an empty list when the SDK has no dynamic info, and then the tile loop below shows
        // no tiles.
        List<String> tempList = new ArrayList<>();
        if(DGG_SDK.getInstance().getDynamicInfo() != null){
            tempList = getloginlist(DGG_SDK.getInstance().getDynamicInfo().getLointype());
            DGGLogUtils.d("登陆:"+tempList  );
        }
        // Layouts, ids, strings and dimens in this class are all resolved by name at runtime
        // through MResource, so these names must match the resources packaged with the host app.
        View view = inflater.inflate(MResource.getIdByName(getActivity(), MResource.layout, "fragment_pt_login"), null);

        mptAccount_Textview = view.findViewById(MResource.getIdByName(getActivity(),MResource.id,"pt_login_account_textview"));
        mPtAccountEdittext = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_account_edittext"));
        mPtClearAccountInput = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_clear_account_input"));

        mPtPwdEdittext = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_pwd_edittext"));
        mPtClearPwdInput = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_clear_pwd_input"));
        mptPwdDisplayCheckBox  = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_pwd_display_checkbox"));

        mPtBtnRegAndLogin = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_btn_login"));
        mPtRelForgetPwd = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_rel_forget_pwd"));
        mPtTxAccountReg = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_tx_account_reg"));
        mPtTxForgetPwd = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_tx_forget_pwd"));
        mPtBtnDropDown = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_btn_drop_down"));
        mPtRootRelEditText = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_root_Rel"));
        mPtthreeline_Textview = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_threelogin_lin_notic"));
        mPtThreeLoginLin = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_threelogin_lin"));

        mPtRelatLayout_item1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_1"));
        mPtRelatLayout_item2 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_2"));
        mPtRelatLayout_item3 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_3"));
        mPtRelatLayout_item4 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_4"));
        mPtRelatLayout_item5 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_5"));
        mPtRelatLayout_item6 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_6"));

        mPtRelatLayout_item1_1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_1_1"));
        mPtRelatLayout_item2_1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_2_1"));
        mPtRelatLayout_item3_1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_3_1"));
        mPtRelatLayout_item4_1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_4_1"));
        mPtRelatLayout_item5_1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_5_1"));
        mPtRelatLayout_item6_1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_relaytivelayout_item_6_1"));

        mPtthreelogin_item1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_img_1"));
        mPtthreelogin_item2 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_img_2"));
        mPtthreelogin_item3 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_img_3"));
        mPtthreelogin_item4 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_img_4"));
        mPtthreelogin_item5 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_img_5"));
        mPtthreelogin_item6 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_img_6"));

        mPtthreelogin_item_textview1 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_textview_1"));
        mPtthreelogin_item_textview2 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_textview_2"));
        mPtthreelogin_item_textview3 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_textview_3"));
        mPtthreelogin_item_textview4 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_textview_4"));
        mPtthreelogin_item_textview5 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_textview_5"));
        mPtthreelogin_item_textview6 = view.findViewById(MResource.getIdByName(getActivity(), MResource.id, "pt_login_textview_6"));

        //修改字体大小
        ChangeSize();
        // Index i fills slot i+1, and the weight sum equals the number of types so the visible
        // tiles share the row width equally. For example, ["line","google"] gives a weight sum of
        // 2, with slot 1 showing Line and slot 2 showing Google. Types beyond the sixth get no
        // slot.
        if(tempList != null & tempList.size()>0){
            mPtThreeLoginLin.setWeightSum(tempList.size());
            for(int i = 0 ; i<tempList.size(); i++){
                if(i == 0) {
                    mPtRelatLayout_item1.setVisibility(View.VISIBLE);
                    setThreeloginImg(tempList.get(i), mPtRelatLayout_item1_1,mPtthreelogin_item1,mPtthreelogin_item_textview1);
                }

                if(i == 1){
                    mPtRelatLayout_item2.setVisibility(View.VISIBLE);
                    setThreeloginImg(tempList.get(i), mPtRelatLayout_item2_1,mPtthreelogin_item2,mPtthreelogin_item_textview2);
                }
                if(i == 2) {
                    mPtRelatLayout_item3.setVisibility(View.VISIBLE);
                    setThreeloginImg(tempList.get(i), mPtRelatLayout_item3_1,mPtthreelogin_item3,mPtthreelogin_item_textview3);
                }
                if(i == 3) {
                    mPtRelatLayout_item4.setVisibility(View.VISIBLE);
                    setThreeloginImg(tempList.get(i), mPtRelatLayout_item4_1,mPtthreelogin_item4,mPtthreelogin_item_textview4);
                }
                if(i == 4){
                    mPtRelatLayout_item5.setVisibility(View.VISIBLE);
                    setThreeloginImg(tempList.get(i), mPtRelatLayout_item5_1,mPtthreelogin_item5,mPtthreelogin_item_textview5);
                }
                if(i == 5){
                    mPtRelatLayout_item6.setVisibility(View.VISIBLE);
                    setThreeloginImg(tempList.get(i), mPtRelatLayout_item6_1,mPtthreelogin_item6,mPtthreelogin_item_textview6);
                }
            }
        }



        mPtPwdEdittext.setHint(MResource.getIdByName(getActivity(), MResource.string, "pt_login_input_pwd_edit_hint"));
        // Registers the Facebook success callback up front. The Facebook tile only calls the
        // static FacebookSdk.login, and the result arrives here. On success the token and user id
        // go to dothreelogin with func=facebook.
        new FacebookSdk(getActivity(), new FacebookLoginCallback() {
            @Override
            public void onSuccess(String accessToken,String userId) {
                DGGLogUtils.d("facebook success     userid="+userId);

                HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();
                params.put("access_token",accessToken );
                params.put("userId",userId);
                params.put("func","facebook");
               dothreelogin(params,userId);
            }

            @Override
            public void onError(String erroMsg) {

            }
        });

        // Assigning a transformation method re-renders the existing text immediately, so toggling
        // does not change the field's contents.
        mptPwdDisplayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    mPtPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }else {
                    mPtPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        // The arrow's rotation serves as the open/closed flag: 180 means the popup is open. A tap
        // while it is at 180 only resets the arrow, while closing the popup resets it through the
        // dismiss listener set in showListPopupWindow.
        mPtBtnDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPtBtnDropDown.getRotation() == 180f){
                    mPtBtnDropDown.setRotation(0);
                }else {
                    mPtBtnDropDown.setRotation(180f);
                    showListPopupWindow();
                }
            }
        });

        mPtClearAccountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClearAccountInput();

            }
        });
        // Each tap on the account label is recorded by setDebugLog. COUNTS taps within DURATION
        // milliseconds switch on debug logging.
        mptAccount_Textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    setDebugLog();
            }
        });

        mPtClearPwdInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClearPwdInput();
            }
        });

        mPtBtnRegAndLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnRegAndLogin();
            }
        });

        mPtTxAccountReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnAccountReg();
            }
        });

        mPtTxForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnForgetPwd();
            }
        });

        // Together with the password watcher below, this keeps the login button enabled only while
        // both fields are non-empty. It also shows each clear button only while its own field has
        // text.
        mPtAccountEdittext.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    mPtClearAccountInput.setVisibility(View.VISIBLE);
                } else {
                    mPtClearAccountInput.setVisibility(View.GONE);
                }

                // Both fields are re-read instead of using s, because the button state depends on
                // the other field too.
                if (TextUtils.isEmpty(mPtAccountEdittext.getText().toString()) || TextUtils.isEmpty(mPtPwdEdittext.getText()
                        .toString())) {
                    mPtBtnRegAndLogin
                            .setEnabled(false);
                } else {
                    mPtBtnRegAndLogin
                            .setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPtPwdEdittext.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    mPtClearPwdInput.setVisibility(View.VISIBLE);
                } else {
                    mPtClearPwdInput.setVisibility(View.GONE);
                }

                // Same rule as the account watcher, so whichever field changes last decides the
                // button state.
                if (TextUtils.isEmpty(mPtAccountEdittext.getText().toString()) || TextUtils.isEmpty(mPtPwdEdittext.getText()
                        .toString())) {
                    mPtBtnRegAndLogin.setEnabled(false);
                } else {
                    mPtBtnRegAndLogin
                            .setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The view is fully built before initView runs. Because the watchers are already attached,
        // initView's setText calls pass through them and set the clear buttons and the login
        // button's enabled state for the prefilled values.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    /**
     * Keeps the server list's order and its repeats, and converts each kept element to a String.
     * For example, ["google","kakao","tourist"] yields ["google","tourist"]. A null or empty input
     * yields an empty list, never null.
     */
    public List getloginlist(List list){

        List<String> tempList = new ArrayList<>();
        if(list != null && list.size()>0){
            for(int a =0; a< list.size();a++){
                for(int i = 0; i<loginarray.length;i++){
                    if(loginarray[i].equals(list.get(a))){
                        tempList.add(list.get(a)+"");
                    }
                }

            }
        }
        return tempList;
    }

    /**
     * Configures one tile from its type name: it sets the icon background and attaches the click
     * handler to the inner layout. Only tourist, facebook and google also set a caption, so a Line
     * tile keeps whatever text the layout gives it. A name matching no branch leaves the slot
     * visible with the layout's defaults.
     */
    public void setThreeloginImg(String arraystr,RelativeLayout mPtRelatLayout,ImageView mimageview,TextView textView){
        if("naver".equals(arraystr)){
        }
        if("kakao".equals(arraystr)){
            mimageview.setBackgroundResource(MResource.getIdByName(getActivity(),MResource.drawable,"pt_login_kakao"));
            mPtRelatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DGGLogUtils.d("点击：kakao");

                    OnKakaoLogin();
                }
            });
        }
        if("tourist".equals(arraystr)){
            mimageview.setBackgroundResource(MResource.getIdByName(getActivity(),MResource.drawable,"pt_login_tourist"));
            mPtRelatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DGGLogUtils.d("点击：tourist");

                    // A guest tile creates a new account on the server and then registers it
                    // through doRegister, rather than logging in to an existing one.
                    getGuestAccount();
                }
            });
           textView.setText(MResource.getIdByName(getActivity(),MResource.string,"pt_login_item_tourist"));
        }
        if("line".equals(arraystr)){
            mimageview.setBackgroundResource(MResource.getIdByName(getActivity(),MResource.drawable,"pt_login_line"));
            mPtRelatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DGGLogUtils.d("点击：line");

                    OnLineLogin();
                }
            });
        }
        if("facebook".equals(arraystr)){
            mimageview.setBackgroundResource(MResource.getIdByName(getActivity(),MResource.drawable,"pt_login_facebook"));
            mPtRelatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DGGLogUtils.d("点击：facebook");

                    FacebookSdk.login(getActivity());
                }
            });
            textView.setText(MResource.getIdByName(getActivity(),MResource.string,"pt_login_item_facebook"));
        }
        if("google".equals(arraystr)){
            mimageview.setBackgroundResource(MResource.getIdByName(getActivity(),MResource.drawable,"pt_login_google"));
            mPtRelatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DGGLogUtils.d("点击：google");

                    OnGoogleLogin();
                }
            });
            textView.setText(MResource.getIdByName(getActivity(),MResource.string,"pt_login_item_google"));
        }
    }


    /**
     * On restore, initView first resets the fields to the last login account. Then each saved
     * value that is non-empty overrides them, so a blank saved password leaves initView's password
     * in place. Any exception is logged and the fields keep whatever was already set.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                initView();
                mPtPwdEdittext.setText(TextUtils.isEmpty(savedInstanceState.getString("password")) ?
                        mPtPwdEdittext.getText().toString():savedInstanceState.getString("password"));
                mPtAccountEdittext.setText(TextUtils.isEmpty(savedInstanceState.getString("account"))?
                        mPtAccountEdittext.getText().toString():savedInstanceState.getString("account"));
                mPtBtnRegAndLogin.setText(TextUtils.isEmpty(savedInstanceState.getString("btn_text"))?
                        mPtBtnRegAndLogin.getText().toString():savedInstanceState.getString("btn_text"));
            }catch (Exception e){
                DGGLogUtils.e("onSaveInstanceState", e);
            }
        }
    }

    /**
     * Saves the typed account, password and button text for onViewStateRestored. If the views were
     * never bound, the resulting exception is caught and logged.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            try {
                outState.putString("password", String.valueOf(mPtPwdEdittext.getText()));
                outState.putString("account", String.valueOf(mPtAccountEdittext.getText()));
                outState.putString("btn_text", String.valueOf(mPtBtnRegAndLogin.getText()));
            }catch (Exception e){
                DGGLogUtils.e("onSaveInstanceState", e);
            }
        }
    }

    /**
     * Puts focus on the account field and fills both fields from the last login account, with the
     * cursor at the end of the account. It also resets the button text and masks the password. The
     * dropdown arrow and display checkbox appear only when the saved account list has entries. The
     * clear buttons are hidden first, but setText then re-shows them through the watchers when a
     * field is non-empty.
     */
    private void initView() {
        mPtAccountEdittext.setFocusable(true);
        mPtAccountEdittext.setFocusableInTouchMode(true);
        mPtAccountEdittext.requestFocus();
        mPtPwdEdittext.clearFocus();
        mPtClearAccountInput.setVisibility(View.GONE);
        mPtClearPwdInput.setVisibility(View.GONE);
        mPtAccountEdittext.setText(CommonUtils.getInstance().getLastLoginAccount().getData().getAccount());
        mPtPwdEdittext.setText(CommonUtils.getInstance().getLastLoginAccount().getData().getPassword());
        mPtAccountEdittext.setSelection(mPtAccountEdittext.getText().toString().length());
        mPtBtnRegAndLogin.setText(MResource.getIdByName(getActivity(), MResource.string, "pt_login"));
        mPtRelForgetPwd.setVisibility(View.VISIBLE);
        mPtPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());

        if (mAccountlist == null || mAccountlist.size() <= 0){
            mPtBtnDropDown.setVisibility(View.GONE);
            mptPwdDisplayCheckBox.setVisibility(View.GONE);
        }else{
            mPtBtnDropDown.setVisibility(View.VISIBLE);
            mptPwdDisplayCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DGGLogUtils.d("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        DGGLogUtils.d("onAttach");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        DGGLogUtils.d("onAttachFragment");
    }

    /**
     * Clearing the text fires the account watcher, which hides this clear button and disables the
     * login button.
     */
    public void OnClearAccountInput() {
        DGGLogUtils.d("OnClearAccountInput");
        mPtAccountEdittext.setText("");
    }

    public void OnClearPwdInput() {
        DGGLogUtils.d("OnClearPwdInput");
        mPtPwdEdittext.setText("");
    }

    /**
     * Does nothing when the SDK has no dynamic info. Otherwise it opens a web view fragment on the
     * protocol URL from that info.
     */
    public void OnUserAgreement() {
        if(DGG_SDK.getInstance().getDynamicInfo() != null) {
            DGGLogUtils.d("OnUserAgreement  url = "+DGG_SDK.getInstance().getDynamicInfo().getProtocol());
            DGG_SDK.showFragment(getActivity(),
                    "webview_fragment", PTWebViewFragment.newInstance(DGG_SDK.getInstance().getDynamicInfo().getProtocol(),"","",""));
        }
    }

    /**
     * Opens the registration fragment on top of this dialog without dismissing it, and passes
     * "login_fragment" as the tag of the screen it came from.
     */
    private void OnAccountReg() {
        DGGLogUtils.d("点击账号注册");
        DGG_SDK.showFragment(getActivity(),
                "reg_fragment", PTRegFragment.newInstance("login_fragment"));
    }

    /**
     * Unlike registration, this dismisses the login dialog before showing the forgot-password
     * fragment.
     */
    private void OnForgetPwd() {
        dismiss();
        DGG_SDK.showFragment(getActivity(),
                "forget_fragment", PTForgetPwdFragment.newInstance("login_fragment"));
    }

    /**
     * Reads both fields and checks them with CommonUtils.checkAccountInfo in login mode (isLogin =
     * 1), returning early if the check fails. It then sends the device info map, plus account,
     * password and a matching repassword, to doLogin, which adds func=login. Exceptions are only
     * printed.
     */
    public void OnRegAndLogin() {
        try {
            DGGLogUtils.d("OnRegAndLogin");
            String account = mPtAccountEdittext.getText().toString();
            String password = mPtPwdEdittext.getText().toString();
            int isLogin = 1;
            if (!CommonUtils.checkAccountInfo(account, password,isLogin)) {
                return;
            }

            HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();
            params.put("account", account);
            params.put("password", password);
            params.put("repassword", password);

            doLogin(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the credentials from the guest flow with func=register and type=1. On code 1 it
     * saves a func=login map for the account, updates the stored account list and closes all
     * fragments. It always hides the loading fragment that getGuestAccount left showing. When the
     * account has no bound email (is_email "0"), it then shows the screenshot fragment with the
     * account and password.
     */
    private void doRegister(HashMap<String, Object> params) throws IOException {
        params.put("func", "register");
        params.put("type", "1");

        String url = CommonUtils.getRequestUrl();

        HttpUtils.httpPostString(url, params, new HttpUtils.HttpListener() {
            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                super.onPostGet(httpResponse);

                AccountInfo accountInfo = new AccountInfo();
                try {
                    if (httpResponse != null) {
                        DGGLogUtils.d("doLogin httpResponse.getResponseBody() = " + new String(httpResponse.getResponseBody()));
                        if (httpResponse.getResponseCode() == 200) {
                            accountInfo = CommonUtils.decodeAccountInfo(httpResponse.getResponseBody());
                            DGG_SDK.getInstance().setPTAccountInfo(accountInfo);
                            // The stored map carries func=login with the same account and
                            // password, so what CommonUtils.SaveParams keeps for this account
                            // describes a plain login rather than a registration.
                            if (accountInfo.getCode() == 1) {
                                HashMap<String, Object> newParams = new HashMap<>();
                                newParams.put("func","login");
                                newParams.put("account",params.get("account"));
                                newParams.put("password",params.get("password"));
                                CommonUtils.SaveParams((String)params.get("account"),newParams);
                                CommonUtils.getInstance().updateAccountToSp((String) params.get("account"),
                                        (String) params.get("password"), false);
                                DGG_SDK.getInstance().closeAllFragment(getFragmentManager());
                            }
                        } else {
                            accountInfo.setCode(httpResponse.getResponseCode());
                            accountInfo.setMsg("httpResponse.getResponseCode() != 200");
                        }
                    } else {
                        accountInfo.setCode(1001);//网络原因失败
                        accountInfo.setMsg(getActivity().getResources().getString(
                                MResource.getIdByName(getActivity(), MResource.string, "pt_network_error")));
                    }
                } catch (Exception e) {
                    DGGLogUtils.e("doLogin", e);
                    accountInfo.setCode(1003);
                    accountInfo.setMsg(e.getMessage());
                }
                // getGuestAccount leaves the loading fragment up when creation succeeds, so this
                // is where it is finally hidden on that path.
                DGG_SDK.hideFragment(getFragmentManager(), "loading_fragment");

                if(accountInfo.getCode() == 1 && accountInfo.getData().getIs_email().equals("0")){
                    DGG_SDK.showFragment(getActivity(),
                            "screenshot_fragment", PTScreeshopFragment.newInstance((String) params.get("account"),
                                    (String) params.get("password")));
                }
            }
        });
    }

    /**
     * Adds func=login, shows the loading fragment (mode 2, with the account name) and posts the
     * request. The callback decodes the result, records it in the SDK, and on code 1 saves the
     * credentials and closes all fragments. It then hides the loading fragment, toasts the server
     * or error message, and either reports the login or asks the user to bind an email.
     */
    private void doLogin(HashMap<String, Object> params) {
        params.put("func", "login");

        PTLoadingAnimFragment fragment = PTLoadingAnimFragment.newInstance(2, mPtAccountEdittext.getText().toString());
        DGG_SDK.showFragment(getActivity(), "loading_fragment", fragment);

        String url = CommonUtils.getRequestUrl();
        HttpUtils.httpPostString(url, params, new HttpUtils.HttpListener() {

            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                super.onPostGet(httpResponse);
                AccountInfo accountInfo = new AccountInfo();
                try {
                    // If the loading fragment was switched to another account while the request
                    // was pending, the response is dropped and the flag reset. This early return
                    // skips hiding the loading fragment and the toast.
                    if(fragment.isSwitchAccount()){
                        fragment.setSwitchAccount(false);
                        return;
                    }
                    if (httpResponse != null) {
                        DGGLogUtils.d("doLogin httpResponse.getResponseBody() = " + new String(httpResponse.getResponseBody()));
                        if (httpResponse.getResponseCode() == 200) {
                            accountInfo = CommonUtils.decodeAccountInfo(httpResponse.getResponseBody());
                            DGG_SDK.getInstance().setPTAccountInfo(accountInfo);
                            if (accountInfo.getCode() == 1) {
                                HashMap<String, Object> newParams = new HashMap<>();
                                newParams.put("func","login");
                                newParams.put("account",params.get("account"));
                                newParams.put("password",params.get("password"));
                                CommonUtils.SaveParams((String)params.get("account"),newParams);
                                CommonUtils.getInstance().updateAccountToSp((String) params.get("account"),
                                        (String) params.get("password"), false);
                                DGG_SDK.getInstance().closeAllFragment(getFragmentManager());
                            }
                        } else {
                            // Failure codes: the HTTP status for non-200 replies, 1001 for no
                            // response, and 1003 for an exception. None of these equals 1, so none
                            // of them reaches the success branch below.
                            accountInfo.setCode(httpResponse.getResponseCode());
                            accountInfo.setMsg("httpResponse.getResponseCode() != 200");
                        }
                    } else {
                        accountInfo.setCode(1001);//网络原因失败
                        accountInfo.setMsg(getActivity().getResources().getString(
                                MResource.getIdByName(getActivity(), MResource.string, "pt_network_error")));
                    }
                } catch (Exception e) {
                    DGGLogUtils.e("doLogin", e);
                    accountInfo.setCode(1003);
                    accountInfo.setMsg(e.getMessage());
                }
                DGG_SDK.hideFragment(getFragmentManager(), "loading_fragment");
                // accountInfo is replaced only by a decoded value or stays the freshly built one,
                // so the toast is shown on every completed response, success included.
                if(accountInfo != null ){
                    Toast.makeText(getActivity(), accountInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }

                // An account with no bound email is reported as logged in only if the stored
                // ignore date equals today's date in yyyy-MM-dd format. Any other day shows the
                // bind-email fragment instead, so an ignore lasts for the rest of that calendar
                // day in device time. Without an observer, loginSuccess is not called either.
                if(accountInfo.getCode()==1){
                    if(accountInfo.getData().getIs_email().equals("0")){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = sdf.format(new Date());
                        if(dateStr.equals(CommonUtils.getIgnoreBindEmail())) {
                            if(DGG_SDK.getInstance().mObserver!=null){
                                DGG_SDK.getInstance().mObserver.OnLoginNotify(accountInfo);
                                DGG_SDK.getInstance().loginSuccess(getActivity(),accountInfo);
                            }
                        } else{
                            DGG_SDK.showFragment(getActivity(), "bindemail_fragment",new PTBindEmailFragment());
                        }
                    }else{
                        if(DGG_SDK.getInstance().mObserver!=null) {
                            DGG_SDK.getInstance().mObserver.OnLoginNotify(accountInfo);
                            DGG_SDK.getInstance().loginSuccess(getActivity(),accountInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * 游客登录
     */
    private void getGuestAccount() {
        try {
            HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();

            params.put("func","create");


            DGGLogUtils.d("createGuestAccount params = " + params.toString());
            String url = CommonUtils.getRequestUrl();

            PTLoadingAnimFragment fragment = PTLoadingAnimFragment.newInstance(2, "");
            DGG_SDK.showFragment(getActivity(), "loading_fragment", fragment);

            HttpUtils.httpPostString(url, params, new HttpUtils.HttpListener() {
                @Override
                protected void onPostGet(HttpResponse httpResponse) {
                    super.onPostGet(httpResponse);

                    AccountInfo accountInfo = new AccountInfo();
                    try {
                        if (httpResponse != null) {
                            DGGLogUtils.d("createGuestAccount httpResponse.getResponseBody() = " + new String(httpResponse.getResponseBody()));
                            if (httpResponse.getResponseCode() == 200) {
                                accountInfo = CommonUtils.decodeAccountInfo(httpResponse.getResponseBody());
                                if (accountInfo.getCode() == 1) {
                                    HashMap<String, Object> newParams = MobileInfoUtil.getPhoneMap();
                                    newParams.put("account",accountInfo.getData().getAccount());
                                    newParams.put("password",accountInfo.getData().getPassword());
                                    newParams.put("repassword",accountInfo.getData().getPassword());
                                    doRegister(newParams);
                                } else {

                                    Toast.makeText(getActivity(), accountInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Setting code 0 on a missing response makes the check below hide the
                            // loading fragment. It stays up only when creation returned code 1 and
                            // doRegister took over.
                            accountInfo.setCode(0);//网络原因失败
                            Toast.makeText(getActivity(), MResource.getIdByName(getActivity(), MResource.string, "pt_network_error"), Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        DGGLogUtils.e("getGuestAccount", e);
                        accountInfo = new AccountInfo();
                    }
                    if (accountInfo != null && accountInfo.getCode() != 1) {
                        DGG_SDK.hideFragment(getFragmentManager(), "loading_fragment");
                    }
                }
            });
        } catch (Exception e) {
            DGGLogUtils.e("getGuestAccount", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds a new popup on every open, anchored under the account row and wider than it by
     * ScreenUtils.pxToDp(25), with a matching negative horizontal offset. Because it is modal, a
     * touch outside dismisses it, and the dismiss listener then resets the arrow.
     */
    private void showListPopupWindow() {
        mListPopupWindow = new ListPopupWindow(getActivity());
        adapter = new PopupWindowAdapter(getActivity(),mAccountlist);
        adapter.setCallBack(this);
        mListPopupWindow.setAdapter(adapter);
        mListPopupWindow.setWidth((int) (mPtRootRelEditText.getWidth() + ScreenUtils.pxToDp(getActivity(), 25)));
        mListPopupWindow.setAnchorView(mPtRootRelEditText);
        mListPopupWindow.setHorizontalOffset((int) ScreenUtils.pxToDp(getActivity(), -10));
        mListPopupWindow.setModal(true);
        mListPopupWindow.show();

        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPtBtnDropDown.setRotation(0);
            }
        });
    }

    /**
     * Closes the popup on rotation, because its width and anchor were computed for the old layout.
     * It then reapplies the orientation-specific text sizes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mListPopupWindow != null) {
            mListPopupWindow.dismiss();
        }
        //修改字体大小
        ChangeSize();
    }

    /**
     * Called by the adapter after an account is deleted. When the shared list is empty, the popup
     * closes and the arrow is hidden. If the deleted account is the one currently typed, both
     * fields are cleared, which disables the login button through the watchers.
     */
    @Override
    public void delAccount(int position, String account) {
        if (mAccountlist != null && mAccountlist.size() == 0) {
            if (mListPopupWindow != null) {
                mListPopupWindow.dismiss();
            }
            mPtBtnDropDown.setVisibility(View.GONE);
        }
        if (account.equals(mPtAccountEdittext.getText().toString())) {
            mPtAccountEdittext.setText("");
            mPtPwdEdittext.setText("");
        }
    }

    /**
     * Fills the account field from the list position and puts the cursor at the end. It looks up
     * the password in SharedPreferences using the account name as the key, with "" when none is
     * stored. Dismissing the popup then resets the arrow through its listener.
     */
    @Override
    public void selectAccount(int position) {
        mPtAccountEdittext.setText(mAccountlist.get(position));
        mPtAccountEdittext.setSelection(mPtAccountEdittext.getText().toString().length());
        mPtPwdEdittext.setText((String) SharedPreferencesUtils.getParam(getActivity(), mPtAccountEdittext.getText().toString(), ""));

        mListPopupWindow.dismiss();
    }

    /**
     * Runs only while the fragment is attached to an activity. On success it sends the token and
     * user id to dothreelogin with func=google. Errors are only logged.
     */
    public void OnGoogleLogin() {
         DGGLogUtils.d("OnGoogleLogin");
         if(getActivity()!=null){
             GoogleLoginHelper.googleLogin(getActivity(), new GoogleLoginCallback() {
                 @Override
                 public void onSuccess(String accessToken,String userId) {
                     DGGLogUtils.d("OnGoogleLogin suess  :" +userId);

                     HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();
                     params.put("access_token", accessToken);
                     params.put("func","google");
                     params.put("userId",userId);
                     dothreelogin(params,userId);
                 }

                 @Override
                 public void onError(String erroMsg) {
                     DGGLogUtils.d("OnGoogleLogin error  :" +erroMsg);
                 }
             });
         }
    }

    /**
     * Same flow as Google, with func=line. Its error callback does nothing.
     */
    public void OnLineLogin() {
         DGGLogUtils.d("OnLineLogin");
         if(getActivity()!=null){
            LineLoginHelper.lineLogin(getActivity(), new LineLoginCallback() {
                @Override
                public void onSuccess(String result,String id) {
                    DGGLogUtils.d("line login succes   : "+id);
                    HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();
                    params.put("access_token", result);
                    params.put("func","line");
                    params.put("userId",id);
                    dothreelogin(params,id);
                }

                @Override
                public void onError(String erroMsg) {

                }
            });

         }
    }

    public void OnNaverLogin() {
         DGGLogUtils.d("OnNaverLogin");
    }

    public void OnKakaoLogin() {
         DGGLogUtils.d("OnKakaoLogin");
    }

    /**
     * Posts a provider login built from the token, user id and provider name. On code 1 it stores
     * those three values under the account name the server returned and closes all fragments. It
     * then hides the loading fragment and, if an observer is set, reports the login and calls
     * loginSuccess.
     */
    private void dothreelogin(HashMap<String, Object> params,String userId){

        DGGLogUtils.d("dothreelogin func = " + params.get("func"));
        String url = CommonUtils.getRequestUrl();

        HttpUtils.httpPostString(url, params, new HttpUtils.HttpListener() {

            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                super.onPostGet(httpResponse);
                AccountInfo accountInfo = new AccountInfo();
                try {
                    if (httpResponse != null) {
                        DGGLogUtils.d("doLogin httpResponse.getResponseBody() = " + new String(httpResponse.getResponseBody()));
                        if (httpResponse.getResponseCode() == 200) {
                            accountInfo = CommonUtils.decodeAccountInfo(httpResponse.getResponseBody());
                            DGG_SDK.getInstance().setPTAccountInfo(accountInfo);
                            if (accountInfo.getCode() == 1) {
                                HashMap<String, Object> newParams = MobileInfoUtil.getPhoneMap();
                                newParams.put("access_token",params.get("access_token"));
                                newParams.put("func",params.get("func"));
                                newParams.put("userId",params.get("userId"));
                                CommonUtils.SaveParams(accountInfo.getData().getAccount(), newParams);

                                DGG_SDK.getInstance().closeAllFragment(getFragmentManager());
                            }
                        } else {
                            accountInfo.setCode(httpResponse.getResponseCode());
                            accountInfo.setMsg("httpResponse.getResponseCode() != 200");
                        }
                    } else {
                        accountInfo.setCode(1001);//网络原因失败
                        accountInfo.setMsg(getActivity().getResources().getString(
                                MResource.getIdByName(getActivity(), MResource.string, "pt_network_error")));
                    }
                } catch (Exception e) {
                    DGGLogUtils.e("doLogin", e);
                    accountInfo.setCode(1003);
                    accountInfo.setMsg(e.getMessage());
                }
                DGG_SDK.hideFragment(getFragmentManager(), "loading_fragment");

                if(accountInfo.getCode() == 1 && DGG_SDK.getInstance().mObserver!=null){
                    DGG_SDK.getInstance().mObserver.OnLoginNotify(accountInfo);
                    DGG_SDK.getInstance().loginSuccess(getActivity(),accountInfo);
                }
            }
        });
    }


    /**
     * Divides by scaledDensity and adds 0.5 before truncating, which rounds positive values to the
     * nearest whole sp. For example, 36 px at scaledDensity 3.0 gives 12.5, which becomes 12.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Applies only when the phone language string contains "en" or "ko". getDimension returns
     * pixels, so px2sp converts them back to sp for setTextSize(float), which takes sp. For
     * example, sp_12 at scaledDensity 2 is 24 px, which gives back 12. Landscape uses sp_12 for
     * the notice line and sp_15 for the two links, while portrait uses sp_9 and sp_12.
     */
    public void ChangeSize(){

        if(MobileInfoUtil.phoneLanguage().contains("en")|MobileInfoUtil.phoneLanguage().contains("ko")){
            float mlin_textsize =0;
            float mClTextSize =0;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mlin_textsize = px2sp(getActivity(),getResources().getDimension(MResource.getIdByName(getActivity(), MResource.dimen, "sp_12")));
                mClTextSize = px2sp(getActivity(),getResources().getDimension(MResource.getIdByName(getActivity(), MResource.dimen, "sp_15")));
            }else  if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                mlin_textsize = px2sp(getActivity(),getResources().getDimension(MResource.getIdByName(getActivity(), MResource.dimen, "sp_9")));
                mClTextSize = px2sp(getActivity(),getResources().getDimension(MResource.getIdByName(getActivity(), MResource.dimen, "sp_12")));
            }
            mPtthreeline_Textview.setTextSize(mlin_textsize);
            mPtTxAccountReg.setTextSize(mClTextSize);
            mPtTxForgetPwd.setTextSize(mClTextSize);
        }
    }

    /**
     * Fires when the oldest of the last COUNTS taps is no older than DURATION. For example, taps
     * at uptimes 1000, 1300, 1600, 1900 and 2500 ms leave mHits[0] = 1000, which is at least 2500
     * - 2000 = 500, so logging is switched on. Each further tap within the window fires again.
     */
    public void setDebugLog(){
        /*mHits数组复制从index=1    从头遍历整个数组  为0  值一次往前移  mHints [1]->[0]  mDHints[2]->[1] mDHints[3]->[2]   mDHints[4]->[3]*/
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        // 给数组最后一个复制,当前开机时间毫秒值  即最后数组值永远大于前面
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //   如果超过DURATION就不执行，保证是规定时间内的连续点击
        if (mHits[0] >= SystemClock.uptimeMillis() -DURATION) {
            // Stores LOG_DUG = 1 in SharedPreferences, besides switching DGGLogUtils to debug for
            // the running process.
            SharedPreferencesUtils.setParam(getActivity(), "LOG_DUG", 1);
            DGGLogUtils.setIsDebug(true);
            DGGLogUtils.d("您已在[" + DURATION + "]ms内连续点击[" + mHits.length + "]次了");
        }
    }
}
