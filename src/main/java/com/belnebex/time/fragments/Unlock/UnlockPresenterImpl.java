/*
 * Sits between the unlock view and the interactor. RealizarDesbloqueo shows progress and hands the
 * request to the interactor, with this presenter as the listener. onSuccess and onMessage hide
 * progress and forward the text. After onDestroy the view is null, so any later callback is
 * ignored.
 */
package com.belnebex.time.fragments.Unlock;

import com.belnebex.time.Objects.ObjUnlock;

class UnlockPresenterImpl implements UnlockPresenter, UnlockInteractor.onCheckDesbloqueoListener{
	private UnlockView unlockView;
	private UnlockInteractor unlockInteractor;

	UnlockPresenterImpl(UnlockView unlockView) {
		this.unlockView = unlockView;
		this.unlockInteractor = new UnlockInteractorImpl();
	}

	@Override
	public void onDestroy() {
		unlockInteractor.onDestroy();
		unlockView = null;
		unlockInteractor = null;
	}

	@Override
	public void RealizarDesbloqueo(ObjUnlock objUnlock) {
		if (unlockView != null) {
			unlockView.showProgress();
		}
		unlockInteractor.RealizarDesbloqueo(objUnlock, this);
	}

	@Override
	public void onSuccess(String message) {
		if (unlockView != null) {
			unlockView.hideProgress();
			unlockView.setDesbloqueo(message);
		}
	}

	@Override
	public void onMessage(String message, int length) {
		if (unlockView != null) {
			unlockView.hideProgress();
			unlockView.setMessage(message, length);
		}
	}
}
