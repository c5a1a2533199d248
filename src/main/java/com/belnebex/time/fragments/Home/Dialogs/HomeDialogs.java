/*
 * Shows a dialog with one text field prefilled with the saved display name. On Aceptar it stores
 * the edited text and broadcasts "showDialog"; Cancelar closes it without saving.
 */
package com.belnebex.time.fragments.Home.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.belnebex.time.Utils.shared;

/**
 * Settings dialog of the home screen: saves the name to show as preference "User"/"username" and
 * sends the "showDialog" broadcast that HomeFragmentBk listens for.
 */
public class HomeDialogs {

    public void showDialog(Context context) {
        // The cast needs an Activity context; any other Context throws ClassCastException before
        // the dialog is built.
        Activity activity = (Activity) context;
        EditText etUsername = new EditText(context);
        etUsername.setSingleLine(true);
        etUsername.setHint("Nombre");
        // RetrievePreference returns an Object, hence the cast to String.
        etUsername.setText((String) new shared().RetrievePreference("User", "username", shared.Type.StringVal, activity));

        new AlertDialog.Builder(context)
                .setTitle("Configuración")
                .setMessage("Nombre a mostrar en la pantalla principal")
                .setView(etUsername)
                .setPositiveButton("Aceptar", (dialog, which) -> {
                    // The name is saved before the broadcast, so a receiver reading
                    // "User"/"username" can see the new value.
                    new shared().AddPreference("User", "username", etUsername.getText().toString(), shared.Type.StringVal, activity);
                    context.sendBroadcast(new Intent("showDialog"));
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }
}
