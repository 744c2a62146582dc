/*
 * Shows and edits the current user's profile. The text views start from a JSON-encoded MyInfoModel
 * passed in the "model" extra, and after that they are the working copy of the profile. Tapping a
 * row opens EditPersonalInfoActivity with the field's label and current text, under a request code
 * for that field, and onActivityResult writes the returned "content" back into the matching view.
 * The avatar row runs a chain: permission check, single-image picker, 1:1 crop, then multipart
 * upload, with the returned URI shown in the head icon. The bottom button sends the texts to the
 * server and closes the screen on success.
 */
package com.lorleto.shoutalliance.ui.mine.personalprofile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.base.BaseModel;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MyInfoModel;
import com.lorleto.shoutalliance.utils.GlideEngine;
import com.lorleto.shoutalliance.utils.ImageUtils;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implementing PermissionCallbacks lets EasyPermissions deliver grant and denial results to this
 * activity once onRequestPermissionsResult forwards them.
 */
public class PersonalProfileActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.head_icon_layout)
    FrameLayout headIconLayout;
    @BindView(R.id.nick_layout)
    FrameLayout nickLayout;
    @BindView(R.id.job_layout)
    FrameLayout jobLayout;
    @BindView(R.id.industry_layout)
    FrameLayout industryLayout;
    @BindView(R.id.brand_layout)
    FrameLayout brandLayout;
    @BindView(R.id.company_name_layout)
    FrameLayout companyNameLayout;
    @BindView(R.id.company_nature_layout)
    FrameLayout companyNatureLayout;
    @BindView(R.id.company_size_layout)
    FrameLayout companySizeLayout;
    @BindView(R.id.team_size_layout)
    FrameLayout teamSizeLayout;
    @BindView(R.id.location_layout)
    FrameLayout locationLayout;
    @BindView(R.id.phone_layout)
    FrameLayout phoneLayout;
    @BindView(R.id.wechat_layout)
    FrameLayout wechatLayout;
    @BindView(R.id.qq_layout)
    FrameLayout qqLayout;
    @BindView(R.id.bottom_layout)
    TextView bottomLayout;
    @BindView(R.id.head_icon)
    SimpleDraweeView headIcon;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.industry)
    TextView industry;
    @BindView(R.id.brand)
    TextView brand;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.company_nature)
    TextView companyNature;
    @BindView(R.id.company_size)
    TextView companySize;
    @BindView(R.id.team_size)
    TextView teamSize;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.qq)
    TextView qq;
    /**
     * Parsed once in initData and only read there. Later edits live in the text views, not in this
     * object.
     */
    private MyInfoModel model;
    private static final String TAG = "PersonalProfileActivity";
    //RequestCode
    private static final int RC_EDIT_NICKNAME = 11;
    /**
     * Each code from 11 to 22 maps to exactly one row. onActivityResult dispatches on the request
     * code alone, so every code must stay distinct from the others, from the two photo codes and
     * from the crop request code.
     */
    private static final int RC_EDIT_JOB = 12;
    private static final int RC_EDIT_INDUSTRY = 13;
    private static final int RC_EDIT_BRAND = 14;
    private static final int RC_EDIT_COMPANY_NAME = 15;
    private static final int RC_EDIT_COMPANY_NATURE = 16;
    private static final int RC_EDIT_COMPANY_SIZE = 17;
    private static final int RC_EDIT_TEAM_SIZE = 18;
    private static final int RC_EDIT_LOCATION = 19;
    private static final int RC_EDIT_PHONE = 20;
    private static final int RC_EDIT_WECHAT = 21;
    private static final int RC_EDIT_QQ = 22;

    /**
     * Checked again in onPermissionsGranted, so grants for any other request do not open the
     * picker.
     */
    private static final int REQUEST_PHOTO_PERMISSION = 101;
    /**
     * Passed to the picker's forResult, and the selection comes back under this code in
     * onActivityResult.
     */
    private static final int REQUEST_PHOTO_CHOOSE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        // Binding happens after setContentView so every @BindView and @OnClick id can be found in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_personal_profile);

        // Without this extra, model stays null and every view keeps the text from its layout.
        if (getIntent().hasExtra("model")) {
            String modelString = getIntent().getStringExtra("model");
            model = new Gson().fromJson(modelString, MyInfoModel.class);
            Log.e(TAG, "initData: " + new Gson().toJson(model));


            // Each field is written only when non-empty, so a null or "" value leaves the layout's
            // placeholder in place. For example, photo "" keeps the default head image.
            if(!TextUtils.isEmpty(model.photo)){
                headIcon.setImageURI(model.photo);
            }
            if(!TextUtils.isEmpty(model.nickname)){
                nick.setText(model.nickname);
            }

            if(!TextUtils.isEmpty(model.position)){
                job.setText(model.position);
            }

            if(!TextUtils.isEmpty(model.industry)){
                industry.setText(model.industry);
            }

            if(!TextUtils.isEmpty(model.brand)){
                brand.setText(model.brand);
            }

            if(!TextUtils.isEmpty(model.company)){
                companyName.setText(model.company);
            }

            if(!TextUtils.isEmpty(model.nature)){
                companyNature.setText(model.nature);
            }

            if(!TextUtils.isEmpty(model.company_scale)){
                companySize.setText(model.company_scale);
            }

            if(!TextUtils.isEmpty(model.team_scale)){
                teamSize.setText(model.team_scale);
            }

            if(!TextUtils.isEmpty(model.area)){
                location.setText(model.area);
            }

            if(!TextUtils.isEmpty(model.phone)){
                phone.setText(model.phone);
            }

            if(!TextUtils.isEmpty(model.wechat)){
                wechat.setText(model.wechat);
            }

            if(!TextUtils.isEmpty(model.qq)){
                qq.setText(model.qq);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.head_icon_layout, R.id.nick_layout, R.id.job_layout, R.id.industry_layout, R.id.brand_layout, R.id.company_name_layout, R.id.company_nature_layout, R.id.company_size_layout, R.id.team_size_layout, R.id.location_layout, R.id.phone_layout, R.id.wechat_layout, R.id.qq_layout,R.id.bottom_layout})
    public void onViewClicked(View view) {
        // The row's current on-screen text is passed as the starting content, so the editor opens
        // prefilled with the latest value, including edits not yet submitted. The request code
        // decides which view receives the result.
        switch (view.getId()) {
            case R.id.head_icon_layout:
                // The avatar row first ensures the camera and storage permissions before opening
                // the picker.
                requirePhotoPermission();
                break;
            case R.id.nick_layout:
                //editPage
                editInfoPage("昵称", nick.getText().toString(), RC_EDIT_NICKNAME);

                break;
            case R.id.job_layout:
                editInfoPage("职位", job.getText().toString(), RC_EDIT_JOB);

                break;
            case R.id.industry_layout:
                editInfoPage("行业", industry.getText().toString(), RC_EDIT_INDUSTRY);

                break;
            case R.id.brand_layout:
                editInfoPage("品牌", brand.getText().toString(), RC_EDIT_BRAND);

                break;
            case R.id.company_name_layout:
                editInfoPage("公司", companyName.getText().toString(), RC_EDIT_COMPANY_NAME);

                break;
            case R.id.company_nature_layout:
                editInfoPage("企业性质", companyNature.getText().toString(), RC_EDIT_COMPANY_NATURE);

                break;
            case R.id.company_size_layout:
                editInfoPage("企业规模", companySize.getText().toString(), RC_EDIT_COMPANY_SIZE);

                break;
            case R.id.team_size_layout:
                editInfoPage("团队规模", teamSize.getText().toString(), RC_EDIT_TEAM_SIZE);

                break;
            case R.id.location_layout:
                editInfoPage("所在地区", location.getText().toString(), RC_EDIT_LOCATION);

                break;
            case R.id.phone_layout:
                editInfoPage("手机", phone.getText().toString(), RC_EDIT_PHONE);

                break;
            case R.id.wechat_layout:
                editInfoPage("微信", wechat.getText().toString(), RC_EDIT_WECHAT);

                break;
            case R.id.qq_layout:
                editInfoPage("qq", qq.getText().toString(), RC_EDIT_QQ);

                break;
            case R.id.bottom_layout:
            // Only the bottom button sends anything to the server. Row edits change the views
            // only.
            editInfo();
            break;
        }
    }

    /**
     * Limits the picker to one image and lets the user take a new photo. The photo is saved
     * through the app's FileProvider authority, and the result comes back under
     * REQUEST_PHOTO_CHOOSE.
     */
    private void getPhoto() {
        //跳转到拍照页面
        Matisse.from(PersonalProfileActivity.this)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .countable(true)//返回true时文件上会显示所选的位置 在右上角
                .showSingleMediaType(true)//代表多类型资源选择时，只能选一种（照片或者视频）
                .maxSelectable(1)//最大资源选择数量
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.lorleto.shoutalliance.fileprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//方向选择
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//选择使用哪个图片加载的引擎
                .theme(R.style.Matisse_Zhihu)//主题 需在style里新建
                .forResult(REQUEST_PHOTO_CHOOSE);
    }

    /**
     * Holds the last picker result. Only its first URI is used, because the picker allows a single
     * selection.
     */
    List<Uri> mSelected;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results, such as backing out of an editor, fall through here and
        // leave every view unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_EDIT_NICKNAME:

                    // Every editor result is read from the "content" extra, the same key
                    // editInfoPage uses to send the current text.
                    nick.setText(data.getStringExtra("content"));

                    break;
                case RC_EDIT_JOB:
                    job.setText(data.getStringExtra("content"));


                    break;
                case RC_EDIT_INDUSTRY:
                    industry.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_BRAND:
                    brand.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_COMPANY_NAME:
                    companyName.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_COMPANY_NATURE:
                    companyNature.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_COMPANY_SIZE:
                    companySize.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_TEAM_SIZE:
                    teamSize.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_LOCATION:
                    location.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_PHONE:
                    phone.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_WECHAT:
                    wechat.setText(data.getStringExtra("content"));
                    break;
                case RC_EDIT_QQ:
                    qq.setText(data.getStringExtra("content"));
                    break;

                case REQUEST_PHOTO_CHOOSE:
                    mSelected = Matisse.obtainResult(data);
                    // An empty selection does nothing, so the crop step starts only with an actual
                    // image.
                    if (mSelected.size() > 0) {
                        startCropPhoto(mSelected.get(0));
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop output is always the same cache file. Its old bitmap is evicted
                    // from Fresco's cache so the new crop is not shown as the previous image under
                    // that URI.
                    final Uri resultUri = UCrop.getOutput(data);
                    Fresco.getImagePipeline().evictFromCache(resultUri);
                    // Converted to a filesystem path because uploadPicture builds a File from it.
                    String path = ImageUtils.getRealPathFromURI(this, resultUri);
                    uploadPicture(path);
                default:
                    break;
            }
        }
    }

    private void startCropPhoto(Uri uri) {
        // The fixed name in the app cache directory means each crop overwrites the previous one,
        // so only one temporary image is kept.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "tempCropImage.jpg"));
        UCrop uCrop = UCrop.of(uri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.zhihu_primary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.zhihu_primary_dark));
        // The source is decoded at no more than 1000 px. With a 1:1 ratio and a 240×240 limit, a
        // 3000×2000 photo becomes a square of at most 240×240.
        options.setMaxBitmapSize(1000);
        // start(this) returns the result under UCrop.REQUEST_CROP, which onActivityResult handles
        // by uploading the file.
        uCrop.withAspectRatio(1, 1)
                .withMaxResultSize(240, 240)
                .withOptions(options)
                .start(this);
    }

    private void requirePhotoPermission() {
        // All three permissions are required because the picker both reads existing images and can
        // capture a new one with the camera.
        String[] perm = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perm)) {
            getPhoto();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "上传头像需要获取相册权限", REQUEST_PHOTO_PERMISSION, perm);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied. Without it, neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The picker opens once all three permissions asked for above are granted.
        if (requestCode == REQUEST_PHOTO_PERMISSION && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getPhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The dialog appears only when a permission is permanently denied, and it sends the user
        // to the app settings. A plain denial does nothing, so the next tap on the avatar asks
        // again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("上传头像需要获取相关权限，请打开权限页面手动修改权限")
                    .setPositiveButton("确定")
                    .setTitle("提示")
                    .build()
                    .show();
        }
    }

    private void uploadPicture(String path) {
        File file = new File(path);
        // The cropped file is sent as the form part "photo" under its own file name, so the upload
        // is always named tempCropImage.jpg.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);
        // The loading dialog is dismissed in both the success and the failure callback, so it
        // never stays open after the request ends.
        LoadingDialogUtils.showEmptyDialog(this);
        Api.getInstance().editUserPhoto(body, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                LoadingDialogUtils.dismissDialog();
              // The string returned by the server is passed straight to setImageURI, so it has to
              // be a URI the image view can load.
              headIcon.setImageURI(s);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * The "title" and "content" extras prefill the editor. The request code passed in comes back
     * with the result and selects the view to update.
     */
    private void editInfoPage(String title, String content, int requestCode) {
        Intent intent = new Intent(this, EditPersonalInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivityForResult(intent, requestCode);
    }

    private void editInfo() {
        // Every value is read from the views rather than from model, so what is sent includes each
        // edit returned by the editor pages.
        String  nickNames = TextUtils.isEmpty(nick.getText().toString()) ? "" : nick.getText().toString();
        String  jobs = TextUtils.isEmpty(job.getText().toString()) ? "" : job.getText().toString();
        String  industrys = TextUtils.isEmpty(industry.getText().toString()) ? "" : industry.getText().toString();
        String  brands = TextUtils.isEmpty(brand.getText().toString()) ? "" : brand.getText().toString();
        String   companyNames = TextUtils.isEmpty(companyName.getText().toString()) ? "" : companyName.getText().toString();
        String  companyNatures = TextUtils.isEmpty(companyNature.getText().toString()) ? "" : companyNature.getText().toString();
        String  companySizes = TextUtils.isEmpty(companySize.getText().toString()) ? "" : companySize.getText().toString();
        String  teamSizes = TextUtils.isEmpty(teamSize.getText().toString()) ? "" : teamSize.getText().toString();
        String  locations = TextUtils.isEmpty(location.getText().toString()) ? "" : location.getText().toString();
        String  wechats = TextUtils.isEmpty(wechat.getText().toString()) ? "" : wechat.getText().toString();
        String  qqs = TextUtils.isEmpty(qq.getText().toString()) ? "" : qq.getText().toString();

        // The arguments are positional and must follow editUserInfo's parameter order. Only a
        // successful response closes the screen, and failures fall to SimpleObserver's own
        // handling.
        Api.getInstance().editUserInfo(nickNames, jobs, industrys, brands, companyNames, companyNatures, companySizes, teamSizes, locations, wechats, qqs, new SimpleObserver<BaseModel>() {

            @Override
            protected void onSucceed(BaseModel baseModel) {
                finish();
            }
        });
    }

}
