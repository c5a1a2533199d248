/*
 * Contract for performing a transfer from an ObjTransfer, reporting a success response or a timed
 * message to the listener.
 */
package com.belnebex.time.fragments.Transfer;

import com.belnebex.time.Objects.ObjTransfer;

public interface TransferInteractor {

    interface onCheckTransferListener {
        void onSuccess(String response);

        void onMessage(String message, int duration);
    }

    void RealizarTransferencia(ObjTransfer objTransfer, onCheckTransferListener listener);

    void onDestroy();
}
