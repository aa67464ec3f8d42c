package channel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Example: plays Dart's part on the five Flutter channels under Robolectric and prints what comes
 * back. Run: mvn -q test -Dtest=ChannelsExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPrintManager.class)
public class ChannelsExample {
    private static final String CHARGE = "{\"id\":\"ch_example\",\"object\":\"charge\",\"channel\":\"alipay\","
            + "\"amount\":990,\"currency\":\"cny\",\"subject\":\"report\"}";

    @Test
    public void run() {
        ChannelHost host = new ChannelHost();
        byte[] png = ChannelHost.png();
        Object[][] calls = {
                {"myth/util", "myth/util/appInit", null},
                {"myth/util", "myth/util/isWXInstalled", null},
                {"myth/login", "myth/login/wechat", "login"},
                {"myth/login", "myth/login/oneStep", Collections.singletonMap("brightness", true)},
                {"myth/login", "myth/login/qq", null},
                {"myth/pay", "myth/pay/hoist", CHARGE},
                {"myth/print", "myth/print/airPrint", png},
                {"myth/share", "myth/share/image/wechat", png},
                {"myth/share", "myth/share/image/wechatTimeline", png},
                {"myth/share", "myth/share/image/qq", png},
                {"myth/share", "myth/share/image/qqZone", png},
        };
        for (Object[] c : calls) {
            int heard = host.toDart.size();
            String reply = host.call((String) c[0], (String) c[1], c[2]);
            if (c[1].equals("myth/pay/hoist")) {
                host.finishPayment();
            }
            System.out.println("Dart -> " + c[1] + ": reply " + (reply == null ? "(none)" : reply));
            for (String back : host.toDart.subList(heard, host.toDart.size())) {
                System.out.println("   Android -> Dart: " + back);
            }
        }
        System.out.println("print jobs: " + RecordingPrintManager.jobs);
    }
}
