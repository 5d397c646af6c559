/*
 * Base activity that lifts StrictMode thread checks, turns off transition animation and runs a
 * runtime-permission flow for its subclasses. permissionForReadAndWrite records the caller as the
 * callback target and asks for read, then write storage access, or reports success at once when
 * both are held. onRequestPermissionsResult sorts each answer into allowed, denied, or denied with
 * "never ask again", and permissionCallback forwards that to the caller's onPermissionResult. For
 * codes 11 and 12 a never-ask denial opens a dialog leading to the app's settings page instead.
 * permissionForReadAndWrite must run before any result arrives, since the callback target is set
 * only there.
 */
package com.elmemex.lightbulbhd;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.elmemex.lightbulbhd.apputility.API;
import com.elmemex.lightbulbhd.apputility.MarshMallowPermission;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    static {
        // Runs once when the class loads, before any instance exists, so every subclass can load
        // vector drawables from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected Toolbar toolbar;
    private AlertDialog alertDialog = null;
    /**
     * A plain string, not an Android Intent, handed back unchanged with every result so the caller
     * can tell requests apart.
     */
    private String intent;
    private MarshMallowPermission.MarshPermissionable marshPermissionable;
    public BaseActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // permitAll switches off all thread-policy checks, such as network or disk access on
            // the calling thread, and applies from construction onward.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // Zero for both animations suppresses the enter transition into every subclass screen.
        overridePendingTransition(0,0);
    }

//------COMMON METHOD------------------------------------------//



    public void permissionForReadAndWrite(AppCompatActivity context, String intent ) {
        Log.e(TAG, "permissionForReadAndWrite: " );

        this.intent=intent;
        // The given activity must implement MarshPermissionable or this cast throws
        // ClassCastException.
        marshPermissionable = (MarshMallowPermission.MarshPermissionable) context;
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(BaseActivity.this);

        // Only one permission is requested per call: when read is missing, write is not asked for
        // in the same pass. With both held, no system prompt appears and the caller is told
        // "allowed" directly.
        if (!marshMallowPermission.checkPermissionForReadExternalStorage()) {
            marshMallowPermission.requestPermissionForReadExternalStorage();
        } else if (!marshMallowPermission.checkPermissionForWriteExternalStorage()) {
            marshMallowPermission.requestPermissionForWriteExternalStorage();
        } else {
            // Reuses the write request code, so the caller sees the same code as for a write grant
            // that came through the system dialog.
            permissionCallback(true, false, MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE, intent);

        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult() called with: requestCode = [" + permsRequestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        // Codes 2 and 7 are storage, 11 and 12 network; any other code gets no callback. Only the
        // first permission's result is examined. An interrupted request brings empty arrays and
        // gets no callback either.
        switch (permsRequestCode) {

            // storage permissions
            case MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE:
                // grantResults[0] of PERMISSION_GRANTED, for example after the user taps Allow,
                // yields isAllow true and isAskAgain false.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback(true, false, permsRequestCode, intent);
                } else if (permissions.length > 0) {
                    Log.e(TAG, "onRequestPermissionsResult: Denied");
                    boolean isNeverAsk = false;

                    // A rationale flag of true means the user denied but can still be asked again,
                    // so the denial is reported as an ordinary one.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        isNeverAsk = false;
                        permissionCallback(false, isNeverAsk, permsRequestCode, intent);
                    } else {
                        // With no rationale flag and the permission still not held, the denial is
                        // treated as "never ask again".
                        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            isNeverAsk = false;
                            permissionCallback(false, isNeverAsk, permsRequestCode, intent);
                        } else {
                            isNeverAsk = true;
                            permissionCallback(false, isNeverAsk, permsRequestCode, intent);
                            Log.e(TAG, "onRequestPermissionsResult: Never ask again");

                        }
                    }
                }
                break;

            // permissions that need a network connection
            case 11:
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "onRequestPermissionsResult: Access");

                    permissionCallback(true, false, permsRequestCode, intent);
                } else if (permissions.length > 0) {
                    boolean isNeverAsk = false;
                    // Same three-way sorting as the storage branch above.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        isNeverAsk = false;
                        permissionCallback(false, isNeverAsk, permsRequestCode, intent);

                    } else {
                        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            isNeverAsk = false;
                            permissionCallback(false, isNeverAsk, permsRequestCode, intent);
                        } else {
                            isNeverAsk = true;
                            permissionCallback(false, isNeverAsk, permsRequestCode, intent);
                            Log.e(TAG, "onRequestPermissionsResult: Never ask again");


                        }
                    }

                }
                break;
        }
    }
    private void permissionCallback(boolean isAllow, boolean isAskAgain, int permissionCode, String intent) {
        Log.e(TAG, "permissionCallback: " );

        switch (permissionCode) {
            case 11:
            case 12:

                // Only a never-ask denial (isAllow false, isAskAgain true) reaches the settings
                // dialog, and then the caller gets no onPermissionResult at all.
                if (isAllow && API.isNetworkConnected(BaseActivity.this)) {
                    marshPermissionable.onPermissionResult(isAllow, isAskAgain, permissionCode, intent);

                } else {
                    if (isAskAgain) {
                        // The same word is passed for every format argument of the message string.
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));

                    } else {
                        marshPermissionable.onPermissionResult(isAllow, isAskAgain, permissionCode, intent);
                    }
                }
                break;
            // Storage and any other code go straight to the caller, including never-ask denials,
            // which get no dialog.
            default:
                marshPermissionable.onPermissionResult(isAllow, isAskAgain, permissionCode, intent);
                break;
        }
    }


    public void showSettingDialog(String message) {
        Log.e(TAG, "showSettingDialog: " );


        Rect displayRectangle = new Rect();
        Window window = getWindow();
        // The visible frame excludes system bars, so the width is what the window can actually
        // show.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.YourDialogStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(BaseActivity.this);
        View view = layoutInflater.inflate(R.layout.dialog_settings, null);
        // Dialog minimum width is 90% of the visible width: a 1080 px frame gives 972 px.
        view.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        dialog.setView(view);

        AppCompatTextView txtMessage = view.findViewById(R.id.txtmessagealert);
        AppCompatTextView txtYes = view.findViewById(R.id.txtyes);
        AppCompatTextView txtNo = view.findViewById(R.id.txtno);
        txtMessage.setText(message);

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog is assigned before show(), so it is set by the time any click can
                // arrive.
                alertDialog.dismiss();
            }
        });

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package:" URI naming this app opens its details page, where the user can
                // grant the permission by hand.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // The field keeps only the newest dialog, so a second call replaces the reference that
        // both buttons dismiss.
        alertDialog = dialog.create();
        alertDialog.show();


    }
}
