/*
 * Shows a date picker dialog opened on the current date and writes the chosen date into the
 * hosting activity's etDate field as month/day/year.
 */
package com.belnebex.time.Utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

import com.belnebex.time.R;

import java.util.Calendar;

public class SelectDateFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {
    /**
     * Clase para seleccionar la fecha
     */
   private EditText etFecha;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field is looked up when the dialog is created, so the hosting activity's layout must
        // already contain etDate at that point.
        etFecha = getActivity().findViewById(R.id.etDate);

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker counts months from 0, so 1 is added: month index 2 becomes 3.
        populateSetDate(year, month + 1, day);
    }

    public void populateSetDate(int year, int month, int day) {
        // Values are not zero-padded: day 5 of month 3 gives "3/5/" followed by the year.
        String dateSelect = month + "/" + day + "/" + year;
        etFecha.setText(dateSelect);
    }
}
