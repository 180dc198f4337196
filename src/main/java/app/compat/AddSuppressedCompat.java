/*
 * Records one throwable as suppressed by another, calling Throwable.addSuppressed directly on
 * KitKat or later and otherwise using the inherited PlatformSupport version. The SDK level is read
 * once by reflection, and a failed read or a non-positive level is kept as null and treated as new
 * enough.
 */
package app.compat;

import android.os.Build;

import java.lang.reflect.Field;

import platform.PlatformSupport;
import runtime.NullChecks;

public abstract class AddSuppressedCompat extends PlatformSupport {

    /**
     * A lazy holder, so the reflective lookup runs on first use of sdkInt.
     */
    private static final class SdkVersion {
        public static final Integer sdkInt;

        static {
            Integer value = null;

            try {
                Class<?> buildVersion = Class.forName("android.os.Build$VERSION");
                Field field = buildVersion.getField("SDK_INT");
                Object fieldValue = field.get(null);
                if (fieldValue instanceof Integer) {
                    value = (Integer) fieldValue;
                }
            } catch (Throwable ignore) {
            }

            if (value == null || value <= 0) {
                value = null;
            }

            sdkInt = value;
        }
    }

    private boolean isAtLeastSdk(int target) {
        Integer sdkInt = SdkVersion.sdkInt;
        // An unknown level counts as new enough, so the direct call is used.
        if (sdkInt == null) {
            return true;
        }
        return sdkInt >= target;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        NullChecks.checkParameter(cause, "cause");
        NullChecks.checkParameter(exception, "exception");

        if (isAtLeastSdk(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
