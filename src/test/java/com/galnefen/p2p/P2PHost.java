package com.galnefen.p2p;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.p2p.standard.api.GalnefenP2PAPI_V1_0;
import com.galnefen.p2p.standard.imp.GalnefenP2PAgentController;
import com.galnefen.p2p.standard.imp.InternalGalnefenP2PAgentImp;
import com.galnefen.p2p.standard.service.P2PService;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part for the call SDK's service: what Android does when the agent starts and binds it. */
public class P2PHost {

    /**
     * Starts P2PService as the agent's startService would and hands its binder to the agent's
     * bindService. The engine and the SDK's singletons live once per JVM: they are set back to how
     * a new process finds them.
     */
    public static P2PService startService(Application app) throws Exception {
        setStatic(GalnefenP2PAPI_V1_0.class, "internalImp", null);
        setStatic(GalnefenP2PAPI_V1_0.class, "externalImp", null);
        setStatic(P2PService.class, "hasInit", 2); // INIT_NOK
        setStatic(CommonUtil.class, "lastClickTime", 0L);
        setStatic(CommonGalnefenConnSDKAPI_V2_2.class, "iimp", null); // the service registers itself with it
        InternalGalnefenP2PAgentImp.clearInstance();
        if (GalnefenP2PAgentController.context != null) {
            GalnefenP2PAgentController.stopUnbindService();
        }
        GalnefenP2PAgentController.SetInternalCB(null);
        GalnefenP2PAgentController.SetExternalCB(null);
        GalnefenP2PAgentController.SetGroupCB(null);

        P2PService service = Robolectric.buildService(P2PService.class, agentIntent(app)).create()
                .startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(agentIntent(app),
                new ComponentName(app, P2PService.class), service.onBind(agentIntent(app)));
        return service;
    }

    /** Sets a static field, such as an SDK singleton, as a new process would find it. */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The agent's intent for the service: action and package are the app's package name. */
    private static Intent agentIntent(Application app) {
        return new Intent(app.getPackageName()).setPackage(app.getPackageName());
    }

    /** Runs the main looper until the condition holds, while the engine answers from its thread. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
