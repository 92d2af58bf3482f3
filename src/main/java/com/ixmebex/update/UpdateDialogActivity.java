/*
 * Shows an update prompt built from a VersionUpdateModel passed in the intent under "update_data",
 * then downloads the new package and hands it to the system installer. Pressing start hides the
 * text area, shows the progress bar and downloads through RxHttpUtils into the app's external
 * "apk" directory, updating the bar as bytes arrive. On success installApk opens the installer and
 * closes the screen. The back key is swallowed, so the only exits are the cancel button, which
 * forced updates hide, or the installer handoff.
 */
package com.ixmebex.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.theone.R;
import com.common.theone.interfaces.common.model.VersionUpdateModel;
import com.ixmebex.libs.netlib.RxHttpUtils;
import com.ixmebex.libs.netlib.download.DownloadObserver;

import java.io.File;

public class UpdateDialogActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView startUpdateButton;
    private TextView descriptionView;
    private TextView cancelUpdateButton;
    private LinearLayout contentLayout;
    private FlikerProgressBar downloadProgressBar;
    private VersionUpdateModel updateModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theone_update_dialog);
        // If the extra is missing this stays null; the layout's default text and the cancel button
        // are then left unchanged.
        updateModel = (VersionUpdateModel) getIntent().getSerializableExtra("update_data");
        descriptionView = findViewById(R.id.tv_desc);
        startUpdateButton = findViewById(R.id.tv_start_update);
        cancelUpdateButton = findViewById(R.id.tv_cancel_update);
        downloadProgressBar = findViewById(R.id.download_progress);
        contentLayout = findViewById(R.id.ll_update_content);

        startUpdateButton.setOnClickListener(this);
        cancelUpdateButton.setOnClickListener(this);

        if (updateModel != null) {
            descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (!TextUtils.isEmpty(updateModel.getMessage())) {
                descriptionView.setText(updateModel.getMessage());
            }

            // A forced update removes the only way out, because dispatchKeyEvent also blocks back.
            if (updateModel.isForcedUpdate()) { //强制更新

                cancelUpdateButton.setVisibility(View.GONE);

            }

        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for both down and up events stops the back key from reaching the
        // activity, so it never closes this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {  //监控返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    private void startDownload() {
        contentLayout.setVisibility(View.GONE);
        downloadProgressBar.setVisibility(View.VISIBLE);

        // This is an app-specific directory, so writing the package needs no storage permission;
        // it is created if absent before the download writes into it.
        File dir = getExternalFilesDir("apk");

        if (!dir.exists()) {
            dir.mkdirs();
        }


        // The file is named after the package, e.g. "com.example.app" gives "com.example.app.apk"
        // inside the "apk" directory.
        RxHttpUtils.downloadFile(updateModel.getUpdateUrl())
                .subscribe(new DownloadObserver(getPackageName() + ".apk", dir.getAbsolutePath()) {
                    @Override
                    protected void onDownLoadError(String msg) {
                        // Only a toast is shown; the progress bar stays visible and the content
                        // area stays hidden.
                        Toast.makeText(UpdateDialogActivity.this, "网络异常请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onDownLoadProgress(float progress) {
                        downloadProgressBar.setProgress(progress);
                    }

                    @Override
                    protected void onDownloadSuccess(File file) {
                        //跳转安装
                        installApk(file);
                    }


                });


    }

    private void installApk(File apkFile) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this, getPackageName() + ".update.provider", apkFile);
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        // This package-archive MIME type routes the intent to the system package installer.
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(installIntent);
        // Closes the prompt once the installer is launched, so it is not left behind the
        // installer.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_start_update) { //开始下载
            startDownload();
        } else if (view.getId() == R.id.tv_cancel_update) {  //暂不升级，结束当前Activity
            finish();
        }
    }
}
