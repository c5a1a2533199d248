package com.belnebex.time.Utils.Adapter;

import android.content.Context;

import com.belnebex.time.Objects.ObjIdentificador;

import java.util.ArrayList;

/**
 * CustomSpinnerAdapter for catalog entries: each row shows the entry's description.
 */
public class CustomSpinnerIdentificadorAdapter extends CustomSpinnerAdapter<ObjIdentificador> {

    public CustomSpinnerIdentificadorAdapter(int textSize, Context context, ArrayList<ObjIdentificador> items, String color) {
        super(textSize, context, items, color);
    }
}
