/*
 * ArrayAdapter builds each row from the item's toString; this class then sets the text size in sp
 * on both views and, on the closed view, a color parsed once in the constructor.
 */
package com.belnebex.time.Utils.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnebex.time.R;

import java.util.ArrayList;

/**
 * Spinner adapter showing each item's text: the size (sp) applies to both views, the color to the closed one.
 */
public class CustomSpinnerAdapter<T> extends ArrayAdapter<T> {

    private final int textSize;
    private final int textColor;

    public CustomSpinnerAdapter(int textSize, Context context, ArrayList<T> items, String color) {
        super(context, R.layout.spinner_custom_1, items);
        setDropDownViewResource(R.layout.spinner_custom);
        this.textSize = textSize;
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // unknown text, so a bad color fails at construction.
        this.textColor = Color.parseColor(color);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // When no text id is given, ArrayAdapter requires the row layout's root to be a TextView,
        // so this cast holds.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColor);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return view;
    }
}
