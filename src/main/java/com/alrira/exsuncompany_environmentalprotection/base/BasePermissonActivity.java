package com.alrira.exsuncompany_environmentalprotection.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：需要运行时权限的界面的基类</p>
 * initData asks for the permissions of setNeedPermissions that are not granted yet.
 * afterVerifyPermissions runs once all of them are granted: at once when they already are,
 * otherwise when the answer to the request grants them all.
 */
public abstract class BasePermissonActivity extends BaseActivity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    protected String[] needPermissions;

    protected abstract String[] setNeedPermissions();

    protected abstract void afterVerifyPermissions();

    @Override
    public void initData(Bundle bundle) {
        List<String> missing = new ArrayList<>();
        for (String permission : setNeedPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            afterVerifyPermissions();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result means the request was cancelled.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            afterVerifyPermissions();
        }
    }
}
