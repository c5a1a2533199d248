/*
 * Adapts a list of Fiado records to rows showing each movement's date, movement type and amount,
 * one row per entry in list order. It uses the same recycling scheme as the other list adapter. A
 * row layout is inflated only when no reusable view is passed in, and its three text views are
 * cached in a ViewHolder kept in the row's tag.
 */
package com.belnebex.time.Utils.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.R;

import java.util.ArrayList;

public class CustomDetalleListView extends BaseAdapter {
    /**
     * Clase llena lista view
     */
    private ArrayList<Fiado> arrayList; // list to hold all the elements in the list view
    private Context context;

    public CustomDetalleListView(Context context, ArrayList<Fiado> wordList) {
        this.context = context;
        this.arrayList = wordList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Returns the position itself, so the id belongs to a slot and not to a particular record.
        return pos;
    }

    @Override
    public View getView(int pos, View child, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows already carry a holder from an earlier call, so only new rows pay for
        // inflation and lookups.
        if (child == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = mInflater.inflate(R.layout.detalle_list, null);
            holder = new ViewHolder();
            holder.tvFecha = child.findViewById(R.id.tvFecha);
            holder.tvMonto = child.findViewById(R.id.tvMonto);
            holder.tvMovimiento = child.findViewById(R.id.tvMovimiento);
            child.setTag(holder);
        }
        else {
            holder = (ViewHolder) child.getTag();
        }
        holder.tvFecha.setText(arrayList.get(pos).getFechaMovimiento());
        holder.tvMovimiento.setText(arrayList.get(pos).getTipoMovimiento());
        // A monto whose string form is 150 shows as "$150"; no other formatting is applied.
        holder.tvMonto.setText("$" + arrayList.get(pos).getMonto());
        return child;
    }

    static class ViewHolder {
        TextView tvFecha;
        TextView tvMonto;
        TextView tvMovimiento;
    }
}
