/*
 * Runs the four network calls of the service-sale screen (loading services, checking a NIP, paying
 * a service and mailing a receipt) and turns each result into listener callbacks. Each public
 * method wraps a ServiceMethods call in an Observable built with unsafeCreate, runs it on the io
 * scheduler, delivers the result on the Android main thread and keeps the Subscription in a field
 * of its own. A response id of 0 means success, while any other id or a thrown exception becomes a
 * message. onDestroy() unsubscribes whatever each field holds, so only the latest call of each
 * kind is cancelled there.
 */
package com.belnebex.time.fragments.SellService;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjServices;
import com.belnebex.time.WebService.WsResponse;
import com.belnebex.time.fragments.SellService.WsMethods.ObjToJson;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;
import com.belnebex.time.fragments.SellService.WsMethods.ServiceMethods;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SellServiceInteractorImpl extends Fragment implements SellServiceInteractor {
    /**
     * One field per operation; a new call of the same kind overwrites the previous Subscription
     * without unsubscribing it.
     */
    private Subscription sellServiceSubscription, checkNipSubscription, payServiceSubscription, sendEmailSubscription;

    @Override
    public void getServices(@NonNull final String cadena, @NonNull final String cteId,
                            final @NonNull GetServicesListener getServicesListener) {
        // An empty cadena or cteId skips the request and reports an error with duration 6000. Both
        // are @NonNull, and a null would throw here.
        if (cadena.equals("") || cteId.equals(""))
            getServicesListener.onSetMessage("Ocurrio un error al cargar los servicios", 6000);
        else {
            sellServiceSubscription = getServicesOb(cadena, cteId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(respuesta -> {
                        // Example: id 0 hands the service list on, and id 2 shows the server's
                        // message for 4000. A thrown exception shows its own message for 6000.
                        if (respuesta.getIdRespuesta() == 0)
                            getServicesListener.onGotServices(respuesta.getObjServices());
                        else
                            getServicesListener.onSetMessage(respuesta.getMensaje(), 4000);
                    }, e -> {
                        getServicesListener.onSetMessage(e.getMessage(), 6000);
                    });
        }
    }

    @Override
    public void checkNip(@NonNull final String cadena, @NonNull final String cteId, @NonNull final String nip,
                         @NonNull final ObjServices service, @NonNull final CheckNipListener checkNipListener) {
        // Unlike getServices, no input is checked before the request. service is not sent to the
        // server; it is only handed back to onPayService once the NIP is accepted.
        checkNipSubscription = checkNipOb(cadena, cteId, nip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A rejected NIP uses the one-argument onSetMessage with the server's text,
                    // while a thrown exception uses the timed overload with a fixed text.
                    if (response.getIdResponse() == 0)
                        checkNipListener.onPayService(service);
                    else checkNipListener.onSetMessage(response.getMessage());
                }, e -> checkNipListener.onSetMessage("Ocurrió un error", 4000));
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void payService(@NonNull final String cadena, @NonNull final String cteId, @NonNull final String smsPhone,
                           @NonNull final ObjServices objService, @NonNull final Boolean chargedCard,
                           @Nullable final ObjBillPocket objBillPocket,
                           @NonNull final PayServiceListener payServiceListener) {
        // Only cadena, cteId and objService go to the server; smsPhone, chargedCard and
        // objBillPocket only decide which callbacks follow.
        payServiceSubscription = payServiceOb(cadena, cteId, objService)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getIdResponse() == 0) {
                        // auxMessage serves as the provider folio, as the folio passed with the
                        // SMS and, on the card path, as the authorization number.
                        objService.setFolioProveedor(response.getAuxMessage());
                        // The timestamp is the device's local time, written day first.
                        String timeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss",
                                Locale.getDefault()).format(new Date());
                        objService.setFechaTransaccion(timeStamp);
                        // The receipts are built after the folio and timestamp are set, so they
                        // carry both, and before the message clears the fields (and the amount).
                        String receipt = ObjToJson.jsonService(objService);
                        // With no SMS phone typed, no SMS is sent.
                        if (!smsPhone.isEmpty())
                            payServiceListener.onSendSms(objService, smsPhone, response.getAuxMessage());

                        // Both conditions must hold: a charge flag with a null objBillPocket falls
                        // to the plain success message and gets no registry update.
                        if (chargedCard && objBillPocket != null) {
                            String alert = "No. Autorización: " + response.getAuxMessage() + "\n" +
                                    "Cobro de tarjeta exitoso.\n" +
                                    "Folio: " + objBillPocket.getAuthorization();
                            // The authorization is stored on objBillPocket before updateRegistry
                            // receives it, so the registry update carries the payment's folio.
                            objBillPocket.setFolioAutorizacion(response.getAuxMessage());
                            payServiceListener.onMessage("Transacción exitosa", alert);
                            payServiceListener.updateRegistry(objBillPocket);
                        } else
                            payServiceListener.onSetMessage("Se ha realizado la transacción con éxito.");

                        // Runs on every successful payment, after the SMS and the message, on both
                        // the card and non-card paths.
                        payServiceListener.onSendEmail(receipt);
                    } else if (chargedCard && objBillPocket != null) {
                        String msg = "Cobro tarjeta exitoso\nFolio: " +
                                objBillPocket.getAuthorization() + "\n" +
                                "Transacción no exitosa\n" +
                                response.getIdResponse() + "\n" +
                                "El saldo cobrado se encuentra en su wallet";
                        payServiceListener.onMessage("Transacción no exitosa", msg);
                    } else
                        payServiceListener.onSetMessage("Ocurrio un error, código de error: "
                                + response.getIdResponse() + "\n" +
                                response.getMessage());
                }, e -> payServiceListener.onSetMessage("Ocurrió un error", 4000));
    }

    @Override
    public void sendEmail(@NonNull String email, @NonNull final SendEmailListener sendEmailListener) {
        sendEmailSubscription = sendEmailOb(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respuesta -> {
                    // On success the server's own text is shown; on failure the same text is
                    // appended after the error prefix.
                    if (respuesta.getIdRespuesta() == 0)
                        sendEmailListener.onSetMessage(respuesta.getMensaje());
                    else sendEmailListener.onSetMessage("Ocurrio un error al enviar el correo, " +
                            "código de error: " + respuesta.getMensaje());
                }, e -> sendEmailListener.onSetMessage("Ocurrió un error", 4000));
    }

    @Keep
    private Observable<Respuesta> getServicesOb(final String cadena, final String cteId) {
        // The body runs once per subscription on the io thread chosen by subscribeOn, and any
        // exception from the call reaches the error callback instead of escaping.
        return Observable.unsafeCreate(subscriber -> {
            try {
                // A new ServiceMethods is made for each request, so no instance is shared between
                // calls.
                ServiceMethods serviceMethods = new ServiceMethods();
                subscriber.onNext(serviceMethods.getServices(cadena, cteId));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    private Observable<WsResponse> checkNipOb(final String cadena, final String cteId, final String nip) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                ServiceMethods serviceMethods = new ServiceMethods();
                subscriber.onNext(serviceMethods.checkNip(cadena, cteId, nip));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                // The finally block unsubscribes after either onCompleted or onError, so it runs
                // on both paths; the other three observables do not do this.
                subscriber.unsubscribe();
            }
        });
    }

    private Observable<WsResponse> payServiceOb(final String cadena, final String cteId, final ObjServices objService) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                ServiceMethods serviceMethods = new ServiceMethods();
                subscriber.onNext(serviceMethods.payService(cadena, cteId, objService));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    private Observable<Respuesta> sendEmailOb(final String email) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                ServiceMethods serviceMethods = new ServiceMethods();
                subscriber.onNext(serviceMethods.WsSendMail(email));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each null check covers a kind of call that was never started, such as getServices
        // rejected for empty input.
        if (sellServiceSubscription != null)
            sellServiceSubscription.unsubscribe();
        if (checkNipSubscription != null)
            checkNipSubscription.unsubscribe();
        if (payServiceSubscription != null)
            payServiceSubscription.unsubscribe();
        if (sendEmailSubscription != null)
            sendEmailSubscription.unsubscribe();
        // super.onDestroy() comes last, after the subscriptions are cancelled, as the Fragment
        // lifecycle requires the super call.
        super.onDestroy();
    }
}
