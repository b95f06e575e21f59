/*
 * Serves as the common parent activity and ties its behaviour to the lifecycle. On create it
 * registers the activity with ActivityManagerUtil and applies theme and locale; on resume it
 * records itself as topActivity; on stop it cancels RequestManager work; on destroy it
 * unsubscribes the Rx subscriptions added through addSubscription. When a subclass returns true
 * from showToolBar, setContentView(int) places the layout under a Toolbar, and the toolbar helpers
 * act on it; otherwise they do nothing. Each permission check requests what is missing under its
 * own code, and onRequestPermissionsResult routes the combined answer to the matching
 * got...PermissionResult hook.
 */
package com.dranovan.smartworkspace.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.retrfit.ApiStores;
import com.dranovan.smartworkspace.retrfit.AppClient;
import com.dranovan.smartworkspace.server.RequestManager;
import com.dranovan.smartworkspace.util.ActivityManagerUtil;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.ThemeSetting;
import com.dranovan.smartworkspace.view.Toolbar;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@EActivity
public class BaseActivity extends Activity {

    /**
     * Set on every resume, so it holds the most recently resumed activity, which the static
     * handler uses for the kick-out dialog; being static, it still points at that activity after
     * it finishes, until another one resumes.
     */
    public static Activity topActivity;
    /**
     * Retrofit service proxy built from AppClient.retrofit() when the activity object is
     * constructed.
     */
    public ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);

    /**
     * Filled by AndroidAnnotations from views whose ids match the field names once the content
     * view is set; each stays null if the layout has no such id.
     */
    @ViewById
    public TextView toolbar_title_center;
    @ViewById
    public TextView toolbar_left_btn;
    @ViewById
    public Button toolbar_right_btn;
    @ViewById
    public ImageView toolbar_right_ivbtn;
    @ViewById
    public ImageView toolbar_search_btn;

    @ViewById
    public TextView toolbar_title_tv;
    /**
     * Created by the first addSubscription call and unsubscribed by onUnsubscribe from onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * One dialog per activity, created on first use and reused by every showProgBar call.
     */
    private ProgressDialog progressDialog;
    private List<Call> calls;
    /**
     * 搜索或其他操作
     */
    protected static final int RIGHT_IMAGEVIEW = 0;
    /**
     * 返回operation
     */
    protected static final int LEFT = 1;
    /**
     * 曝光，保存operation
     */
    protected static final int RIGHT_TEXT = 2;
    /**
     * 搜索operation
     */
    protected static final int SEARCH_IMAGEVIEW = 3;
    // 头像相关  start
    private static final int NEW_PICTURE_REQUEST = 3001;
    public static final int CUT_PICTURE_REQUEST = 3002;

    // 挑选头像， 相机拍摄头像共用变量
    private File tempFile;
    private boolean mCutImage = false;
    private int mCutImageSize;
    private boolean mMulteImage = false;

    private static final int SELECT_ONE_PICTURE_REQUEST = 3003;
    private static final int SELECT_MULTE_PICTURE_REQUEST = 3004;

    // 头像相关 end

    @Click(R.id.toolbar_left_btn)
    public void titleClick() {
        // Bound by AndroidAnnotations to the view with id toolbar_left_btn; a click just closes
        // this activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These run before super.onCreate, so the activity is registered and the theme and locale
        // settings are applied before the framework builds anything for it.
        ActivityManagerUtil.getInstance().pushActivity(this);
        ThemeSetting.updateTheme(this);
        LanguageSetting.updateLocaleConfig(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only on destroy, so work handed to RequestManager for this
        // activity does not outlive its visible period.
        RequestManager.INSTANCE.cancelAll(this);
    }


    @Override
    protected void onResume() {
        // Assigned before super.onResume; the kick-out handler reads this field.
        topActivity = this;
        super.onResume();
    }

    /**
     * Subscribes immediately: the observable's work runs on Rx's io scheduler and the subscriber
     * receives results on the Android main thread. The subscription is kept so that onDestroy can
     * cancel it.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        Logger.d("onUnsubscribe");
        //取消订阅
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops results from reaching subscribers of an
        // activity that is being torn down.
        onUnsubscribe();
        super.onDestroy();
    }


    @Override
    public void setContentView(int layoutResID) {

        // The toolbar is built only through this overload and only when showToolBar returns true;
        // the other setContentView overloads leave mToolbar null.
        if (showToolBar()) {
            ViewGroup view = (ViewGroup) (getWindow().getDecorView());
            // The decor view's first child is passed as parent only so that the layout root's
            // LayoutParams are resolved; attachToRoot is false, so nothing is added to it here.
            ViewGroup contentView = (ViewGroup) view.getChildAt(0);
            LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View child = factory.inflate(layoutResID, contentView, false);
            RelativeLayout rl = addToolbar(child);
            super.setContentView(rl);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * Non-null only after setContentView(int) ran with showToolBar true; every toolbar helper
     * below checks it and does nothing otherwise.
     */
    private Toolbar mToolbar;

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    private RelativeLayout addToolbar(View contentView) {
        RelativeLayout rl = new RelativeLayout(this);
        mToolbar = new Toolbar(this);
        // A fixed id is needed because the content is positioned with RelativeLayout.BELOW, which
        // refers to the toolbar by its id.
        mToolbar.setId(R.id.activity_tool_bar);
        mToolbar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A return click goes through onToolbarReturnClick and then
                // finishActivityByToolbarReturn, so a subclass can override either step.
                onToolbarReturnClick();
            }
        });
        rl.addView(mToolbar);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content fills the space below the toolbar instead of overlapping it at the top of
        // the RelativeLayout.
        rlp.addRule(RelativeLayout.BELOW, mToolbar.getId());
        rl.addView(contentView, rlp);
        return rl;
    }

    /**
     * Default false: subclasses opt in to the wrapped toolbar layout by overriding this.
     */
    protected boolean showToolBar(){
        return false;
    }

    protected void setToolbarTitle(@StringRes int strId){
        setToolbarTitle(getString(strId));
    }

    protected void setToolbarTitle(String title){
        if(mToolbar!=null){
            mToolbar.setTitle(title);
        }
    }

    protected TextView getToolbarTitleView(){
        // Returns null when no toolbar was built.
        return mToolbar==null?null:mToolbar.getTitleTv();
    }

    protected void hideToolbarReturnButton(){
        if(mToolbar!=null){
            mToolbar.showReturnImageBt(false);
        }
    }

    protected void showToolbarReturnButton(){
        if(mToolbar!=null){
            mToolbar.showReturnImageBt(true);
        }
    }

    protected void onToolbarReturnClick(){
        finishActivityByToolbarReturn();
    }

    /**
     * 一般都是点击`Toolbar`的返回按钮会finish当前`activity`，有少数情况会要求点击
     * `Toolbar`的返回按钮时
     * 多次finish栈内上的`activity`，此时可重写此方法
     */
    protected void finishActivityByToolbarReturn(){
        finish();
    }

    protected void showToolbarRightBtn(String text,View.OnClickListener listener){
        if(mToolbar!=null){
            mToolbar.showRightTextBt(true);
            mToolbar.setRightBtText(text);
            mToolbar.setRightBtClick(listener);
        }
    }

    protected void showToolbarRightBtn(@StringRes int textId,View.OnClickListener listener){
       showToolbarRightBtn(BaseApplication.getContext().getString(textId),listener);
    }

    protected void hideToolbarRightBtn(){
        if(mToolbar!=null){
            mToolbar.showRightTextBt(false);
        }
    }

    protected void showToolbarRightImageBtn(@DrawableRes int rid,View.OnClickListener listener){
        if(mToolbar!=null){
            mToolbar.showRightImageBt(true);
            mToolbar.setRightImageSrc(rid);
            mToolbar.setRightImageBtClick(listener);
        }
    }

    protected void hideToolbarRightImageBtn(){
        if(mToolbar!=null){
            mToolbar.showRightImageBt(false);
        }
    }

    protected void showToolbarRightImage2Btn(@DrawableRes int rid,View.OnClickListener listener){
        if(mToolbar!=null){
            mToolbar.showRightImage2Bt(true);
            mToolbar.setRightImage2Src(rid);
            mToolbar.setRightImage2BtClick(listener);
        }
    }

    protected void hideToolbarRightImage2Btn(){
        if(mToolbar!=null){
            mToolbar.showRightImage2Bt(false);
        }
    }


    public void showProgBar() {
        // Passes an empty message and, through the next overload, a cancelable dialog.
        showProgBar("");
    }

    public void showProgBar(String str) {
        showProgBar(str, true);
    }

    public void showProgBar(@StringRes int strId){
        showProgBar(getString(strId));
    }

    /**
     * Because the dialog is reused, a call while it is already showing only updates its message
     * and cancelable state; isCancelable controls both the back key and touches outside the
     * dialog.
     */
    public void showProgBar(String str, boolean isCancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        progressDialog.setMessage(str);
        progressDialog.show();
    }

    public void hideProgBar() {
        // An exception thrown while dismissing, such as after the activity's window is gone, is
        // printed instead of propagated to the caller.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 页面跳转
    public void JumpToActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A null bundle starts the activity without extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void JumpToActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void JumpToActivity(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The handler is bound to the Looper of the thread that loaded the class, so showDialogKicOut
     * can post from any thread and the dialog is built on that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled; its obj carries the text to show.
            switch (msg.what) {
                case 0:
                    try {
                        // If topActivity is null or the dialog cannot be shown, the exception is
                        // swallowed and no dialog appears.
                        AlertDialog.Builder alert = new AlertDialog.Builder(topActivity);
                        alert.setMessage(msg.obj.toString());
                        alert.setPositiveButton(
                                topActivity.getString(R.string.exit_yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // 取消
                                    }
                                });
                        alert.create().show();
                    } catch (Exception e) {
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 被踢下线时在当前页面弹出提示框
     */
    public static void showDialogKicOut(String str) {
        // Sends str as message 0 to the handler, which shows it on topActivity; a null str makes
        // toString throw inside the handler's try, so nothing is shown.
        handler.obtainMessage(0, str).sendToTarget();
    }

    /**
     * 检测是否拥有定位权限
     */
    protected boolean checkLocationPermission() {
        // Returns true only when both location permissions are already granted. Otherwise it
        // starts a request for both under PermissionRequestCode.LOCATION and returns false; the
        // outcome arrives later in gotLocationPermissionResult.
        boolean canLocation = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionRequestCode.LOCATION);
        } else {
            canLocation = true;
        }
        return canLocation;
    }

    /**
     * 检测是否拥有读写存储的权限
     */
    protected boolean checkStoragePermission() {
        // Same pattern as the location check: true if both storage permissions are held, otherwise
        // a request under STORAGE and false.
        boolean canStorage = false;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PermissionRequestCode.STORAGE);
        } else {
            canStorage = true;
        }
        return canStorage;
    }

    /**
     * 检测是否拥有读写日历的权限
     */
    protected boolean checkCalendarPermission() {
        // True only when both calendar permissions are held; otherwise it requests them under
        // CALENDAR and returns false.
        boolean canCalendar = false;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                    PermissionRequestCode.CALENDAR);
        } else {
            canCalendar = true;
        }
        return canCalendar;
    }


    /**
     * 检测是否拥有摄像头权限
     */
    protected boolean checkCameraPermission() {
        // Single-permission checks such as this one, the microphone and the phone-state checks
        // follow the same pattern with one permission in the request.
        boolean canCamera = false;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PermissionRequestCode.CAMERA);
        } else {
            canCamera = true;
        }
        return canCamera;
    }

    /**
     * 检测是否拥有联系人权限
     */
    public boolean checkContactsPermission() {
        // Unlike the other checks this one is public, so code outside the activity subclasses can
        // trigger the contacts request.
        boolean canContacts = false;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS},
                    PermissionRequestCode.CONTACTS);
        } else {
            canContacts = true;
        }
        return canContacts;
    }

    /**
     * 检测是否拥有麦克风权限
     */
    protected boolean checkMicroPhonePermission() {
        boolean canMicro = false;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                ) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    PermissionRequestCode.MICROPHONE);
        } else {
            canMicro = true;
        }
        return canMicro;
    }

    /**
     * 检测是否拥有读取手机状态的权限
     */
    protected boolean checkPhonePermission() {
        boolean canPhone = false;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    PermissionRequestCode.PHONE);
        } else {
            canPhone = true;
        }
        return canPhone;
    }

    /**
     * 定位权限申请结果
     *
     * @param ifGranted 已允许为true，否则为false
     */
    protected void gotLocationPermissionResult(boolean ifGranted) {

    }

    /**
     * Empty hooks; a subclass overrides the ones it requests and receives the all-granted result
     * computed in onRequestPermissionsResult.
     */
    protected void gotStoragePermissionResult(boolean ifGranted) {

    }

    protected void gotCalendarPermissionResult(boolean ifGranted) {

    }

    protected void gotCameraPermissionResult(boolean ifGranted){

    }

    protected void gotContactsPermissionResult(boolean ifGranted){

    }

    protected void gotMicroPhonePermissionResult(boolean ifGranted){

    }

    protected void gotPhonePermissionResult(boolean ifGranted){

    }

    /**
     * Each check uses its own code, which onRequestPermissionsResult maps back to the matching
     * hook; a new code must differ from these and from the picture request codes used by this
     * activity.
     */
    protected class PermissionRequestCode {
        public static final int LOCATION = 10;      //定位
        public static final int STORAGE = 20;       //读取/写入SD
        public static final int CALENDAR = 30;      //读取/写入日历
        public static final int CAMERA = 40;        //摄像头
        public static final int CONTACTS = 50;      //联系人
        public static final int MICROPHONE = 60;    //麦克风
        public static final int PHONE = 70;         //电话状态
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only when every requested permission is. An empty grantResults array, as when
        // the request is interrupted, is reported as not granted.
        boolean ifGranted = false;
        if (grantResults.length > 0) {
            ifGranted = true;
            // Example: grantResults {GRANTED, DENIED} leaves ifGranted false, so a two-permission
            // request counts only when both are granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ifGranted = false;
                }
            }
        }
        // Other request codes fall to the default branch and reach no hook; a subclass must
        // override this method and call super to handle them.
        switch (requestCode) {
            case PermissionRequestCode.LOCATION:
                gotLocationPermissionResult(ifGranted);
                break;
            case PermissionRequestCode.STORAGE:
                gotStoragePermissionResult(ifGranted);
                break;
            case PermissionRequestCode.CALENDAR:
                gotCalendarPermissionResult(ifGranted);
                break;
            case PermissionRequestCode.CAMERA:
                gotCameraPermissionResult(ifGranted);
                break;
            case PermissionRequestCode.CONTACTS:
                gotContactsPermissionResult(ifGranted);
                break;
            case PermissionRequestCode.MICROPHONE:
                gotMicroPhonePermissionResult(ifGranted);
                break;
            case PermissionRequestCode.PHONE:
                gotPhonePermissionResult(ifGranted);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed when onBackKeyDown returns true; otherwise it goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackKeyDown()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Default false keeps the normal back behaviour; BaseWebViewActivity overrides this to step
     * back through web history first.
     */
    protected boolean onBackKeyDown() {
        return false;
    }

    protected void hideStatusBar() {
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;//全屏的flag
        getWindow().setFlags(flag, flag);
        // Besides going fullscreen, this also keeps the screen on while the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    ///////////////////////////////////////////////////////////
    //
    // 选择头像
    //
    /////////////////////////////////////////////////////////
    /**
     * 选择单个图片
     */
    protected void selectOneImageDialog() {
        // Single image, cropped, with a crop width of 640.
        selectImageDialog(false, true, 640);
    }

    /**
     * 选择多张图片
     */
    protected void selectImageDialog() {
        // Several images without cropping; the 640 width is passed but cropping is off.
        selectImageDialog(true, false, 640);
    }

    protected void selectImageDialog(boolean isMulte, boolean isCutImage, int cutImageWidth) {
        mMulteImage = isMulte;
        mCutImage = isCutImage;
        mCutImageSize = cutImageWidth;
    }


    protected void onSelectImage(File file) {

    }


    protected void onSelectMulteImages(List<File> images) {

    }
    // 头像相关  end
}
