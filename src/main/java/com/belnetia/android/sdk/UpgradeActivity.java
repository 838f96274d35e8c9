/*
 * Runs an in-app update. The UpdateInfo passed in the intent extra drives a prompt dialog, and its
 * update button opens a progress dialog and starts an APK download into the app's external
 * downloads folder. NetIm results and progress are re-posted to a main-looper handler and checked
 * against hasFinish both before posting and when run. A successful download opens the system
 * installer; on API 26+ without install permission, it first sends the user to the unknown-sources
 * settings and retries on return. finish and onDestroy abort the download and drop posted work.
 */
package com.belnetia.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.belnetia.android.sdk.utils.FileProvider;
import com.belnetia.android.sdk.utils.NetIm;
import com.belnetia.android.sdk.utils.UpgradeHelper;

import java.io.File;

public class UpgradeActivity extends Activity {
    public static final String EXTRA_UPDATEINFO = "extra_update";
    public static final int INSTALL_PERMISS_CODE = 101;  //安装外部来源应用的权限请求码
    /**
     * Bound to the main looper, so NetIm callbacks update the dialogs on the UI thread whatever
     * thread they arrive on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    private UpgradeHelper.UpdateInfo mUpdateInfo;

    private UpgradeLoadingDialog mLoadingDialog;

    private UpgradeDialog mAlertDialog;

    /**
     * Set by finish and onDestroy; posted runnables check it so no dialog is touched once the
     * activity is closing.
     */
    private boolean hasFinish;

    private NetIm mNetIm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent()!=null){
            mUpdateInfo = (UpgradeHelper.UpdateInfo) getIntent().getSerializableExtra(EXTRA_UPDATEINFO);
        }
        // Without update info there is nothing to show, so the activity closes at once.
        if (mUpdateInfo==null){
            finish();
        }else {
            showUpdateTipDialog();
        }
    }

    private void downLoadUpdate(){
        // The loading dialog and its listeners are built once and reused. Cancelling the dialog
        // closes the activity, and its retry button restarts the download into the same file.
        if (mLoadingDialog==null){
            mLoadingDialog = new UpgradeLoadingDialog(this,mUpdateInfo);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            mLoadingDialog.setLoadingDialogCallback(new UpgradeLoadingDialog.LoadingDialogCallback() {
                @Override
                public void install() {
                    installUpdate();
                }

                @Override
                public void retryLoad() {
                    download();
                }
            });
        }
        mLoadingDialog.show();
        download();
    }

    private void download() {
        // Each call creates a fresh NetIm kept in mNetIm for finish and onDestroy to abort, and
        // passes the target path, URL and expected MD5 from mUpdateInfo.
        mLoadingDialog.onLoadStart();
        File apkFile = getUpdateApkFile();
        mNetIm = new NetIm();
        mNetIm.downloadApk(apkFile.getAbsolutePath(), mUpdateInfo.updateUrl, mUpdateInfo.updateMd5, new NetIm.NetCallBack() {
            @Override
            public void onResultCall(boolean result) {
                // Checked before posting and again inside the runnable, since the activity may
                // finish between the two. A true result installs and marks the dialog complete;
                // false shows the failure state.
                if (!hasFinish) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasFinish){
                                if (result){
                                    installUpdate();
                                    mLoadingDialog.onLoadComplete();
                                }else {
                                    mLoadingDialog.onLoadFail();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(long value, long totalValue) {
                if (!hasFinish) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasFinish) {
                                mLoadingDialog.onLoading(value, totalValue);
                            }
                        }
                    });
                }
            }
        });
    }

    private File getUpdateApkFile(){
        // Fixed file name in the app-specific downloads directory, shared by download and install
        // so the installer reads the file just written; every download targets this same path.
        return new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),"x.apk");

    }

    /**
     * 更新
     * Android 8.0请装包需要加上权限android.permission.REQUEST_INSTALL_PACKAGES
     */
    private void installUpdate() {
        try {
            File apkInstall = getUpdateApkFile();
            // On API 26+ installing needs the unknown-sources grant. Without it, the user is sent
            // to the settings screen for this package, and onActivityResult retries the install.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O
                    &&!getPackageManager().canRequestPackageInstalls()){
                toastInstallTip();
                //获取用户同意安装以后才能安装
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, INSTALL_PERMISS_CODE);
            }else {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setAction(Intent.ACTION_VIEW);
                // From API 24, exposing a file URI to another app throws, so the URI comes from
                // FileProvider with authority package name plus ".update.provider" and a read
                // grant for the installer; older versions pass the file URI directly.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    Uri contentUri = FileProvider.getUriForFile(this, getPackageName()+".update.provider", apkInstall);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                }else {
                    installIntent.setDataAndType(Uri.fromFile(apkInstall), "application/vnd.android.package-archive");
                }
                startActivity(installIntent);
            }
        }catch (Exception e){
        }
    }

    private void showUpdateTipDialog(){
        // Built once. Cancelling it finishes the activity, while its update button starts the
        // download.
        if (mAlertDialog==null){
            mAlertDialog = new UpgradeDialog(this,mUpdateInfo);
            mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();//取消对话框即关闭当前页面
                }
            });
            mAlertDialog.setOnUpdateClickListener(new UpgradeDialog.OnUpdateClickListener() {
                @Override
                public void onClick() {
                    downLoadUpdate();
                }
            });
        }
        mAlertDialog.show();
    }

    private void toastInstallTip(){
        Toast.makeText(this, "安装更新需要允许安装外部来源应用", Toast.LENGTH_LONG).show();
    }

    @Override
    public void finish() {
        // hasFinish is set and pending posts are removed before super.finish, so late download
        // callbacks do nothing; any cleanup exception is swallowed so finishing still proceeds.
        try{
            if (mNetIm!=null){
                mNetIm.abort();
                mNetIm = null;
            }
            hasFinish = true;
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){

        }

        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the install request retries, posted to run after this callback
        // returns; any other result or request code shows the tip again.
        if (requestCode==INSTALL_PERMISS_CODE&&resultCode==RESULT_OK){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    installUpdate();
                }
            });
        }else {
            toastInstallTip();
        }
    }

    /**
     * Aborts the download and drops posted work as finish does, for a destroy without finish (such
     * as rotation), and dismisses dialogs still showing so no window outlives the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNetIm!=null){
            mNetIm.abort();
            mNetIm = null;
        }
        hasFinish = true;
        handler.removeCallbacksAndMessages(null);
        if (mAlertDialog!=null){
            if (mAlertDialog.isShowing()){
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }
        if (mLoadingDialog!=null){
            if (mLoadingDialog.isShowing()){
                mLoadingDialog.dismiss();
            }
            mLoadingDialog =null;
        }
    }
}
