package io.smooch.core.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import io.smooch.core.device.DeviceInfo;
import io.smooch.core.device.ProcessInfo;
import io.smooch.core.device.StringUtils;
import io.smooch.core.service.ServiceProvider;

/**
 * The chat library's device facts, process name and conversation monitor builder.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreTest {

    @Test
    public void deviceFactsAreSanitized() {
        assertEquals(StringUtils.sanitize(Build.MANUFACTURER), DeviceInfo.getManufacturer());
        assertEquals(StringUtils.sanitize(Build.MODEL), DeviceInfo.getModel());
        assertEquals(StringUtils.sanitize(Build.VERSION.RELEASE), DeviceInfo.getOsVersion());

        // No telephony service: the carrier name is the sanitized null.
        Context noTelephony = new ContextWrapper(null) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        assertEquals(StringUtils.sanitize(null), DeviceInfo.getCarrierName(noTelephony));
        assertEquals("", StringUtils.sanitize(null));

        // Control chars and non-ASCII are dropped, then the result is trimmed.
        assertEquals("Pixel 7", StringUtils.sanitize("  Pix\u0007el\u00e9 7\t "));
    }

    @Test
    public void processNameIsThisProcess() throws Exception {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        assertTrue(ProcessInfo.getProcessName().endsWith("java"));
    }

    @Test
    public void builderBuildsOrLogsWhatIsMissing() {
        ConversationMonitor.Delegate delegate = new ConversationMonitor.Delegate() {
        };
        ConversationMonitor monitor = new ConversationMonitorBuilder()
                .setAppId("app").setAppUserId("user").setConversationId("conv")
                .setHost("http://127.0.0.1:8080").setDelegate(delegate).build();
        assertEquals("app", monitor.appId);
        assertEquals("user", monitor.appUserId);
        assertEquals("conv", monitor.conversationId);
        assertEquals("http://127.0.0.1:8080", monitor.host);
        assertSame(delegate, monitor.delegate);
        assertSame(ServiceProvider.getService(), monitor.service);

        ConversationMonitor noHost = new ConversationMonitorBuilder()
                .setAppId("app").setAppUserId("user").setConversationId("conv")
                .setDelegate(delegate).build();
        assertNull(noHost);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConversationMonBuilder")) {
            logged |= item.msg.contains("without an host");
        }
        assertTrue(logged);
    }
}
