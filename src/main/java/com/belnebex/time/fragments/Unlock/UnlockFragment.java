/*
 * Runs the unlock screen, where the user enters a destination client and a NIP and sends them
 * through the presenter. onCreateView binds the views, builds the presenter, fills the shared
 * ObjUnlock with the session client ID and an IMEI of "0", and sizes the views from the screen.
 * The send button completes the request and passes it to the presenter. The presenter then calls
 * back showProgress, hideProgress and setDesbloqueo or setMessage. The busy flag is set by
 * showProgress and cleared by hideProgress, so it blocks a second send while one request is
 * running.
 */
package com.belnebex.time.fragments.Unlock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.ObjUnlock;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Singleton.SingletonSession;

public class UnlockFragment extends Fragment implements UnlockView{

	@BindView(R.id.etClient)
	EditText cliente;
	@BindView(R.id.etNip)
	EditText nip;
	@BindView(R.id.btnSend)
	Button desbloq;
	@BindView(R.id.rlBtnReturn)
	RelativeLayout rlBtnRegresar;
	@BindView(R.id.tvDD)
    TextView tvDD;
	@BindView(R.id.logo)
	ImageView logo;
	@BindView(R.id.lineV)
	ImageView lineaV;

	private Dialog dialog;
	private UnlockPresenter presenter;
	private ObjUnlock objUnlock;
	private Unbinder unbinder;

	private Context mContext;

	private boolean busy;
	private String clienteNip;

	public UnlockFragment() {
		objUnlock = new ObjUnlock();
		busy = false;
		clienteNip = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_unlock, container, false);
		this.unbinder = ButterKnife.bind(this, view);
		this.presenter = new UnlockPresenterImpl(this);
		this.mContext = view.getContext();
		Style.applyTypeface((ViewGroup) view.getRootView(), false, 20, mContext);

        String clienteId = SingletonSession.getInstance().getClientId(mContext);
        // A missing session client ID becomes an empty string, so setClienteID never receives
        // null.
        clienteId = clienteId == null ? "" : clienteId;
        objUnlock.setClienteID(clienteId);
		objUnlock.setImei("0");

		resize();

		desbloq.setOnClickListener(v -> {
			clienteNip = nip.getText().toString();
			// EditText.length() is the text length, so both fields must hold text. When either is
			// empty a warning dialog is shown. When both are filled but a request is in flight,
			// the click is silently ignored.
			if (clienteNip.length() != 0 && cliente.length() != 0) {
				if (!busy){
					objUnlock.setNip(clienteNip);
					objUnlock.setClienteDestino(cliente.getText().toString());
					presenter.RealizarDesbloqueo(objUnlock);
				}
			} else {
				new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
			}
		});

		rlBtnRegresar.setOnClickListener(v -> {
			// getFragmentManager returns null once the fragment is detached. In that case the tap
			// does nothing instead of replacing content_frame with the home fragment.
			if (getFragmentManager() != null){
				getFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.slide_in_from_bottom,
								R.anim.slide_out_to_top)
						.replace(R.id.content_frame, new HomeFragmentBk())
						.commit();
			}
		});
        float textSize = LayoutSize.AutomaticTextSize(13, mContext);
        tvDD.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		// The session flag is compared as the string "true". When it is set, the NIP field is
		// shown for the user to type in. Otherwise the stored session NIP is pre-filled and kept
		// in clienteNip, which limpiar restores later.
		if(SingletonSession.getInstance().getValidaNip(mContext).equals("true")){
			nip.setVisibility(View.VISIBLE);
			clienteNip = nip.getText().toString();
        }else{
			clienteNip = SingletonSession.getInstance().getNip(mContext);
			nip.setText(clienteNip);
		}

		return view;
	}

    /**
     * Sizes the views as fractions of the screen, so it must run after ButterKnife binding. It
     * also needs mContext to be an Activity, or the cast throws. Example with a 1080x1920 screen:
     * the input boxes are 172 px high (1920 × 0.09 = 172.8, truncated), the send button is 192 px,
     * the return button is 540 × 134 px, and the logo is 561 × 249 px.
     */
    private void resize(){
        double x = LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        double y = LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        Double sizeBox		= y * 0.09;
        Double sizeBtn		= y * 0.10;
        Double sizeBoton	= y * 0.07;
        Double anchoBoton	= x * 0.50;

		Double ancho		= x * 0.52;
		Double alto			= y * 0.13;

        // On tablets the logo area grows to 55% of the width and 15% of the height.
        if(LayoutSize.isTablet(mContext)){
            ancho 		= x * 0.55;
			alto		= y * 0.15;
        }

		logo.getLayoutParams().height = alto.intValue();
		logo.getLayoutParams().width = ancho.intValue();
		logo.requestLayout();

		lineaV.getLayoutParams().height = alto.intValue();
		tvDD.getLayoutParams().width = ancho.intValue();
		tvDD.getLayoutParams().height = alto.intValue();

        cliente.getLayoutParams().height = sizeBox.intValue();
        nip.getLayoutParams().height = sizeBox.intValue();
        rlBtnRegresar.getLayoutParams().height = sizeBoton.intValue();
        rlBtnRegresar.getLayoutParams().width = anchoBoton.intValue();
        desbloq.getLayoutParams().height = sizeBtn.intValue();
    }

	/**
	 * Clears only the destination client. The NIP is put back to clienteNip, so it survives
	 * between unlocks.
	 */
	public void limpiar() {
		cliente.setText("");
		nip.setText(clienteNip);
	}

	@Override
	public void showProgress() {
		// Guarded by busy, so a repeated call while a dialog is open does not stack a second
		// loading dialog. hideProgress clears busy unconditionally.
		if (!busy) {
			busy = true;
			dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
		}
	}

	@Override
	public void hideProgress() {
		busy = false;
		new Loading().CloseDialog(dialog);
	}

	@Override
	public void setDesbloqueo(String message) {
		new messages().Dialog("¡Aviso!", message, mContext);
		limpiar();
	}

	@Override
	public void setMessage(String message, int length) {
		new messages().SystemToast(message, length, mContext);
	}

	/**
	 * unbind nulls the view fields. presenter.onDestroy tells the interactor to drop its
	 * subscription, so a late reply no longer reaches this fragment. The loading dialog is closed
	 * here in case a request was still running.
	 */
	@Override
	public void onDestroy() {
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroy();
		if (presenter != null) {
			presenter.onDestroy();
		}
		presenter = null;
		new Loading().CloseDialog(dialog);
		dialog = null;
		mContext = null;
	}
}
