package com.belnebex.time.fragments.Home.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.shared;

/**
 * Settings dialog of the home screen: the user sets the name shown on it. The name is saved in the
 * "User" preferences under "username", and the "showDialog" broadcast tells HomeFragmentBk to show
 * it.
 */
public class HomeDialogs {

    private static final String ACTION_USER_CHANGED = "showDialog";

    /**
     * Opens the dialog; context must be the hosting Activity.
     */
    public void showDialog(Context context) {
        Activity activity = (Activity) context;
        String username = (String) new shared().RetrievePreference("User", "username",
                shared.Type.StringVal, activity);

        EditText etUsername = new EditText(context);
        etUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etUsername.setSingleLine(true);
        etUsername.setHint("Nombre");
        etUsername.setText(username);
        etUsername.setSelection(etUsername.getText().length());

        FrameLayout container = new FrameLayout(context);
        int margin = LayoutSize.convertToDP(20, context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        container.addView(etUsername, params);

        new AlertDialog.Builder(context)
                .setTitle("Configuración")
                .setMessage("Nombre a mostrar en la pantalla principal")
                .setView(container)
                .setCancelable(false)
                .setPositiveButton("Aceptar", (dialog, which) -> {
                    new shared().AddPreference("User", "username",
                            etUsername.getText().toString().trim(), shared.Type.StringVal, activity);
                    Intent intent = new Intent(ACTION_USER_CHANGED);
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                    dialog.dismiss();
                })
                .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
