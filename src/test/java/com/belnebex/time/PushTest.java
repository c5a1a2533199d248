package com.belnebex.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.belnebex.time.Notifications.Service.FcmIdService;
import com.belnebex.time.Notifications.Service.FcmListenerService;
import com.belnebex.time.Utils.SensorService.SensorService;
import com.belnebex.time.fragments.Login.Login;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.RemoteMessage;
import com.trung.fcm.library.FCMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void receivedMessageIsPostedAsNotification() {
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("title", "Promoción").addData("message", "Recargas dobles").addData("body", "Solo hoy").build());
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("message", "Nuevo horario").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, Notification> byTitle = new HashMap<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            byTitle.put(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)), n);
        }
        assertEquals(2, byTitle.size());
        Notification withBody = byTitle.get("Promoción\n");
        assertEquals("Solo hoy\n", String.valueOf(withBody.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Notification withoutBody = byTitle.get("Aviso MobilTime");
        assertEquals("Nuevo horario\n", String.valueOf(withoutBody.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void loginSubscribesToPushTopics() {
        TestSupport.startBackend();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        FCMManager fcm = FCMManager.getInstance(login);
        assertTrue(fcm.getTopics().containsAll(Arrays.asList("todos", "Mobiltime")));
        assertSame(login, fcm.getListener());
    }

    @Test
    public void destroyedSensorServiceIsStartedAgain() {
        TestSupport.startBackend();
        Robolectric.buildActivity(Login.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SensorService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(SensorService.class, started).create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idle();

        Intent restarted = shadowOf(app).getNextStartedService();
        assertNotNull("SensorService was not started again", restarted);
        assertEquals(SensorService.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void tokenRefreshBroadcastsToken() {
        // Firebase finds its components through the meta-data that manifest merging would add.
        ServiceInfo discovery = new ServiceInfo();
        discovery.packageName = app.getPackageName();
        discovery.name = ComponentDiscoveryService.class.getName();
        discovery.metaData = new Bundle();
        for (Class<?> registrar : Arrays.asList(com.google.firebase.iid.Registrar.class, FirebaseInstallationsRegistrar.class)) {
            discovery.metaData.putString("com.google.firebase.components:" + registrar.getName(),
                    "com.google.firebase.components.ComponentRegistrar");
        }
        shadowOf(app.getPackageManager()).addOrUpdateService(discovery);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1000:android:0001")
                .setApiKey("AIzaSyTestKeyTestKeyTestKeyTestKey00000").setProjectId("mobiltime-test").setGcmSenderId("1000").build());
        // Plays Google's part: the token Firebase holds for this sender.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|1000|*", "token-1000").commit();

        Robolectric.buildService(FcmIdService.class).create().get().onTokenRefresh();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent refresh = sent.get(sent.size() - 1);
        assertEquals("com.blueweb.hoylopago.refresh", refresh.getAction());
        assertEquals("token-1000", refresh.getStringExtra("Token"));
        assertEquals("only this app receives the token", app.getPackageName(), refresh.getPackage());
    }
}
