/*
 * Presenter contract that starts a transfer from an ObjTransfer, plus onDestroy.
 */
package com.belnebex.time.fragments.Transfer;

import com.belnebex.time.Objects.ObjTransfer;

public interface TransferPresenter {
    void onDestroy();

    void RealizarTransferencia(ObjTransfer objTransfer);
}
