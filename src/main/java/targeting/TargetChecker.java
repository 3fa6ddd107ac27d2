/*
 * One targeting criterion of a push: value lists the accepted values, separated by commas, and
 * index names what is compared with them (0 app type, 1 app version code, 2 SDK level, 3 language,
 * 4 device type, 5 brand, 6 model, 7 network operator, 8 an account's phone number, by prefix,
 * 9 account type, 10 last donation, 11 has donated, 12 has a licence). check() answers 1 when this
 * device matches one of the values, 0 otherwise. The build keeps no donations and no licence, so
 * those answer "0" and "false".
 */
package targeting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Locale;

import org.telegram.messenger.ApplicationContextHolder;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

public final class TargetChecker {
    public final String value;
    public final int index;

    public TargetChecker(String value, int index) {
        this.value = value;
        this.index = index;
    }

    public int check() throws Exception {
        ArrayList<String> current = currentValues();
        for (String accepted : value.split(",")) {
            accepted = accepted.trim();
            for (String own : current) {
                if (own == null) {
                    continue;
                }
                if (index == 8 ? own.startsWith(accepted.replace("+", "")) : own.equalsIgnoreCase(accepted)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    private ArrayList<String> currentValues() throws Exception {
        Context context = ApplicationContextHolder.applicationContext;
        ArrayList<String> values = new ArrayList<>();
        switch (index) {
            case 0:
                values.add("android");
                break;
            case 1:
                values.add(String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode()));
                break;
            case 2:
                values.add(String.valueOf(Build.VERSION.SDK_INT));
                break;
            case 3:
                values.add(Locale.getDefault().getLanguage());
                break;
            case 4:
                int screen = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                values.add(screen >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone");
                break;
            case 5:
                values.add(Build.BRAND);
                break;
            case 6:
                values.add(Build.MODEL);
                break;
            case 7:
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                values.add(manager != null ? manager.getNetworkOperatorName() : null);
                break;
            case 8:
            case 9:
                for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
                    UserConfig config = UserConfig.getInstance(a);
                    if (!config.isLoggedIn()) {
                        continue;
                    }
                    TLRPC.User user = MessagesController.getInstance(a).getUser(config.getClientUserId());
                    if (user != null) {
                        values.add(index == 8 ? user.phone : (user.premium ? "premium" : "regular"));
                    }
                }
                break;
            case 10:
                values.add("0");
                break;
            default:
                values.add("false");
        }
        return values;
    }
}
