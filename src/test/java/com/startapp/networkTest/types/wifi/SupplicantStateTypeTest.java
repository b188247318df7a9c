package com.startapp.networkTest.types.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.startapp.networkTest.monitoring.WifiMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SupplicantStateTypeTest {

    @Test
    public void wifiInfoCarriesTheSameNamedState() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo connection = ShadowWifiInfo.newInstance();
        for (SupplicantState state : SupplicantState.values()) {
            shadowOf(connection).setSupplicantState(state);
            shadowOf(wifiManager).setConnectionInfo(connection);
            assertEquals(state.name(), new WifiMonitor(context).getWifiInfo().SupplicantState.name());
        }
        assertThrows(NullPointerException.class, () -> SupplicantStateType.fromSupplicantState(null));
    }
}
