/*
 * Shows and edits the user's profile. initData fills the views from UserInfoCache, and onResume
 * then asks the presenter for fresh data, which the success callback writes into both the cache
 * and the views. Age and sex are chosen on picker wheels, hometown is typed in, and the update
 * button sends all three. A new head image comes from the camera or the album through
 * onActivityResult into headImgFile. updateHeadImg then uploads it as base64 behind a progress
 * dialog. progressDialog and pickerView are shared fields, and each is replaced each time a new
 * dialog or picker is built.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.config.UpdateConstants;
import com.welnodex.passanger.common.helper.PermissionManger;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.MyToPictureSelectDialog;
import com.welnodex.passanger.common.myview.SweetDialog;
import com.welnodex.passanger.common.utils.CameraUtils;
import com.welnodex.passanger.common.utils.FileUtils;
import com.welnodex.passanger.common.utils.GlideUtils;
import com.welnodex.passanger.common.utils.ImageTools;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.PersonalInfoBean;
import com.welnodex.passanger.mvp.http.entity.UpdateHeadImgInfo;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.presenter.PersonalInfoPresenter;
import com.welnodex.passanger.mvp.ui.view.PersonalInfoView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalInfoActivity extends TitleBarBaseActivity<PersonalInfoView, PersonalInfoPresenter> implements PersonalInfoView {

    @BindView(R.id.user_center_info_update_btn)
    TextView UpdateBtn;
    /**
     * The head image file that gets uploaded; both onActivityResult branches point it at
     * UpdateConstants.headImgUri, and updateHeadImg reads it.
     */
    private File headImgFile;
    // 照完照片回调code
    public static final int KEY_TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * Request codes that route the camera and album results in onActivityResult.
     */
    public static final int KEY_ALBUM_REQUEST_CODE = 3;
    List<String> ages = new ArrayList<>();
    List<String> genders = new ArrayList<>();
    List<String> companies = new ArrayList<>();
    List<String> hometowns = new ArrayList<>();
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    /**
     * The hometown is typed in freely, so this view is editable, and its text is sent as it is
     * when the update button is pressed.
     */
    @BindView(R.id.tv_hometown)
    EditText tvHometown;
    /**
     * Path of the picked album image, resolved from the returned uri and passed to
     * CameraUtils.compressDrawable.
     */
    private String headImgPath;
    /**
     * 更新头像对话框
     */
    SweetAlertDialog progressDialog;
    @BindView(R.id.image_head)
    ImageView ivHead;
    @BindView(R.id.tv_job)
    TextView tvJob;

    @Override
    protected PersonalInfoPresenter createPresenter() {
        // The view is attached as soon as the presenter is created, so callbacks can reach this
        // activity from the first request on.
        PersonalInfoPresenter presenter = new PersonalInfoPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected PersonalInfoView createView() {
        return this;
    }

    @Override
    public int setContentContainer() {
        return R.layout.activity_personal_info;
    }

    @Override
    public boolean visibleTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setVisibilityDivider(false);
        setTitleText(R.string.title_personal_info);
    }

    @Override
    protected void initData() {
        // Ages are rebuilt on every call, while the fixed lists below are filled only while empty,
        // so a second initData call leaves no duplicates in either.
        ages = new ArrayList<>();
        // Covers 18 to 79 inclusive, 62 entries, so a picker index i stands for age 18 + i: index
        // 0 is "18" and index 61 is "79".
        for (int i = 18; i <= 79; i++) {
            ages.add(String.valueOf(i));
        }
        if (genders.size() == 0) {
            genders.add("男");
            genders.add("女");
        }
        if (companies.size() == 0) {
            companies.add("领导办公室");
            companies.add("公关部");
            companies.add("行政部");
            companies.add("产品部");
            companies.add("研发部");
            companies.add("生产部");
            companies.add("财务部");
            companies.add("销售部");
            companies.add("后勤部");
            companies.add("安保部");
        }
        if (hometowns.size() == 0) {
            hometowns.add("福州");
            hometowns.add("厦门");
            hometowns.add("泉州");
            hometowns.add("漳州");
            hometowns.add("莆田");
            hometowns.add("宁德");
            hometowns.add("龙岩");
            hometowns.add("三明");
            hometowns.add("南平");
        }
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        // With no cached user, the views keep their layout defaults until the server reply
        // arrives.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
                GlideUtils.showImgSimple(this, userInfo.getHeadUrl(), ivHead);
            }
            if (!TextUtils.isEmpty(userInfo.getRealName())) {
                tvUserName.setText(userInfo.getRealName());
            }
            // The company row is shown only when a company name is cached; an empty name hides it
            // entirely.
            if (!TextUtils.isEmpty(userInfo.getCompanyName())) {
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(userInfo.getCompanyName());
            } else {
                tvCompany.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.linear_age, R.id.linear_sex,R.id.linear_hometown
            ,R.id.linear_company
            ,R.id.user_center_info_update_btn})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_age:
                // showOptionsPicker only builds the picker and stores it in pickerView, so show()
                // has to follow it; the index passed to selected points into the same list given
                // here.
                showOptionsPicker("选择年龄", ages, new IWheelListener() {
                    @Override
                    public void selected(int i) {
                        tvAge.setText(ages.get(i));
                    }
                });
                pickerView.show();
                break;
            case R.id.linear_sex:
                showOptionsPicker("选择性别", genders, new IWheelListener() {
                    @Override
                    public void selected(int i) {
                        tvSex.setText(genders.get(i));
                    }
                });

                pickerView.show();
                break;
            case R.id.linear_hometown:
               // Hometown has no picker: the tap moves focus to the editable field and raises the
               // keyboard.
               showSoftInputFromWindow(this,tvHometown);

                break;
            case R.id.user_center_info_update_btn:
                // Age and hometown are sent as the text shown, and sex is coded "1" only for 男;
                // any other text, including an unchosen default, becomes "2".
                updateUserInfo(tvAge.getText().toString(), tvHometown.getText().toString(), "男".equals(tvSex.getText().toString()) ? "1" : "2");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the camera or album, so a server
        // reply overwrites sex, age and hometown choices that were not yet sent.
        getUserInfo();
    }

    @OnClick({R.id.image_head})
    protected void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_head:
                showPhotoDialog();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bm = null;
        switch (requestCode) {
            case KEY_TAKE_PHOTO_REQUEST_CODE:
                if (CameraUtils.getDrawable(UpdateConstants.headName, this) != null) {
                    headImgFile = new File(UpdateConstants.headImgUri);
                    // From API 16 the preview is loaded straight from the file path; older
                    // versions decode the file through the content resolver, and a failed decode
                    // leaves bm null, so the image is cleared while the upload still runs.
                    if (Build.VERSION.SDK_INT >= 16) {
                        ivHead.setBackgroundColor(Color.TRANSPARENT);
                        ivHead.setImageDrawable(Drawable.createFromPath(UpdateConstants.headImgUri));
                        updateHeadImg();
                    } else {
                        Uri uri = Uri.fromFile(headImgFile);
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                            bm = bitmap;

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        ivHead.setBackgroundColor(Color.TRANSPARENT);
                        ivHead.setImageBitmap(bm);
                        updateHeadImg();
                    }
                }
                break;
            // 从相册回调
            case KEY_ALBUM_REQUEST_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // From API 19 the uri is resolved through FileUtils.getPathuri_19; older
                        // versions take the uri's own path.
                        if (Build.VERSION.SDK_INT >= 19) {
                            headImgPath = FileUtils.getPathuri_19(this, uri);
                        } else {
                            headImgPath = uri.getPath();
                        }
                        CameraUtils.compressDrawable(headImgPath, UpdateConstants.headName, this);
                        // The upload reads the file at headImgUri, while the preview below is
                        // decoded from the picked uri itself.
                        headImgFile = new File(UpdateConstants.headImgUri);
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                            bm = bitmap;

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                       
                     // Copied into a final local because bm is reassigned above, and the anonymous
                     // Runnable can only capture a final or effectively final variable.
                     final    Bitmap headBitmap = bm;
                        // Nothing is shown or uploaded when the picked image could not be decoded.
                        if (headBitmap != null) {
                            ivHead.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    ivHead.setBackgroundColor(Color.TRANSPARENT);
                                    ivHead.setImageBitmap(headBitmap);
                                    updateHeadImg();
                                }
                            }, 20);

                        }
                    }
                } else {
                    LogUtil.e("onActivityResult: pick photo data == null");
                }
                break;
        }
    }

    /**
     * Shows the upload progress dialog; any dialog still held is closed first, so the field never
     * refers to more than one open dialog.
     */
    private void initBaseComponents() {
        dismissProgressDialog();
        progressDialog = SweetDialog.buildProgress(PersonalInfoActivity.this, "更新头像中...");
        progressDialog.show();
    }

    /**
     * The reference is cleared even when the dialog was not showing, so a later call sees null and
     * builds a fresh one.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 上传成功
     */
    private void showUploadSuccessDialog() {
        // The success dialog takes the progress dialog's place in the same field, and confirming
        // it closes the whole screen.
        dismissProgressDialog();
        progressDialog = SweetDialog.buildSuccessReturn(PersonalInfoActivity.this, null, "上传成功", new SweetDialog.ISuccessCallback() {
            @Override
            public void clickCallback() {
                finish();
            }
        });
        progressDialog.show();
    }

    /**
     * Latest picker built by showOptionsPicker; the button listeners inside it act on this field,
     * so they always reach the current picker.
     */
    OptionsPickerView pickerView;

    /**
     * 选择各个类型
     */
    private <T> T showOptionsPicker(String title, List<T> pickerData, final IWheelListener listener) {

        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (listener != null) {
                    listener.selected(options1);
                }
            }


        }).setDecorView(((RelativeLayout) findViewById(R.id.rl_parent))).setLayoutRes(R.layout.dialog_picker_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回的分别是三个级别的选中位置
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }
        }).setTextColorCenter(ContextCompat.getColor(this, R.color.color_333333))
                .setTextColorOut(ContextCompat.getColor(this, R.color.color_999999))
                .setContentTextSize(24)
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();

        // pickerData is shared between pickers, so it is cleared before the new options go in;
        // otherwise the age list and the sex list would run together.
        this.pickerData.clear();
        this.pickerData.addAll(pickerData);
        ((TextView) pickerView.findViewById(R.id.tv_diy_title)).setText(title);
        pickerView.setPicker(this.pickerData);
        return null;
    }


    /**
     * Callback for a picker choice; i is the index into the list that was passed to
     * showOptionsPicker.
     */
    public interface IWheelListener {
        /**
         * 选定返回
         */
        void selected(int i);
    }

    private List<Object> pickerData = new ArrayList<>();


    /**
     * 相册或者相机
     */
    private void showPhotoDialog() {
        // Option 0 opens the camera and option 1 the album; the dialog closes before either one
        // starts, and any other position only closes it.
        final MyToPictureSelectDialog dialog = new MyToPictureSelectDialog(PersonalInfoActivity.this);
        dialog.show();
        dialog.setInterface(new MyToPictureSelectDialog.ISelectInterface() {
            @Override
            public void callBackPosition(int position) {
                dialog.dismiss();
                if (position == 0) {
                    openCamera();
                } else if (position == 1) {
                    openAlbum();
                }
            }
        });

        //取得默认显示屏
        Display d = getWindowManager().getDefaultDisplay();
        //取得当前参数设定
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        //设定宽度为屏幕宽度
        p.width = d.getWidth();

        //应用参数设置
        dialog.getWindow().setAttributes(p);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // 先判断是否有相机权限
        if (CameraUtils.selfPermissionGranted(PersonalInfoActivity.this, android.Manifest.permission.CAMERA)) {
            // 先验证手机是否有sdcard
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                // Any earlier photo at headImgUri is removed before the camera writes a new one
                // under headName.
                ImageTools.deleteAllPhoto(UpdateConstants.headImgUri);
                startActivityForResult(CameraUtils.startActivityIntent(UpdateConstants.headName, this),
                        KEY_TAKE_PHOTO_REQUEST_CODE);
                LogUtil.e("=============opencamera"
                );
            } else {
                Toast.makeText(this, "无储存资源可用", Toast.LENGTH_LONG).show();
            }
        } else {
            // 没有相机权限时先申请，通过后再打开相机
            PermissionManger.checkPermission(this, "", new String[]{android.Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    openCamera();
                }
            });
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, KEY_ALBUM_REQUEST_CODE);// 相册回调
    }

    /**
     * Sends the four ids of the cached user; when no user is cached, no request is made and only
     * the expired-login message is shown.
     */
    public void getUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("tenantryId", userInfo.getTenantryId());
            params.put("unionId", userInfo.getUnionId());
            params.put("companyId", userInfo.getCompanyId());
            params.put("userId", userInfo.getId());
            getPresenter().getUserInfo(PersonalInfoActivity.this, params);
        } else {
            ToastUtil.onLineOrange("登录信息过期，请重新登录",false);
        }
    }

    /**
     * Sends the same ids plus the edited age, hometown and sex code; on success the profile is
     * fetched again, so the views show what the server stored.
     */
    public void updateUserInfo(String age, String hometown, String sex) {
        HashMap<String, Object> params = new HashMap<>();
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("companyId", userInfo.getCompanyId());
            params.put("tenantryId", userInfo.getTenantryId());
            params.put("unionId", userInfo.getUnionId());
            params.put("userId", userInfo.getId());
            params.put("age", age);
            params.put("hometown", hometown);
            params.put("sex", sex);
            getPresenter().updateUserInfo(PersonalInfoActivity.this, params);
        } else {
            ToastUtil.onLineOrange("登录信息过期，请重新登录",false);
        }
    }

    /**
     * The progress dialog is opened before the checks, and the failure paths close it again.
     */
    public void updateHeadImg() {
        // Opened before the checks, so a slow base64 encoding of a large image already shows
        // progress.
        initBaseComponents();
        HashMap<String, Object> params = new HashMap<>();
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        if (userInfo != null) {
            if (headImgFile != null && headImgFile.exists()) {
                // The whole image file goes in the request body as a base64 string under
                // headImage.
                params.put("headImage", FileUtils.getbase64(headImgFile));
                params.put("companyId", userInfo.getCompanyId());
                params.put("tenantryId", userInfo.getTenantryId());
                params.put("unionId", userInfo.getUnionId());
                params.put("userId", userInfo.getId());
                getPresenter().updateHeadImg(PersonalInfoActivity.this, params);
            } else {
                dismissProgressDialog();
                ToastUtil.onLineOrange("请重新选择照片",false);
            }
        } else {
            dismissProgressDialog();
            ToastUtil.onLineOrange("登录信息过期，请重新登录",false);
        }
    }

    @Override
    public void updateUserHeadSuccess(Object o) {
        // The success dialog comes first. The new head url is stored in the cached user only when
        // the reply carries data, and the profile is then fetched again.
        showUploadSuccessDialog();
        BaseResponse<UpdateHeadImgInfo>info= (BaseResponse<UpdateHeadImgInfo>) o;
        if (info !=null && info.getData() !=null){
            UserInfoCache.getInstance().getUserInfo().setHeadUrl(info.getData().getHeadUrl());
        }
        getUserInfo();
    }

    @Override
    public void updateUserHeadFailure(Throwable e, boolean isNetWorkError) {
        // The progress dialog is closed and the exception's own message is shown to the user.
        dismissProgressDialog();
        ToastUtil.onLineOrange(e.getMessage(),false);
    }

    @Override
    public void updateUserInfoSuccess(Object o) {
        ToastUtil.onLineOrange("更新成功",false);
        getUserInfo();
    }

    @Override
    public void updateUserInfoFailure(Throwable e, boolean isNetWorkError) {
        ToastUtil.onLineOrange("更新失败",false);
    }

    @Override
    public void getUserInfoSuccess(Object response) {
        if (response != null) {
            BaseResponse<PersonalInfoBean> info= (BaseResponse< PersonalInfoBean>) response;
            PersonalInfoBean data=info.getData();
            LogUtil.e(new Gson().toJson(response));
            if (data!=null){
                UserInfoCache.getInstance().getUserInfo().setSex(safeTransInt(data.getSex()));
                UserInfoCache.getInstance().getUserInfo().setAge(safeTransInt(data.getAge()));
                UserInfoCache.getInstance().getUserInfo().setCompanyName(data.getCompanyName());
                UserInfoCache.getInstance().getUserInfo().setHometown(data.getHometown());
              tvSex.setText(  "1".equals(data.getSex())?"男":"女");
              tvAge.setText(  data.getAge());
              tvCompany.setText(  data.getCompanyName());
              tvHometown.setText(  data.getHometown());
              // Focus is dropped so the refresh does not leave the hometown field focused.
              tvHometown.clearFocus();
            }
        } else ToastUtil.onLineOrange("获取数据失败",false);
    }

    @Override
    public void getUserInfoFailure(Throwable e, boolean isNetWorkError) {
        ToastUtil.onLineOrange("获取数据失败",false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to PermissionManger, which openCamera uses to request the camera
        // permission.
        PermissionManger.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick methods of this activity to its views.
        ButterKnife.bind(this);
    }

    /**
     * Makes the field focusable by touch, moves focus to it and sets the window's soft input mode
     * so the keyboard stays visible.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
