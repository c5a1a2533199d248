package com.belnebex.time.fragments.Unlock;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjUnlock;
import com.belnebex.time.Socket.socket;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnlockInteractorImpl extends Fragment implements UnlockInteractor {
	private Subscription unlockSubscription;
	@Override
	public void RealizarDesbloqueo(ObjUnlock objUnlock, onCheckDesbloqueoListener listener) {

		// The socket call runs on a new thread, and results are delivered on the main thread so
		// the listener can touch views. Any error is reported as a generic message with length
		// 4000.
		unlockSubscription = setUnlock(objUnlock)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(listener::onSuccess,
						e -> listener.onMessage("Ocurrió un error",
								4000));
	}

	private Observable<String> setUnlock(ObjUnlock objUnlock) {
		return Observable.unsafeCreate(subscriber -> {
			try {
				subscriber.onNext(Conexion(objUnlock));
				subscriber.onCompleted();
			} catch (Exception e) {
				subscriber.onError(e.getCause());
			} finally {
				subscriber.unsubscribe();
			}
		});
	}

	/**
	 * The reply is pipe-separated. "00" in the first field gives "Desbloqueo exitoso"; otherwise
	 * the second field is the text, e.g. "XX|text" gives "text". Any exception is logged and thrown
	 * again, so the listener shows the error.
	 */
	public String Conexion(ObjUnlock objUnlock){
		String mensaje = "";
		try{
			String Response = new socket().conexion(objUnlock, socket.Type.Desbloquear);
			String[] respuesta = Response.split("\\|");
			mensaje = respuesta[0].equals("00")? "Desbloqueo exitoso" : respuesta[1];
		}catch(Exception e){
			Log.d("Name: ",e.toString());
			throw new RuntimeException(e);
		}
		return mensaje;
	}

	@Override
	public void onDestroy() {
		if (unlockSubscription != null) {
			unlockSubscription.unsubscribe();
		}
		super.onDestroy();
	}
}
