/*
 * Displays a payment saved earlier under the preference key "OxxoPay": its reference, split into
 * dash-separated groups, and its amount with a currency label. A return button swaps the screen
 * back to DownPaymentFragment. Butter Knife binds the views in onCreateView, and onDestroy
 * releases them.
 */
package com.belnebex.time.fragments.Oxxo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.R;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.shared;
import com.belnebex.time.fragments.DownPayment.DownPaymentFragment;
import com.belnebex.time.fragments.DownPayment.Object.ObjOxxoPay;

public class OxxoFragment extends Fragment {

    @BindView(R.id.tvMontoA)
    TextView tvMontoA;
    @BindView(R.id.tvMontoB)
    TextView tvMontoB;
    @BindView(R.id.tvMontoC)
    TextView tvMontoC;
    @BindView(R.id.tvReferenceTitle)
    TextView tvReferenceTitle;
    @BindView(R.id.tvReference)
    TextView tvReference;
    @BindView(R.id.tvInstructionsTitle)
    TextView tvInstructionTitle;
    @BindView(R.id.tvInstructions)
    TextView tvInstruction;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;

    private Unbinder unbinder;
    /**
     * Taken from the inflated root and cast to Activity below, so the fragment must be hosted by
     * an Activity.
     */
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_oxxo, container, false);
        unbinder = ButterKnife.bind(this, root);
        mContext = root.getContext();
        // Applies the shared typeface to the whole view tree at base size 20, with the tablet flag
        // fixed to false.
        Style.applyTypeface((ViewGroup) root.getRootView(), false, 20, mContext);

        // Reads the ObjOxxoPay stored under "OxxoPay" through the shared helper, which is handed
        // the host Activity.
        ObjOxxoPay objOxxoPay = (ObjOxxoPay) new shared().RetrieveCustomPreference("OxxoPay",ObjOxxoPay.class, (Activity) mContext);
        // The reference needs at least 14 characters. It is cut into 4-4-4-2 groups and anything
        // past index 14 is dropped, so "12345678901234" becomes "1234-5678-9012-34".
        String reference = objOxxoPay.getReference().substring(0,4)+"-"+objOxxoPay.getReference().substring(4,8)
                +"-"+objOxxoPay.getReference().substring(8,12)+"-"+objOxxoPay.getReference().substring(12,14);
        tvReference.setText(reference);
        tvMontoB.setText("$ "+objOxxoPay.getAmount()+" MXN");
        // getFragmentManager returns null once the fragment is detached, so a tap after that does
        // nothing instead of starting a transaction.
        rlBtnRegresar.setOnClickListener(view -> {
            if (getFragmentManager() != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                ft.replace(R.id.content_frame, new DownPaymentFragment()).commit();
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView ever bound its views.
        if(unbinder != null){
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
