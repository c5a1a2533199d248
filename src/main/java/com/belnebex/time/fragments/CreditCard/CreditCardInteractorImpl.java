/*
 * Runs each balance, token, purchase, NIP, registry and card-sale request as a one-shot Observable
 * that makes a blocking web-service or socket call on a background thread. The outcome is
 * delivered on the Android main thread to a listener passed in by the caller. Each public method
 * builds its Observable from a private factory, subscribes to it and keeps the Subscription in a
 * field, and onDestroy cancels those subscriptions so no listener runs after teardown. Web-service
 * replies come back as WsResponse objects whose id, message and aux message are read differently
 * per operation, while the card sale reads a pipe-separated socket reply.
 */
package com.belnebex.time.fragments.CreditCard;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.WebService.WsResponse;
import com.belnebex.time.fragments.CreditCard.Objects.ObjTokenBP;
import com.belnebex.time.fragments.CreditCard.WsMethod.WsMethodCreditCard;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditCardInteractorImpl extends Fragment implements CreditCardInteractor {

    /**
     * One Subscription per operation; each new call overwrites its field, so onDestroy cancels
     * only the latest call of each kind.
     */
    private Subscription tokenSubscription, cardSubscription, balanceSubscription, tokenAdcoSubscription, registrySubscription, buyBalanceSubscription, checNipSubscription;


    @Override
    public void CheckBalance(String cadena, String cteId, final onCheckBalanceListener onCheckBalanceListener) {
        // The web call runs on the io scheduler and the listener runs on the main thread, so the
        // listener may update views directly.
        balanceSubscription = getBalance(cadena, cteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wsResponse -> {
                    // The balance is the sum of the two amounts the service returns as text in
                    // message and aux message; for example "100.50" and "20" give 120.5 to
                    // onSuccess.
                    Double moneyPrincipal = Double.parseDouble(wsResponse.getMessage());
                    Double moneyAux = Double.parseDouble(wsResponse.getAuxMessage());
                    onCheckBalanceListener.onSuccess((moneyPrincipal + moneyAux));
                }, throwable -> onCheckBalanceListener.onFail("Ocurrió un error"));
    }

    @Override
    public void CheckNip(String cadena, String cteId, String nip, final onCheckNiplistener onCheckNip) {
        // An id response of 0 means the NIP is valid; any other id or a failed call reports false,
        // so this listener never receives an error text.
        checNipSubscription = wsCheckNip(cadena, cteId, nip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wsResponse -> onCheckNip.onIsNipValid(wsResponse.getIdResponse() == 0), throwable -> onCheckNip.onIsNipValid(false));
    }

    @Override
    public void GetToken(String cadena, String cteId, final onGetTokenListener onGetTokenListener) {
        tokenSubscription = getWsToken(cadena, cteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wsResponse -> {
                    // The token comes in message and the amount in aux message, and both are
                    // copied as received.
                    ObjTokenBP objTokenBP = new ObjTokenBP();
                    objTokenBP.setToken(wsResponse.getMessage());
                    objTokenBP.setImporteBP(wsResponse.getAuxMessage());
                    onGetTokenListener.onGotToken(objTokenBP);
                }, throwable -> onGetTokenListener.onFail("Ocurrió un error"));
    }

    @Override
    public void GetTokenAdco(String cadena, String cteId, Double importTotal, final onGetTokenAdcoListener onGetTokenAdcoListener) {
        tokenAdcoSubscription = getWsTokenAdco(cadena, cteId, importTotal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wsResponse -> {
                    // Same mapping as GetToken; only the request differs, because importTotal is
                    // also sent.
                    ObjTokenBP objTokenBP = new ObjTokenBP();
                    objTokenBP.setToken(wsResponse.getMessage());
                    objTokenBP.setImporteBP(wsResponse.getAuxMessage());
                    onGetTokenAdcoListener.onGotToken(objTokenBP);
                }, throwable -> onGetTokenAdcoListener.onFail("Ocurrió un error"));
    }

    @Override
    public void BuyBalance(String cadena, String cteId, Double money, String folioBP, final onBuyBalanceListener onBuyBalanceListener) {
        buyBalanceSubscription = getWsBuyBalance(cadena, cteId, money, folioBP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wsResponse -> {
                    // An id response of 0 is success; otherwise the server's own message becomes
                    // the failure text, while a failed call gives a fixed text.
                    if (wsResponse.getIdResponse() == 0) {
                        onBuyBalanceListener.onSuccess();
                    } else {
                        onBuyBalanceListener.onFail(wsResponse.getMessage());
                    }
                }, throwable -> onBuyBalanceListener.onFail("Ocurrió un error"));
    }

    @Override
    public void Registry(String tipoRegistro, ObjBillPocket objVentaBitacora, final onRegistryListener onRegistryListener) {
        // tipoRegistro is passed back with the reply so the listener can tell which kind of
        // registry the message belongs to.
        registrySubscription = getWsRegistry(tipoRegistro, objVentaBitacora)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wsResponse -> onRegistryListener.onRegistry(wsResponse.getMessage(), tipoRegistro), throwable -> onRegistryListener.onFail("Ocurrió un error"));
    }

    @Override
    public void RVentaTarjeta(ObjSell objSell, ObjBillPocket objVentaBitacora, socket.Type typeSocket, final onCheckSellByCardListener onCheckSellByCardListener) {
        // Unlike the web calls, the socket sale runs on a new thread rather than the io scheduler.
        cardSubscription = sellByCard(objSell, typeSocket)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(strings -> {
                    // The reply is split on '|': field 0 is the result code, with "00" meaning
                    // approved, field 1 is the text shown on refusal, and field 2 is the
                    // authorization number, which is read only on approval. For example,
                    // "00|OK|123456" yields authorization 123456.
                    if (strings[0].equals("00")) {
                        String folioAutorizacion = strings[2];
                        String mensaje = "No. Autorización: " + folioAutorizacion + "\nCobro de tarjeta exitoso.\nFolio: " + objVentaBitacora.getAuthorization();
                        // The authorization number is stored before updateRegistry is called so
                        // the registry update carries it; onMessage runs first because the
                        // presenter hides progress there and not in updateRegistry.
                        objVentaBitacora.setFolioAutorizacion(folioAutorizacion);
                        onCheckSellByCardListener.onMessage("Transacción exitosa", mensaje);
                        onCheckSellByCardListener.updateRegistry(objVentaBitacora);
                    } else {
                        // On any code other than "00", no registry update is sent, and the message
                        // tells the user the amount charged stays in the wallet.
                        String mensaje = "Cobro tarjeta exitoso\nFolio: " + objVentaBitacora.getAuthorization() + "\nTransacción no exitosa\n" + strings[1] + "\nEl saldo cobrado se encuentra en su wallet";
                        onCheckSellByCardListener.onMessage("Transacción no exitosa", mensaje);
                    }
                }, throwable -> {
                    // A failed socket call also skips the registry update and reports a connection
                    // problem, again noting that the amount stays in the wallet.
                    String mensaje = "Folio: " + objVentaBitacora.getAuthorization() + "\nTransacción no exitosa\nOcurrió un problema de conexión\nEl saldo cobrado se encuentra en su wallet";
                    onCheckSellByCardListener.onMessage("Transacción no exitosa", mensaje);
                });
    }

    /**
     * When subscribed, each factory calls its web method, emits the single result and completes,
     * or forwards any exception to onError. In either case the finally block unsubscribes the
     * subscriber. Every factory below follows this same pattern.
     */
    private Observable<WsResponse> getBalance(final String cadena, final String cteId) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                WsResponse result = new WsMethodCreditCard().WsBalance(cadena, cteId);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<WsResponse> wsCheckNip(final String cadena, final String cteId, final String nip) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                WsResponse result = new WsMethodCreditCard().WsChecknip(cadena, cteId, nip);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<WsResponse> getWsToken(final String cadena, final String cteId) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                WsResponse result = new WsMethodCreditCard().WsToken(cadena, cteId);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<WsResponse> getWsTokenAdco(final String cadena, final String cteId, final Double importTotal) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                WsResponse result = new WsMethodCreditCard().WsTokenAdco(cadena, cteId, importTotal);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<WsResponse> getWsBuyBalance(final String cadena, final String cteId, final Double money, final String folioBP) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                WsResponse result = new WsMethodCreditCard().WsCompraSaldo(cadena, cteId, money, folioBP);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<WsResponse> getWsRegistry(final String tipoRegistro, final ObjBillPocket objBillPocket) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                WsResponse result = new WsMethodCreditCard().WsBitacora(tipoRegistro, objBillPocket);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * Same one-shot pattern, but the work is the socket sale and the emitted value is the split
     * reply.
     */
    private Observable<String[]> sellByCard(ObjSell objSell, socket.Type type) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                String[] result = Conexion(objSell, type);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * If the socket call fails, the error is logged and thrown again, so the caller's onError
     * runs.
     */
    public String[] Conexion(ObjSell objSell, socket.Type type) {
        String str = "";
        String[] substring = {str};
        try {
            socket sock = new socket();
            str = sock.conexion(objSell, type);
            // split takes a regular expression, so the pipe must be escaped. Trailing empty fields
            // are dropped, so "05|Refused|" gives two elements.
            substring = str.split("\\|");
        } catch (Exception e) {
            Log.d("Name: ", e.toString());
            throw new RuntimeException(e);
        }
        return substring;
    }

    @Override
    public void onDestroy() {
        // Each non-null subscription is cancelled so a reply arriving after teardown never reaches
        // its listener; a field that is still null because that call never ran is skipped.
        if (cardSubscription != null) {
            cardSubscription.unsubscribe();
        }
        if (balanceSubscription != null) {
            balanceSubscription.unsubscribe();
        }
        if (tokenSubscription != null) {
            tokenSubscription.unsubscribe();
        }
        if (tokenAdcoSubscription != null) {
            tokenAdcoSubscription.unsubscribe();
        }
        if (buyBalanceSubscription != null) {
            buyBalanceSubscription.unsubscribe();
        }
        if (registrySubscription != null) {
            registrySubscription.unsubscribe();
        }
        if (checNipSubscription != null){
            checNipSubscription.unsubscribe();
        }
        // The superclass callback runs only after all subscriptions are cancelled.
        super.onDestroy();
    }
}
